/*
 * Fetches account types off the UI thread. Back on the UI thread it replaces selectTypeModels and
 * rebinds the form if its view exists. An empty result keeps the old list.
 */
package com.obnevio.erp.ui.cyanorganization.reimbursement

import com.obnevio.erp.utils.SvrApi_Reimbursement

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class GetTypeTask(
    private val add:ReimbursementAdd
) : (AnkoAsyncContext<ReimbursementAdd>) -> Unit{
    override fun invoke(asyncContext:AnkoAsyncContext<ReimbursementAdd>) {
        val data = SvrApi_Reimbursement.getType()
        asyncContext.uiThread {
            if (data.isNotEmpty()) {
                add.selectTypeModels.clear()
                add.selectTypeModels.addAll(data)
                if (add.view != null) add.bindData()
            }
        }
    }

}
