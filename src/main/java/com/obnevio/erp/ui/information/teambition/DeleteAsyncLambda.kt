/*
 * Deletes the task in the background, then acts on the UI thread: a zero code sets RESULT_OK and
 * closes the activity, and any other code shows the server message.
 */
package com.obnevio.erp.ui.information.teambition

import android.app.Activity
import com.obnevio.erp.ui.information.teambition.new_.TeambitionApi
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class DeleteAsyncLambda(private val outer: DeleteTaskLambda) : Function1<AnkoAsyncContext<UIUpdateTaskInfo>, Unit> {

    override fun invoke(context: AnkoAsyncContext<UIUpdateTaskInfo>) {
        val svrRes = TeambitionApi.onDeleteTaskById(outer.info.mItemModel)
        context.uiThread {
            // A result that arrives after the screen left the resumed state is dropped.
            if (outer.info.isResumed) {
                if (svrRes.code == 0) {
                    outer.info.activity?.setResult(Activity.RESULT_OK)
                    outer.info.activity?.finish()
                } else {
                    outer.info.snackBar(svrRes.msg)
                }
            }
        }
    }
}
