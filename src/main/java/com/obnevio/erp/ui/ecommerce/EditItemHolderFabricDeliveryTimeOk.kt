/*
 * Handles OK in the time dialog by closing it, then copying its chosen time into the row's label
 * and the model's fabricDeliveryTime.
 */
package com.obnevio.erp.ui.ecommerce

import com.obnevio.erp.ui.dialog.DialogTime

class EditItemHolderFabricDeliveryTimeOk(private val holder: UiEcommerceEditStyle.EditItemHolder,
                                         private val dialogTime: DialogTime) : DialogTime.OkListener {

    override fun ok() {
        dialogTime.dismiss()
        holder.tv_content.text = dialogTime.time
        holder.editStyle.mModel.fabricDeliveryTime = dialogTime.time
    }
}
