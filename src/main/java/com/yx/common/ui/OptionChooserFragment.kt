/*
 * Shows a bottom dialog listing code/label options that the user can pick one or several of,
 * narrows them by a search box, and passes the chosen code-to-label map to a callback. instanceOf
 * sets the mode, callback and both maps before the fragment is shown. onCreate then builds
 * dataList, and onViewCreated wires the list, search field and commit button. Searches clear and
 * refill dataList in place and then notify the adapter. In single mode a tap returns the choice at
 * once, while in multi mode taps toggle rows until the commit button is pressed.
 */
package com.yx.common.ui

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.yx.common.R

class OptionChooserFragment: DialogFragment() {
    companion object {
        private val TAG = OptionChooserFragment::class.java.simpleName
        const val CHOOSE_TYPE_SINGLE = 0
        const val CHOOSE_TYPE_MULTI = 1

        /**
         * Copies the given maps into the fragment's own linked maps, keeping the caller's
         * iteration order. Later changes to the caller's maps do not reach the dialog.
         */
        fun instanceOf(
            onParamSelected: (Map<String, String>)->Unit,
            chooseType: Int = CHOOSE_TYPE_SINGLE,
            options: Map<String, String> = mapOf(),
            selected: Map<String, String> = mapOf()
        ): OptionChooserFragment {
            val fragment = OptionChooserFragment()
            fragment.onParamSelected = onParamSelected
            fragment.chooseType = chooseType
            fragment.selected.putAll(selected)
            fragment.options.putAll(options)
            return fragment
        }
    }

    private var chooseType: Int = CHOOSE_TYPE_SINGLE
    /**
     * Insertion-ordered, so rows appear in the order the caller supplied.
     */
    private val options = linkedMapOf<String, String>()
    /**
     * Row models behind the adapter; every rebuild clears and refills this same list rather than
     * replacing it.
     */
    private val dataList = mutableListOf<ListItem>()
    /**
     * Currently chosen codes with their labels; this map itself is what the callback receives.
     */
    private val selected = linkedMapOf<String, String>()
    private lateinit var onParamSelected: (Map<String, String>)->Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no options, dataList stays empty and the dialog shows no rows.
        if (options.isNotEmpty()) {
            avaliableForAll()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return FilterDialog.Bottom(context!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.table_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each tap flips the row's flag, redraws that row and mirrors the change into selected.
        requireView().findViewById<RecyclerView>(R.id.list).adapter = ParamItemAdapter(dataList, {idx->
            val item = dataList[idx]
            item.selected = !item.selected
            requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyItemChanged(idx)
            if (item.selected) {
                selected[item.code] = item.value
            } else {
                selected.remove(item.code)
            }
            // In single mode selected starts empty and every row is unchecked, so the first tap
            // always selects an item and returns it immediately.
            if (chooseType == CHOOSE_TYPE_MULTI) {
                requireView().findViewById<Button>(R.id.btnCommit).visibility = View.VISIBLE
            } else {
                returnSelected()
            }
        }, chooseType == CHOOSE_TYPE_MULTI)
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        val searchView = requireView().findViewById<SearchView>(R.id.searchView)
        // Allows the search field to expand to the full screen width instead of its default cap.
        searchView.maxWidth = resources.displayMetrics.widthPixels
        requireView().findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Returning true marks the change as handled; each keystroke rebuilds the rows.
            override fun onQueryTextChange(newText: String): Boolean {
                queryTextChanged(newText)
                return true
            }
        })
        requireView().findViewById<Button>(R.id.btnCommit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                returnSelected()
            }
        })
        requireView().findViewById<SearchView>(R.id.searchView).setOnQueryTextFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                Log.d(TAG, "Query text focus changed, has forcus[${hasFocus}]")
                // Push the list down while the search field has focus
                val listView = requireView().findViewById<RecyclerView>(R.id.list)
                val marginLayoutParams = listView.layoutParams
                // The margin is changed only when the list sits in a parent whose layout params
                // carry margins.
                if (marginLayoutParams is ViewGroup.MarginLayoutParams) {
                    if (hasFocus) {
                        // Converts 40dp to pixels, so on a density of 3.0 this gives 120px.
                        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            40f, resources.displayMetrics).toInt()
                        marginLayoutParams.topMargin = margin
                    } else {
                        marginLayoutParams.topMargin = 0
                    }
                }
            }
        })
    }

    // Selected options first, then the remaining ones
    private fun avaliableForAll() {
        // With options {a:A, b:B, c:C} and selected {c:C, x:X} in multi mode, this yields c
        // (checked), a, b. The entry x is dropped because it is not an option. In single mode
        // selected is emptied first, so the rows follow option order and none is checked.
        dataList.clear()
        if (chooseType == CHOOSE_TYPE_SINGLE) {
            selected.clear()
        }
        for (param in selected) {
            if (options.containsKey(param.key)) {
                dataList.add(ListItem(param.key, param.value, true))
            }
        }
        for (param in options) {
            if (!selected.containsKey(param.key)) {
                dataList.add(ListItem(param.key, param.value))
            }
        }
    }

    /**
     * Unlike the empty-query path, matching rows keep option order, with selected rows not moved
     * to the top.
     */
    private fun queryTextChanged(newKeyWords: String) {
        dataList.clear()
        Log.i(TAG, "On query text change[${newKeyWords}]")
        if (newKeyWords.isEmpty()) {
            avaliableForAll()
        } else {
            val filteredParams = linkedMapOf<String, String>()
            for (item in options) {
                // A case-sensitive substring test on either the code or the label.
                if (item.key.contains(newKeyWords) || item.value.contains(newKeyWords)) {
                    dataList.add(ListItem(item.key, item.value, selected.containsKey(item.key)))
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
    }

    private fun returnSelected() {
        // A warning is logged, but the callback still receives the whole map.
        if (chooseType == CHOOSE_TYPE_SINGLE && selected.size > 1) {
            Log.w(TAG, "Single chooser, but choose more than one item")
        }
        onParamSelected(selected)
        dismiss()
    }

    /**
     * The selected flag is mutable so a tap can toggle the row in place.
     */
    private data class ListItem(val code: String,
                                val value: String,
                                var selected: Boolean = false)

    private class ParamItemAdapter(dataList: List<ListItem>,
                                   private val onItemClicked: (Int)->Unit,
                                   private val isMultiChoose: Boolean = false)
        : StaticItemsRVAdapter<ListItem, ParamItemVH>(dataList) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParamItemVH {
            return ParamItemVH(parent, {pos->
                if (pos >= 0 && pos < dataList.size) {
                    onItemClicked(pos)
                }
            }, isMultiChoose)
        }
    }

    private class ParamItemVH(parent: ViewGroup, private val onItemClicked: (Int)->Unit, private val checkable: Boolean)
        : BaseViewHolder<ListItem>(LayoutInflater.from(parent.context).inflate(R.layout.filter_param_item, parent, false)) {
        private val tvValue: TextView = itemView.findViewById(R.id.tvValue)
        private val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)

        init {
            // Checkboxes are shown only in multi mode, where the text is start-aligned; single
            // mode centres the text.
            if (checkable) {
                checkbox.visibility = View.VISIBLE
                tvValue.gravity = Gravity.START
            } else {
                checkbox.visibility = View.GONE
                tvValue.gravity = Gravity.CENTER
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    onItemClicked(getAdapterPosition())
                }
            })
        }
        /**
         * A null item clears the text and hides the checkbox.
         */
        override fun bindData(data: ListItem?) {
            tvValue.text = data?.value
            checkbox.isChecked = data?.selected ?: false
            if (data != null && checkable) {
                checkbox.visibility = View.VISIBLE
            } else {
                checkbox.visibility = View.GONE
            }
        }
    }
}
