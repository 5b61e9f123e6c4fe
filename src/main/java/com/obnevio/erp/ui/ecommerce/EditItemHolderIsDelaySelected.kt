/*
 * Applies a selector choice: its display text goes to the row's label and its parameter value to
 * the model's IsDelay.
 */
package com.obnevio.erp.ui.ecommerce

import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment

class EditItemHolderIsDelaySelected(private val holder: UiEcommerceEditStyle.EditItemHolder) :
    SelectorFragment.OnSelectedItemsListener {

    override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
        // Only the first item counts, and the list must not be empty.
        val model = list[0]
        holder.tv_content.text = model.data.showValue()
        holder.editStyle.mModel.IsDelay = model.data.paramValue()
    }
}
