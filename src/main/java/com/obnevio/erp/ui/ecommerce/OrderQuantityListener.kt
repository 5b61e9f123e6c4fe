/*
 * Puts the edited text into the model's orderQuantity, then displays that value in the row.
 */
package com.obnevio.erp.ui.ecommerce

class OrderQuantityListener(private val holder: UiEcommerceEditStyle.EditItemHolder):(String)->Unit {
    override fun invoke(newValue: String) {
        holder.editStyle.mModel.orderQuantity = newValue
        holder.tv_content.text = holder.editStyle.mModel.orderQuantity

    }
}
