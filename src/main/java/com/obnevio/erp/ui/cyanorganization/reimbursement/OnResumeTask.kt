/*
 * Requests fee names through SvrApi_Reimbursement with add.feiTypes off the UI thread. Back on the
 * UI thread it shows an error on a nonzero code. Otherwise it refreshes the fee-type spinner, and
 * in edit mode it also selects the stored fee type.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import android.widget.ArrayAdapter
import android.widget.Spinner

import com.obnevio.erp.R
import com.obnevio.erp.utils.SvrApi_Reimbursement

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class OnResumeTask(private val add:ReimbursementAdd)
    :(AnkoAsyncContext<ReimbursementAdd>) -> Unit{
    override fun invoke(asyncContext:AnkoAsyncContext<ReimbursementAdd>) {
        val data = SvrApi_Reimbursement.getFeiNames(add.feiTypes)
        asyncContext.uiThread {
            if (data.code != 0) {
                add.showError("获取费用名称类型错误")
            } else {
                // Only the adapter is notified, so the spinner redraws from the adapter's current
                // contents. If the view or adapter is null, the step is skipped.
                add.view?.findViewById<Spinner>(R.id.sp_charge_type)
                    ?.adapter?.let {
                        val baseAdapter = it as ArrayAdapter<*>
                        baseAdapter.notifyDataSetChanged()
                    }
                // An edit starts on its stored fee type, found by the name it was saved with.
                if (add.useType == ReimbursementAdd.USE_TYPE_EDIT) {
                    // If no fee type has the saved name, indexOfFirst gives -1 and maxOf turns it
                    // into 0, the first row. A match at position 3 stores and selects 3.
                    add.reimbursementData.feiName = maxOf(0, add.feiTypes.indexOfFirst { it.second == add.editData?.name })
                    add.view?.findViewById<Spinner>(R.id.sp_charge_type)?.setSelection(add.reimbursementData.feiName)
                }
            }
        }
    }
}
