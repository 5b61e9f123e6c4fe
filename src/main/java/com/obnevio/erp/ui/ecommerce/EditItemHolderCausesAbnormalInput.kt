/*
 * Stores a typed value as the model's causesAbnormal, then shows the model's stored value in the
 * row's label.
 */
package com.obnevio.erp.ui.ecommerce

class EditItemHolderCausesAbnormalInput(private val holder: UiEcommerceEditStyle.EditItemHolder) :
    (String) -> Unit {

    override fun invoke(newValue: String) {
        holder.editStyle.mModel.causesAbnormal = newValue
        holder.tv_content.text = holder.editStyle.mModel.causesAbnormal
    }
}
