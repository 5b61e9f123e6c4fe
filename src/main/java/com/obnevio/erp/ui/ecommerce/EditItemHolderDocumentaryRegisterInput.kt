/*
 * Stores a typed value as the model's documentaryRegister, then shows the model's stored value in
 * the row's label.
 */
package com.obnevio.erp.ui.ecommerce

class EditItemHolderDocumentaryRegisterInput(private val holder: UiEcommerceEditStyle.EditItemHolder) :
    (String) -> Unit {

    override fun invoke(newValue: String) {
        holder.editStyle.mModel.documentaryRegister = newValue
        holder.tv_content.text = holder.editStyle.mModel.documentaryRegister
    }
}
