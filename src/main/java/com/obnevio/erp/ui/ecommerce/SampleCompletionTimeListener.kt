/*
 * On OK, dismisses the time dialog and writes the selected time into the row text and the model's
 * sampleCompletionTime.
 */
package com.obnevio.erp.ui.ecommerce

import com.obnevio.erp.ui.dialog.DialogTime

class SampleCompletionTimeListener(private val holder: UiEcommerceEditStyle.EditItemHolder,private val dialogTime: DialogTime):DialogTime.OkListener{
    override fun ok() {
        dialogTime.dismiss()
        holder.tv_content.text = dialogTime.time
        holder.editStyle.mModel.sampleCompletionTime = dialogTime.time
    }
}
