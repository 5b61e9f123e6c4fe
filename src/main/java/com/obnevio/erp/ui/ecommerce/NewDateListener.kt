/*
 * After OK, closes the time dialog and copies the selected time into the row and the model's
 * newDate.
 */
package com.obnevio.erp.ui.ecommerce

import com.obnevio.erp.ui.dialog.DialogTime

class NewDateListener(private val holder: UiEcommerceEditStyle.EditItemHolder,private val dialog: DialogTime):DialogTime.OkListener{
    override fun ok() {
        dialog.dismiss()
        holder.tv_content.text = dialog.time
        holder.editStyle.mModel.newDate = dialog.time
    }
}
