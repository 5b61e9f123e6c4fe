/*
 * Assigns the chosen participant to the current task in the background, sending the task id,
 * project id and name with the participant's id and name, then hands the response to
 * OnActivityResultUiLambda.
 */
package com.obnevio.erp.ui.information.teambition

import com.obnevio.erp.ui.information.teambition.model.Participant
import com.obnevio.erp.ui.information.teambition.new_.TeambitionApi
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class OnActivityResultAsyncLambda(val info: UIUpdateTaskInfo, val participant: Participant) : Function1<AnkoAsyncContext<UIUpdateTaskInfo>, Unit> {

    override fun invoke(context: AnkoAsyncContext<UIUpdateTaskInfo>) {
        val svrRes = TeambitionApi.onUpdateTaskUser(info.mItemModel.id!!, participant.userId, participant.userName, info.mItemModel.projectId!!, info.mItemModel.taskName)
        context.uiThread(OnActivityResultUiLambda(this, svrRes))
    }

}
