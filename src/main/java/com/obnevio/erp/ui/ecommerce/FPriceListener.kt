/*
 * Stores an edited string as the model's fPrice, then shows that stored value back in the row.
 */
package com.obnevio.erp.ui.ecommerce

class FPriceListener(private val holder: UiEcommerceEditStyle.EditItemHolder):(String)->Unit {
    override fun invoke(newValue: String) {
        holder.editStyle.mModel.fPrice = newValue
        holder.tv_content.text = holder.editStyle.mModel.fPrice
    }
}
