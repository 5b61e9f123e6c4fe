/*
 * On OK, the dialog is dismissed and its chosen time goes into both the row text and the model's
 * fabricConfirmationTime.
 */
package com.obnevio.erp.ui.ecommerce

import com.obnevio.erp.ui.dialog.DialogTime

class FabricConfirmationTimeListener(private val holder: UiEcommerceEditStyle.EditItemHolder,private val dialogTime: DialogTime):DialogTime.OkListener{
    override fun ok() {
        dialogTime.dismiss()
        holder.tv_content.text = dialogTime.time
        holder.editStyle.mModel.fabricConfirmationTime = dialogTime.time
    }
}
