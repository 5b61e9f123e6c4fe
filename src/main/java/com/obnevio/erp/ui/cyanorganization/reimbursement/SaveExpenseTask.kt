/*
 * Saves a reimbursement expense in the background and reports the result on the UI thread. invoke
 * runs as the body of an Anko async block. It picks the patch or save service from
 * reimbursementAdd.useType, sends data to CirclePlusService.ashx, then updates
 * reimbursementAdd.dialog and makes the save button clickable again.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.os.Handler
import android.os.Looper
import android.widget.Button
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.common.DialogHelper
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class SaveExpenseTask(
     private  val reimbursementAdd: ReimbursementAdd
        ,private  val  data:JSONObject
    ):Function1<AnkoAsyncContext<ReimbursementAdd>, Unit>{
    override fun invoke(param: AnkoAsyncContext<ReimbursementAdd>) {
        // Editing patches the existing expense, otherwise a new one is saved
        val serviceName = if (reimbursementAdd.useType == ReimbursementAdd.USE_TYPE_EDIT) "PatchOA_CircleSubmitExpense"  else "SaveOA_CircleSubmitExpense"
        val parameters = RequestUtil.createRequestParams2(serviceName, data)
        val res: SvrRes = DataProvider.requestData("CirclePlusService.ashx", parameters)
        // The request above runs on the calling background thread. Only the dialog and view
        // updates are posted to the UI thread.
        param.uiThread {
            // A code of 0 counts as success: the dialog shows success, and after the short delay
            // successExit runs and the dialog closes. Any other code shows res.msg and only closes
            // the dialog, after the longer delay.
            if (res.code == 0) {
                reimbursementAdd.dialog?.updateMessage("保存成功")
                reimbursementAdd.dialog?.updateState(DialogHelper.STATE_SUCCESS)
                Handler(Looper.getMainLooper()).postDelayed({
                    reimbursementAdd.successExit()
                    reimbursementAdd.dialog?.dismiss()
                }, DialogHelper.LENGTH_SHORT)

            } else {
                reimbursementAdd.dialog?.updateMessage(res.msg)
                reimbursementAdd.dialog?.updateState(DialogHelper.STATE_ERROR)
                Handler(Looper.getMainLooper()).postDelayed({
                    reimbursementAdd.dialog?.dismiss()
                }, DialogHelper.LENGTH_LONG)
            }
            // The save button is made clickable again on both outcomes. If view is null, nothing
            // happens.
            val button: Button? = reimbursementAdd.view?.findViewById(R.id.btn_save)
            button?.isClickable = true
        }
    }
}
