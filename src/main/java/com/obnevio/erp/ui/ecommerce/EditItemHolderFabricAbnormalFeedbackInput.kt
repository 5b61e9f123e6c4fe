/*
 * Stores a typed value as the model's fabricAbnormalFeedback, then refreshes the row's label from
 * the model's stored value.
 */
package com.obnevio.erp.ui.ecommerce

class EditItemHolderFabricAbnormalFeedbackInput(private val holder: UiEcommerceEditStyle.EditItemHolder) :
    (String) -> Unit {

    override fun invoke(newValue: String) {
        holder.editStyle.mModel.fabricAbnormalFeedback = newValue
        holder.tv_content.text = holder.editStyle.mModel.fabricAbnormalFeedback
    }
}
