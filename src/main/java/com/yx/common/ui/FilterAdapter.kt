/*
 * Drives a RecyclerView list of filter rows plus one extra trailing position that shows a search
 * button instead of a filter. The adapter reports one more item than its base count and binds null
 * for any position at or past the end of dataList, which the view holder renders as the search
 * row. Row taps and clear-button taps pass the holder's adapter position to the two callbacks,
 * while the search button passes -1 through onItemClicked, so callers must treat -1 as the search
 * action.
 */
package com.yx.common.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.yx.common.R
import com.yx.common.vo.FilterItem

open class FilterAdapter(dataList: List<FilterItem>, private val onItemClicked: (pos: Int) -> Unit, private val onClear: (pos:Int) -> Unit) : StaticItemsRVAdapter<FilterItem, FilterAdapter.FilterItemVH>(dataList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterItemVH {
        return FilterItemVH(parent, onItemClicked, onClear)
    }

    /**
     * Positions inside dataList go through the base binding; the extra position is bound with null
     * so it renders as the search row.
     */
    override fun onBindViewHolder(holder: FilterItemVH, position: Int) {
        if(position < dataList.size)
            super.onBindViewHolder(holder, position)
        else
            holder.bindData(null)
    }

    override fun getItemCount() = super.getItemCount() + 1

    class FilterItemVH(parent: ViewGroup, private val onItemClicked: (pos: Int) -> Unit, private val onClear: (pos:Int) -> Unit) : BaseViewHolder<FilterItem>(LayoutInflater.from(parent.context).inflate(R.layout.filter_item_selector, parent, false)) {
        private val tvHint:TextView = itemView.findViewById(R.id.tv_hint)
        private val tvValue:TextView = itemView.findViewById(R.id.tv_value)
        private val cbValue:CheckBox = itemView.findViewById(R.id.cb_value)
        private val btnClear:ImageButton = itemView.findViewById(R.id.btn_clean)
        private val progressBar:ProgressBar = itemView.findViewById(R.id.indicator)
        private val content:View = itemView.findViewById(R.id.content)
        private val btnSearch:View = itemView.findViewById(R.id.tv_search)

        init {
            // Listeners are set once per holder and read adapterPosition at click time, so a
            // recycled holder reports the row it currently shows.
            btnClear.setOnClickListener { onClear.invoke(adapterPosition) }
            itemView.setOnClickListener {   onItemClicked.invoke(adapterPosition)  }
            btnSearch.setOnClickListener { onItemClicked.invoke(-1) }
        }

        override fun bindData(data: FilterItem?) {
            if (data == null) {
                content.visibility = View.GONE
                btnSearch.visibility = View.VISIBLE
            } else {
                content.visibility  = View.VISIBLE
                btnSearch.visibility = View.GONE
                tvHint.text = data.hint
                tvValue.text    = data.showValue()
                // type 4 is shown as a check box instead of a text value
                if(data.type == FilterItem.CHECK) {
                    // INVISIBLE rather than GONE keeps the value's space in the layout while the
                    // check box is shown.
                    tvValue.visibility  = View.INVISIBLE
                    cbValue.visibility  = View.VISIBLE
                    // Checked only when paramValue is exactly "1"; for example "0", "true" or an
                    // empty string leave it unchecked.
                    cbValue.isChecked   = "1" == data.paramValue
                } else {
                    tvValue.visibility  = View.VISIBLE
                    cbValue.visibility  = View.GONE
                }

                // The progress bar shows only for SELECT and SELECT_MULTI rows whose options are
                // still null.
                progressBar.visibility = if ((data.type == FilterItem.SELECT || data.type == FilterItem.SELECT_MULTI) && data.options == null) View.VISIBLE else View.GONE
                // Check-box rows never show the clear button; other rows show it only once
                // paramValue is non-empty.
                btnClear.visibility = if (data.type != FilterItem.CHECK && data.paramValue.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
