/*
 * Stores the edited text as the model's QC, then shows it in the row.
 */
package com.obnevio.erp.ui.ecommerce

class QcListener(private val holder: UiEcommerceEditStyle.EditItemHolder):(String)->Unit{
    override fun invoke(newValue: String) {
        holder.editStyle.mModel.QC = newValue
        holder.tv_content.text = holder.editStyle.mModel.QC
    }

}
