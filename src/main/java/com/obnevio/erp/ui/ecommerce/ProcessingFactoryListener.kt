/*
 * Puts the edited text into the model's processingFactory and then refreshes the row from the
 * stored value.
 */
package com.obnevio.erp.ui.ecommerce

class ProcessingFactoryListener(private val holder: UiEcommerceEditStyle.EditItemHolder):(String)->Unit{
    override fun invoke(newValue: String) {
        holder.editStyle.mModel.processingFactory = newValue
        holder.tv_content.text = holder.editStyle.mModel.processingFactory
    }

}
