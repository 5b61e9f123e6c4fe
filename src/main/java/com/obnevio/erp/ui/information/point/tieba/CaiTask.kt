/*
 * Calls the cai API for the detail's model on a background thread and passes the resulting code
 * and message to CaiResultHandler on the UI thread.
 */
package com.obnevio.erp.ui.information.point.tieba

import com.obnevio.erp.ui.information.point.CallApi
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class CaiTask(val detail: UITiebaDetail) : (AnkoAsyncContext<UITiebaDetail>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<UITiebaDetail>) {
        var code = 0
        var msg = ""
        try {
            val res = CallApi.cai(detail.model!!)
            if (res.code != 0) {
                msg = res.msg
                code = res.code
            } else
                code = 0
        } catch (e: Exception) {
            // -1 marks a thrown exception; the message falls back to toString when the exception
            // has none.
            code = -1
            msg = e.message ?: e.toString()
        }
        asyncContext.uiThread(CaiResultHandler(this, code, msg))
    }
}
