/*
 * Writes a selector choice into the edit row, with display text for the row and the parameter
 * value for the model's JYSFabricCycle.
 */
package com.obnevio.erp.ui.ecommerce

import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment

class JysFabricCycleListener(private val holder: UiEcommerceEditStyle.EditItemHolder):SelectorFragment.OnSelectedItemsListener{
    override fun onSelectedItems(list: ArrayList<SelectorItemModel<SelectableItem>>) {
        // Extra selections are dropped, and an empty list throws on this index.
        list[0].let {
            holder.tv_content.text = it.data.showValue()
            holder.editStyle.mModel.JYSFabricCycle = it.data.paramValue()
        }

    }
}
