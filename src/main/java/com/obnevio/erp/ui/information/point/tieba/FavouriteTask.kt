/*
 * Calls the favourite API for the detail's model off the UI thread. Then, on the UI thread, it
 * either toggles the model's collectionMe flag and syncs the cb_favourite checkbox to it, or shows
 * an error prompt. The model is changed only after a successful call, and by toggling its local
 * value rather than reading one back from the response.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.os.Handler
import androidx.appcompat.widget.AppCompatCheckBox
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.point.CallApi
import com.obnevio.erp.utils.CommonUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class FavouriteTask(private val detail: UITiebaDetail) : (AnkoAsyncContext<UITiebaDetail>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<UITiebaDetail>) {
        var code = 0
        var msg = ""
        try {
            val res = CallApi.favourite(detail.model!!)
            if (res.code != 0) {
                msg = res.msg
                code = res.code
            } else
                code = 0
        } catch (e: Exception) {
            // Exceptions are reported as code -1, so the UI step treats them like any failed API
            // result.
            code = -1
            msg = e.message ?: e.toString()
        }
        asyncContext.uiThread {
            if (code == 0) {
                // Any nonzero value becomes 0 and 0 becomes 1, and the checkbox below reads this
                // new value.
                detail.model!!.collectionMe = if (detail.model!!.collectionMe != 0) 0 else 1
                val cb = detail.requireView().findViewById<AppCompatCheckBox>(R.id.cb_favourite)
                cb.isChecked = detail.model!!.collectionMe != 0
            } else {
                // The error prompt is dismissed after 1500 ms.
                val dlg = CommonUtil.showPrompt(detail.context!!, PromptModel(msg, 1))
                Handler().postDelayed({
                    dlg.dismiss()
                }, 1500)
            }
        }
    }
}
