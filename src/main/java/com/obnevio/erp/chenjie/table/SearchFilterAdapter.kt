/*
 * Shows a search filter form as a RecyclerView list, one row per SearchItemModel, where each
 * model's type picks the row layout and holder. Holders write user edits back into the models' key
 * and value fields, so the list itself holds the current filter state. Taps on a scan row's icon
 * go to onScanClick with that row's adapter position, and taps on any row go to onItemClick.
 */
package com.obnevio.erp.chenjie.table

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.onClick
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder

import kotlinx.android.synthetic.main.item_search_button.view.*
import kotlinx.android.synthetic.main.item_search_checkbox.view.*
import kotlinx.android.synthetic.main.item_search_scan.view.*
import kotlinx.android.synthetic.main.item_search_text.view.*

class SearchFilterAdapter(context: Context?, data: MutableList<SearchItemModel>)
    : AbsRecyclerViewAdapter<SearchItemModel>(context, data) {

    // The holder's lambda reads this property on every tap, so assigning it after rows are created
    // still takes effect.
    var onScanClick:(pos:Int) -> Unit = {}

    override fun getItemViewType(position: Int): Int {
        // The model's type is used directly as the view type, so the cases in onCreateViewHolder
        // must use the same values.
        return models[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<SearchItemModel> {
        // Any type not listed below is passed to the base adapter.
        return when (viewType) {
            // text-style rows
            0, 1, 2, 3, 6, 7, 100, 101 -> {
                val view = mInflater.inflate(R.layout.item_search_text, parent, false)
                ButtonHolder(view)
            }
            // scan row
            4 -> {
                val view = mInflater.inflate(R.layout.item_search_scan, parent, false)
                ScanHolder(view){onScanClick(it)}
            }
            // checkbox row
            5 -> {
                val view = mInflater.inflate(R.layout.item_search_checkbox, parent, false)
                CheckBoxHolder(view)
            }
            // search button row
            99 -> {
                val view = mInflater.inflate(R.layout.item_search_button, parent, false)
                SearchHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: AbsViewHolder<in SearchItemModel>, position: Int) {
        super.onBindViewHolder(holder, position)
        // The row click listener is replaced on each bind and captures the position given to that
        // bind.
        holder.itemView.onClick {
            onItemClick(position)
        }
    }

    class SearchHolder(view: View) : AbsViewHolder<SearchItemModel>(view) {
        override fun onBindView(model: SearchItemModel) {
            itemView.mSearchBtn.text = model.label
        }
    }

    class CheckBoxHolder(view: View) : AbsViewHolder<SearchItemModel>(view) {
        override fun onBindView(model: SearchItemModel) {
            // The old listener is removed first, so setting isChecked on a recycled view does not
            // write into whichever model the view held before.
            itemView.mSearchCheckBox.setOnCheckedChangeListener(null)
            // A key of "1" means checked, and any other key means unchecked; the listener below
            // writes only "1" or "0".
            itemView.mSearchCheckBox.isChecked = model.key == "1"
            itemView.mSearchCheckBox.text = model.label
            itemView.mSearchCheckBox.setOnCheckedChangeListener { _, isChecked ->
                model.key = if (isChecked)"1" else "0"
            }
        }
    }

    class ButtonHolder(view: View) : AbsViewHolder<SearchItemModel>(view) {
        override fun onBindView(model: SearchItemModel) {
            itemView.mSearchTextLabel.text = String.format("%s :", model.label)
            itemView.mSearchTextView.hint = model.hint
            // The value is shown through toString(); the clear button empties the text, value and
            // key.
            itemView.mSearchTextView.text = model.value.toString()
            itemView.mSearchTextClear.onClick {
                itemView.mSearchTextView.text = ""
                model.value = ""
                model.key = ""
            }
        }
    }

    class ScanHolder(view: View, private val onScan:(pos:Int) -> Unit) : AbsViewHolder<SearchItemModel>(view) {

        /**
         * The listener is set once, and adapterPosition is read at click time, so it reports the
         * row's current position.
         */
        init {
            itemView.mSearchScanIcon.onClick {
                onScan(adapterPosition)
            }
        }

        override fun onBindView(model: SearchItemModel) {
            itemView.mSearchScanLabel.text = String.format("%s :", model.label)
            itemView.mSearchScanView.hint = model.hint
            itemView.mSearchScanView.text = model.value.toString()
            // Each bind replaces this listener, so clearing always resets the model the row
            // currently shows.
            itemView.mSearchScanClear.onClick {
                itemView.mSearchScanView.text = ""
                model.value = ""
                model.key = ""
            }
        }
    }
}
