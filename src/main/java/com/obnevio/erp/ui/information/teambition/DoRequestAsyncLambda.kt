/*
 * Fetches one page of the task by its id, page index and size in the background, then passes the
 * response to DoRequestUiLambda on the UI thread.
 */
package com.obnevio.erp.ui.information.teambition

import com.obnevio.erp.ui.information.teambition.new_.TeambitionApi
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class DoRequestAsyncLambda(val info: UIUpdateTaskInfo, val callback: () -> Unit) : Function1<AnkoAsyncContext<UIUpdateTaskInfo>, Unit> {

    override fun invoke(context: AnkoAsyncContext<UIUpdateTaskInfo>) {
        val taskRes = TeambitionApi.onGetTaskById(info.taskId, info.mPageIndex, info.mPageSize)
        context.uiThread(DoRequestUiLambda(this, taskRes))
    }
}
