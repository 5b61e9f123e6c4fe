/*
 * Dialog version of the filter list. The dialog comes from FilterDialog.Top, and its content is a
 * RecyclerView in a two-column grid with FilterItemDecoration spacing. Subclasses supply the
 * adapter, the items and the active count. The notify methods look up the RecyclerView again on
 * each call, so the view must exist: requireView() throws before onCreateView and after the view
 * is destroyed.
 */
package com.yx.common.ui

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.yx.common.R
import com.yx.common.recyclerview.FilterItemDecoration
import com.yx.common.vo.FilterItem

abstract class BaseTableFilter : DialogFragment() {
    abstract fun filterAdapter(): StaticItemsRVAdapter<FilterItem, out BaseViewHolder<FilterItem>>

    abstract fun activeFilterItemCount(): Int

    abstract fun filterItemList(): List<FilterItem>

    var onSearchData: (() -> Unit)? = null

    abstract fun updateFilterItemValue(filterItem: FilterItem, newValue: String)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.recycler_view, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached when the dialog is created.
        return FilterDialog.Top(context!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = filterAdapter()
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Gives at most one row full width. With activeFilterItemCount() at 4, (4+1)/2
                    // is 2 and 5 is odd, so positions 4 and 5 span both columns. With a count of
                    // 3, 4 is even and every cell spans one column.
                    val maxPosition = activeFilterItemCount()
                    return if (position / 2 == (maxPosition + 1) / 2 && (maxPosition + 1) % 2 == 1) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        // The decoration picks left or right columns by position parity, which matches this
        // two-column layout.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            FilterItemDecoration()
        )
        view.setBackgroundColor(Color.WHITE)
    }

    fun notifyFilterItemValueChanged(filterItem: FilterItem) {
        val idx = filterItemList().indexOf(filterItem)
        if (idx >= 0) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyItemChanged(idx)
        }
    }

    fun notifyFilterItemOptionChanged(key: String, newOptions: Map<String, String>) {
        val list = filterItemList()
        // Unknown keys are ignored. Otherwise the first item with the key takes the new options
        // and its row is redrawn.
        findFilterItemByKey(key, list)?.let {
            it.options = newOptions
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyItemChanged(list.indexOf(it))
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

    companion object {
        private val TAG = BaseTableFilter::class.java.simpleName
    }
}
