/*
 * Opens the storage selector with every location deselected. It records the first chosen location
 * as the current storage and relabels the storage button.
 */
package com.obnevio.erp.ui.information.design.store

import android.view.View
import android.widget.Button
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment

class StorageClickListener(
    private val storage: UiFabricsStorage
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Clearing the flags first keeps an earlier pick from showing as preselected.
        storage.storageInfos.forEach {
            it.isSelected = false
        }
        storage.selector.setItemModels(storage.storageInfos)
        // Each click registers a new listener that replaces the previous one. It reads items[0],
        // so the selector must deliver at least one item.
        storage.selector.setListener(object : SelectorFragment.OnSelectedItemsListener {
            override fun onSelectedItems(items: ArrayList<SelectorItemModel<SelectableItem>>) {
                storage.storage = items[0]
                storage.view!!.findViewById<Button>(R.id.btnStorage).text = storage.getString(
                    R.string.repository,
                    storage.storage!!.data.showValue()
                )
            }
        })
        storage.selector.show(storage.childFragmentManager, null)
    }
}
