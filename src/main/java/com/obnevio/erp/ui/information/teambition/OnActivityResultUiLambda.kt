package com.obnevio.erp.ui.information.teambition

import com.obnevio.erp.datasource.SvrRes

class OnActivityResultUiLambda(private val outer: OnActivityResultAsyncLambda, private val svrRes: SvrRes) : Function1<UIUpdateTaskInfo, Unit> {

    override fun invoke(it: UIUpdateTaskInfo) {
        // The list changes only on success while the screen is resumed, and a participant already
        // listed is not added twice.
        if (svrRes.code == 0 && outer.info.isResumed) {
            if (!outer.info.hasContain(outer.participant.userId)) {
                outer.info.users.add(0, outer.participant)
            }
            outer.info.loadData()
        }
        // The server message is shown for every outcome.
        outer.info.snackBar(svrRes.msg)
    }
}
