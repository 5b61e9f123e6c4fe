/*
 * Stores a typed value as the model's productStyle, then shows the model's stored value in the
 * row's label.
 */
package com.obnevio.erp.ui.ecommerce

class EditItemHolderProductStyleInput(private val holder: UiEcommerceEditStyle.EditItemHolder) :
    (String) -> Unit {

    override fun invoke(newValue: String) {
        holder.editStyle.mModel.productStyle = newValue
        holder.tv_content.text = holder.editStyle.mModel.productStyle
    }
}
