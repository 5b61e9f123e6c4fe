/*
 * Closes the time dialog on OK and stores its chosen time in both the row text and the model's
 * sampleReport.
 */
package com.obnevio.erp.ui.ecommerce

import com.obnevio.erp.ui.dialog.DialogTime

class SampleReportListener(private val holder: UiEcommerceEditStyle.EditItemHolder,private val dialogTime: DialogTime):DialogTime.OkListener{
    override fun ok() {
        dialogTime.dismiss()
        holder.tv_content.text = dialogTime.time
        holder.editStyle.mModel.sampleReport = dialogTime.time
    }
}
