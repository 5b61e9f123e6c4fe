/*
 * Reads a JSON list of filter items from the fragment arguments, keeps the active ones for
 * display, and sends each row tap to an editor chosen by item type: a text input dialog, an option
 * chooser, a date picker or a 0/1 toggle. Every edit goes through updateFilterItemValue, which
 * writes the value into the activity-scoped SimpleFilterViewModel and then tells the base class to
 * refresh the row. onCreate must obtain the view model before it registers items and observes
 * option LiveData. Option states flow back through notifyFilterItemOptionChanged.
 */
package com.yx.common.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.fastjson.JSON
import com.welbelix.arch.ui.StaticItemsRVAdapter
import com.yx.common.viewmodel.SimpleFilterViewModel
import com.yx.common.vo.FilterItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class SimpleDataTableFilter : BaseTableFilter() {

    /**
     * Every use is a safe call, so if this stays null, edits still refresh the row but nothing is
     * stored.
     */
    protected var viewModel: SimpleFilterViewModel? = null

    /**
     * Scoped to the activity, so other fragments of that activity share the instance; activity!!
     * throws if this is called before the fragment is attached.
     */
    open fun initVM() {
        viewModel = ViewModelProviders.of(activity!!).get(SimpleFilterViewModel::class.java)
    }

    /**
     * Holds every parsed item, inactive ones included; it is the list registered with the view
     * model and observed for options.
     */
    private val filterItemList: MutableList<FilterItem> = mutableListOf()
    /**
     * Holds the items with active true, in parse order; the adapter shows only these, so its row
     * indexes refer to this list.
     */
    val activeFilterItems: MutableList<FilterItem> = mutableListOf()

    private var paramCachePrefix: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initVM()

        filterItemList.clear()
        // The ?: fallback covers parseArray returning null and leaves the list empty.
        filterItemList.addAll(JSON.parseArray(arguments?.getString("com.obnevio.design.EXTRA_DATA_1"), FilterItem::class.java) ?: emptyList())


        if (filterItemList.isEmpty()) {
            Log.w(TAG, "Empty filter item list, check argument for key[com.obnevio.design.EXTRA_DATA_1]")
        }

        // Cleared before refilling so a repeated onCreate does not duplicate entries.
        this.activeFilterItems.clear()
        filterItemList.forEach {
            if (it.active) {
                activeFilterItems.add(it)
            }
        }

        // Falls back to "test" when the second argument is absent.
        paramCachePrefix = arguments?.getString("com.obnevio.design.EXTRA_DATA_2") ?: "test"
        viewModel?.setActiveFilterItems(filterItemList, paramCachePrefix)

        // Must run after setActiveFilterItems, because each item's option LiveData is looked up in
        // the view model.
        observeFilterOptionState()
    }

    override fun activeFilterItemCount(): Int {
        return this.activeFilterItems.size
    }

    override fun filterItemList(): List<FilterItem> {
        return activeFilterItems
    }

    override fun updateFilterItemValue(filterItem: FilterItem, newValue: String) {
        viewModel?.updateParamValue(filterItem, newValue)

        notifyFilterItemValueChanged(filterItem)
    }

    /**
     * list is the same activeFilterItems reference, so adapter indexes map to active items. A
     * negative index from the first callback means search; the second callback clears an item by
     * setting "".
     */
    override fun filterAdapter(): StaticItemsRVAdapter<FilterItem, FilterAdapter.FilterItemVH> {
        val list = this.filterItemList()
        return FilterAdapter(
                filterItemList(),
                { i ->
                    if (i < 0) {
                        // search
                        Log.i(TAG, "[$TAG] Search data")

                        onSearchData?.invoke()

                    } else {
                        val filterItem = list[i]
                        onFilterItemClicked(filterItem)
                    }
                },
                { i ->
                    updateFilterItemValue(list[i], "")
                }
        )
    }

    private fun observeFilterOptionState() {
        filterItemList.forEach {
            // only selectable items (types 1 and 2) have options
            if (it.type == FilterItem.SELECT || it.type == FilterItem.SELECT_MULTI) {
                // The observer is bound to this fragment's lifecycle, and the item key identifies
                // which row to update.
                viewModel?.findFilterOptionLiveData(it)?.observe(this, Observer { state ->
                    notifyFilterItemOptionChanged(it.key, state)
                })
            }
        }
    }

    private fun onFilterItemClicked(filterItem: FilterItem) {
        when (filterItem.type) {
            FilterItem.INPUT -> onInputItemClicked(filterItem)
            FilterItem.SELECT, FilterItem.SELECT_MULTI -> {
                onSelectableItemClicked(filterItem)
            }
            FilterItem.DATE -> {
                onDateItemClicked(filterItem)
            }
            FilterItem.CHECK -> {
                onCheckItemClicked(filterItem)
            }
            else -> {

                onOtherFilterItemClicked(filterItem)
            }

        }
    }

    /**
     * Fallback for types without a handler; it only logs.
     */
    open fun onOtherFilterItemClicked(filterItem: FilterItem) {
        Log.e(TAG, "Unsupported filter item[$filterItem]")
    }

    open fun onInputItemClicked(filterItem: FilterItem) {
        InputSthDialogFragment.newInstance(
                title = filterItem.hint,
                onInputConfirmed = {
                    updateFilterItemValue(filterItem, it)
                },
                current = filterItem.showValue()
        ).show(childFragmentManager, null)
    }

    open fun onSelectableItemClicked(filterItem: FilterItem) {
        val defaultSelections = mutableMapOf<String, String>()
        val optionKV = filterItem.options ?: emptyMap()
        // paramValue is read as comma-separated keys, and keys missing from options are dropped.
        // For example, "a, x" with options {a: A} preselects {a: A}. The result is rejoined with
        // joinToString's ", ", which the trim handles on the next read.
        filterItem.paramValue.split(",").forEach {
            val key = it.trim()
            val value = optionKV[key]
            if (value != null) {
                defaultSelections.put(key, value)
            }
        }
        val multiSelectable = filterItem.type == FilterItem.SELECT_MULTI
        OptionChooserFragment
                .instanceOf(
                        {
                            updateFilterItemValue(filterItem, it.keys.joinToString())
                        },
                        if (multiSelectable) OptionChooserFragment.CHOOSE_TYPE_MULTI else OptionChooserFragment.CHOOSE_TYPE_SINGLE,
                        filterItem.options ?: emptyMap(),
                        defaultSelections
                )
                .show(childFragmentManager, null)
    }

    open fun onDateItemClicked(filterItem: FilterItem) {
        // Parses the shown value with the item's own pattern; any parse failure falls back to the
        // current date.
        val selectValueDate: Date = try {
            SimpleDateFormat(filterItem.dateFormat, Locale.CHINA).parse(filterItem.showValue())
        } catch (e: Exception) {
            Date()
        }
        val calendar = Calendar.getInstance()
        calendar.time = selectValueDate
        val dateFormat = SimpleDateFormat(filterItem.dateFormat, Locale.CHINA)
        // The picker's month is zero-based like Calendar.MONTH. The date is formatted back with
        // the same pattern it was parsed with.
        val listener: DatePickerDialog.OnDateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateFilterItemValue(filterItem, dateFormat.format(calendar.time))
        }
        val dialog = DatePickerDialog(
                context!!,
                listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        )
        dialog.show()
    }

    open fun onCheckItemClicked(filterItem: FilterItem) {
        // "1" becomes "0", and any other value, including empty, becomes "1".
        val newValue = if (filterItem.paramValue == "1") "0" else "1"
        updateFilterItemValue(filterItem, newValue)
    }

    companion object {
        private val TAG = SimpleDataTableFilter::class.java.simpleName
    }

}
