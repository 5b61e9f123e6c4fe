/*
 * Handles the result of a save request: on success it shows an indefinite snackbar on the screen's
 * view and takes it down about 1.5 seconds later.
 */
package com.obnevio.erp.ui.information.okr

import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class SaveAsAlpsCallback(private val okr: UIAddOKR) : AbsKotlinFragment.BaseRequestCallback {
    override fun onSuccess(response: String) {
        val snackbar = Snackbar.make(okr.view!!, "保存成功", Snackbar.LENGTH_INDEFINITE)
        snackbar.show()

        // The wait runs on a background thread so the UI thread is not blocked, and the dismissal
        // is posted back to the UI thread.
        doAsync {
            Thread.sleep(1500L)
            uiThread {
                snackbar.dismiss()
            }
        }
    }

    override fun onError(code: Int, msg: String) {

    }

}
