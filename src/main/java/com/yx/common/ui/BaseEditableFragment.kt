/*
 * Base fragment for a RecyclerView of FilterItem rows. Subclasses own the list and the adapter,
 * and the notify methods find an item's index in filterItemList() and refresh only that row, so
 * the list order must match the adapter's positions.
 */
package com.yx.common.ui

import androidx.recyclerview.widget.RecyclerView
import com.welbelix.arch.ui.BaseFragment
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.yx.common.vo.FilterItem

/**
 * 带modify button 的自定义item的列表
 */
abstract class BaseEditableFragment : BaseFragment() {
    abstract val recyclerView: RecyclerView

    abstract fun filterAdapter(): StaticItemsRVAdapter<FilterItem, out BaseViewHolder<FilterItem>>

    abstract fun filterItemList(): List<FilterItem>

    abstract fun activeFilterItemCount(): Int

    abstract fun updateFilterItemValue(filterItem: FilterItem, newValue: String)

    fun notifyFilterItemValueChanged(filterItem: FilterItem) {
        // indexOf compares by equals. An item that is not in the list gives -1, and nothing is
        // refreshed.
        val idx = filterItemList().indexOf(filterItem)
        if (idx >= 0) {
            recyclerView.adapter?.notifyItemChanged(idx)
        }
    }

    fun notifyFilterItemOptionChanged(key: String, newOptions: Map<String, String>) {
        val list = filterItemList()
        // Unknown keys are ignored. Otherwise the first item with the key gets the new options.
        findFilterItemByKey(key, list)?.let {
            it.options = newOptions
            recyclerView.adapter?.notifyItemChanged(list.indexOf(it))
        }
    }

    private fun findFilterItemByKey(key: String, filterItems: List<FilterItem>): FilterItem? {
        for (item in filterItems) {
            if (item.key == key) {
                return item
            }
        }
        return null
    }
}
