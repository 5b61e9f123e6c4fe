/*
 * Applies a task fetch on the UI thread: it hides loading, parses the data when the code is zero,
 * otherwise reports the server message, and then runs the callback.
 */
package com.obnevio.erp.ui.information.teambition

import com.obnevio.erp.datasource.SvrRes
import org.json.JSONException
import org.json.JSONObject

class DoRequestUiLambda(private val outer: DoRequestAsyncLambda, private val svrRes: SvrRes) : Function1<UIUpdateTaskInfo, Unit> {

    override fun invoke(it: UIUpdateTaskInfo) {
        // If the screen's view is gone, the response is dropped and the callback never runs.
        if (outer.info.view != null) {
            outer.info.hideLoading()
            if (svrRes.code == 0) {
                try {
                    outer.info.parse(JSONObject(svrRes.data))
                } catch (e: JSONException) {
                    // A parse failure is reported through the same error path as a server error.
                    outer.info.requestError(e.message ?: e.localizedMessage)
                }
            } else {
                outer.info.requestError(svrRes.msg)
            }
            // Runs after success, parse failure and server error alike.
            outer.callback()
        }
    }
}
