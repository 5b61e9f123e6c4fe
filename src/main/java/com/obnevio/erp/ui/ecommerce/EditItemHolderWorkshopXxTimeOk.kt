/*
 * Handles OK in the time dialog by closing it and copying the chosen time into both the row's
 * label and the model's workshopXxTime.
 */
package com.obnevio.erp.ui.ecommerce

import com.obnevio.erp.ui.dialog.DialogTime

class EditItemHolderWorkshopXxTimeOk(private val holder: UiEcommerceEditStyle.EditItemHolder,
                                     private val dialogTime: DialogTime) : DialogTime.OkListener {

    override fun ok() {
        dialogTime.dismiss()
        holder.tv_content.text = dialogTime.time
        holder.editStyle.mModel.workshopXxTime = dialogTime.time
    }
}
