/*
 * Saves edited text to the model's materialCode and then shows the saved value in the row.
 */
package com.obnevio.erp.ui.ecommerce

class MaterialCodeListener(private val holder: UiEcommerceEditStyle.EditItemHolder):(String)->Unit{
    override fun invoke(newValue: String) {
        holder.editStyle.mModel.materialCode = newValue
        holder.tv_content.text = holder.editStyle.mModel.materialCode

    }

}
