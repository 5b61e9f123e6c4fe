/*
 * Builds a bottom-sheet filter form from a JSON list of filter parameters and hands the chosen
 * values back through a callback when the search button is pressed. onCreate parses the parameter
 * list, and onCreateView turns each parameter into a view, either from a subclass hook or a
 * default builder picked by paramType. Each builder seeds selectedFilterMap with a starting value
 * and updates it from its listeners. Selectable builders also record every available option in
 * selectorFilterMap. On search, missing or empty selections are filled in before the map goes to
 * searchCallBack and the sheet closes.
 */
package com.obnevio.erp.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ParamItem
import com.obnevio.erp.model.TableFilterParam
import com.obnevio.erp.repository.getParamInfo
import com.obnevio.erp.widget.AutoLinefeedLayout
import com.obnevio.erp.utils.AlertDialogUtils
import com.yx.common.vo.UserInfo

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Open so subclasses can supply their own views through filterItem or replace the selectable
 * builders.
 */
open class SimpleTableDataFilter : ExpandedBottomSheetFragment() {

    companion object {
        const val EXTRA_FILTER_DATA = "com.obnevio.erp.EXTRA_FILTER_DATA"
        /**
         * Held in the companion object, so every instance shares it; the date item both formats
         * and parses its stored values with it.
         */
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
    }

    /**
     * Set in onCreate, so it must be filled before onCreateView runs buildFilterView.
     */
    private lateinit var filterItems: List<TableFilterParam>

    /**
     * Current selection per parameter, keyed by paramName; builders seed it, listeners overwrite
     * it, and the search click passes it to searchCallBack.
     */
    protected val selectedFilterMap = mutableMapOf<String, List<ParamItem>>()

    //每个参数可供选择的全部值
    protected val selectorFilterMap = mutableMapOf<String, List<ParamItem>>()

    /**
     * Must be assigned before the search button is pressed, or reading this lateinit property
     * throws.
     */
    lateinit var searchCallBack: ((Map<String, List<ParamItem>>) -> Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing string falls back to "[]", which gives an empty list and a form with only the
        // search button; missing arguments throw here.
        val filterData = arguments!!.getString(EXTRA_FILTER_DATA) ?: "[]"
        filterItems = JSON.parseArray(filterData, TableFilterParam::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return buildFilterView()
    }

    private fun buildFilterView(): View {
        val ctx = context!!
        val filterContainer = AutoLinefeedLayout(ctx)
        // Falls back to 0 when display metrics are unavailable, and every child then gets zero
        // width.
        val widthPixels = ctx.resources?.displayMetrics?.widthPixels ?: 0
        filterItems.forEach { filterParam ->
            //子类处理不了view的创建时（filterItem返回null），才调用defaultFilterItem进行view的创建
            val child = filterItem(filterParam) ?: defaultFilterItem(filterParam)
            child.layoutParams = ViewGroup.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
            filterContainer.addView(child)
        }
        //添加按钮
        val btnLayout = FrameLayout(ctx)
        val searchBtn = Button(ctx).apply {
            text = "搜索"
            setOnClickListener {
                // Parameters with no entry take their default. Then, for parameters that have a
                // known option list and ignoreWrap false, an all-empty selection becomes every
                // option. For example, two items with codeValue "" join to ",", trim to "", and
                // are replaced by the full list.
                filterItems.forEach {
                    if (selectedFilterMap.get(it.paramName) == null)//啥参数都没改，那么直接将默认值传进去
                        selectedFilterMap.put(it.paramName, it.default)
                    if (!it.ignoreWrap && selectorFilterMap[it.paramName] != null) {//没有选中任何值时，使用该参数的全部可选值
                        val str = selectedFilterMap[it.paramName]!!.joinToString(separator = ",") { paramItem ->
                            paramItem.codeValue
                        }.trim(',')
                        if (str.isEmpty()) {
                            selectedFilterMap[it.paramName] = selectorFilterMap[it.paramName] ?: emptyList()
                        }
                    }
                }
                // The map itself is passed, not a copy, and the sheet is dismissed right after.
                searchCallBack(selectedFilterMap)
                dismiss()
            }
        }
        val mLayoutParams = FrameLayout.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        mLayoutParams.gravity = Gravity.CENTER
        btnLayout.addView(searchBtn, mLayoutParams)
        filterContainer.addView(btnLayout, ViewGroup.LayoutParams(widthPixels * 2, ViewGroup.LayoutParams.WRAP_CONTENT))

        return filterContainer


    }

    /**
     * Stores selectedList as the parameter's selection and replaces any earlier one.
     */
    open fun filterSelectedParamChanged(filter: TableFilterParam, selectedList: List<ParamItem>) {
        selectedFilterMap[filter.paramName] = selectedList
    }

    /**
     * Returning a view here skips the default builder for this parameter; null means use
     * defaultFilterItem.
     */
    open fun filterItem(filter: TableFilterParam): View? {
        return null
    }

    private fun defaultFilterItem(filterParam: TableFilterParam): View {
        // An unknown paramType gets an empty TextView and no map entry, so the search click falls
        // back to the parameter's default.
        return when (filterParam.paramType) {
            0 -> buildSelectableItem(filterParam)
            1 -> buildInputItem(filterParam)
            2 -> buildSelectableItem(filterParam, 1)
            3 -> buildDateSelectorItem(filterParam, filterParam.prefix)
            4 -> buildSwitchItem(filterParam)
            5 -> buildStaticSelectableItem(filterParam)
            else -> TextView(context)
        }
    }

    /**
     * The selection starts as the default. A chooser pick replaces it, and the button shows the
     * picked values or the hint when nothing is picked. An option list loaded later may also
     * select the first option.
     */
    open fun buildSelectableItem(filter: TableFilterParam, chooseType: Int = 0): View {
        val btn = Button(context)
        btn.text = filter.hint
        btn.setOnClickListener {
            val paramChooser = ParamsChooserFragment.instanceOf(filter.paramOpType, { item ->//这里直接拿选中的item了
                selectedFilterMap[filter.paramName] = item
                val str = item.joinToString(",") {
                    it.value
                }
                btn.text = if (str.isEmpty()) filter.hint else filter.prefix + str
            }, chooseType)
            paramChooser.show(childFragmentManager, null)

        }
        selectedFilterMap[filter.paramName] = filter.default
        if (filter.default.isNotEmpty()) {
            btn.text = filter.prefix + filter.defaultValue()
        }
        // Observed with this fragment as lifecycle owner, so the result arrives after the view is
        // built. The first option is applied only if the stored selection is still an empty list
        // at that point.
        getParamInfo(filter.paramOpType, UserInfo.current(context).branchCode)
                .observe(this, Observer { info ->
                    if (info?.isSuccess == true) {
                        val list = info.data ?: emptyList()
                        selectorFilterMap[filter.paramName] = list//这个字典里是这个参数存在的所有值
                        if (list.isNotEmpty() && selectedFilterMap[filter.paramName]?.isEmpty() == true) {
                            val defVal = list[0]//该参数没有默认值，就拿第一个来选中
                            selectedFilterMap[filter.paramName] = listOf(defVal)
                            btn.text = filter.prefix + defVal.value
                        }
                    }
                })
        return btn
    }

    /**
     * Options come synchronously from staticParamInfo. When that list is non-empty, its first item
     * replaces any default. When it is empty, no selection is stored, and the search click uses
     * the default.
     */
    open fun buildStaticSelectableItem(filter: TableFilterParam, chooseType: Int = 0): View {//使用静态的集合--只有类型5的参数
        val btn = Button(context)
        btn.text = filter.hint
        btn.setOnClickListener {
            val paramChooser = ParamsChooserFragment.instanceOf(filter.paramOpType, { item ->//这里直接拿选中的item了
                selectedFilterMap[filter.paramName] = item
                val str = item.joinToString(",") {
                    it.value
                }
                btn.text = if (str.isEmpty()) filter.hint else filter.prefix + str
            }, chooseType, filter.staticParamInfo)
            paramChooser.show(childFragmentManager, null)

        }
        val list = filter.staticParamInfo
        selectorFilterMap[filter.paramName] = list//这个字典里是这个参数存在的所有值，
        if (list.isNotEmpty()) {
            val defVal = list[0]//该参数没有默认值，就拿第一个来选中
            selectedFilterMap[filter.paramName] = listOf(defVal)
            btn.text = filter.prefix + defVal.value
        }
        return btn
    }

    /**
     * The switch starts on only when the first default codeValue is "1". The map always holds a
     * single item with code "1" or "0", updated on every toggle.
     */
    private fun buildSwitchItem(filterParam: TableFilterParam): View {//这里默认值，只拿第一个，这个默认值是"1"或者“0”；
        val check = filterParam.default.isNotEmpty() && "1" == filterParam.default[0].codeValue
        val switch = Switch(context)
        // 8dp converted to pixels; the wrapper below is six times that tall, which is 48dp.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, resources.displayMetrics).toInt()
        switch.setPadding(padding, 0, padding, 0)
        switch.text = filterParam.hint
        switch.isChecked = check
        switch.setOnCheckedChangeListener { _, b ->
            val codeValue = if (b) "1" else "0"
            selectedFilterMap[filterParam.paramName] = listOf(ParamItem("", "", codeValue, codeValue))
        }
        val codeValue = if (check) "1" else "0"
        selectedFilterMap[filterParam.paramName] = listOf(ParamItem("", "", codeValue, codeValue))
        val switchWrap = FrameLayout(context)
        val mLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 6)
        mLayoutParams.gravity = Gravity.CENTER
        switchWrap.addView(switch, mLayoutParams)
        return switchWrap
    }

    /**
     * A selection is stored only when a default exists. Otherwise the entry stays absent until the
     * dialog returns, and the search click then uses the default.
     */
    private fun buildInputItem(filterParam: TableFilterParam): View {
        val btn = Button(context)
        //获取需要输入的默认值，只有一个值，拿第一个
        if (filterParam.default.isNotEmpty()) {
            btn.text = filterParam.prefix + filterParam.default[0].value
            selectedFilterMap[filterParam.paramName] = filterParam.default
        } else {
            btn.text = filterParam.hint
        }
        btn.setOnClickListener {
            AlertDialogUtils.showInputDialog(context!!, filterParam.prefix, "", InputType.TYPE_CLASS_TEXT, "确认") { content ->
                if (!TextUtils.isEmpty(content)) {
                    btn.text = filterParam.prefix + content
                } else {//用户没有输入时显示提示
                    btn.text = filterParam.hint
                }
                // Empty input is still stored as an item with empty code and value. No builder
                // shown records an option list for input parameters, so the search click keeps it
                // as is.
                selectedFilterMap[filterParam.paramName] = listOf(ParamItem("", "", content, content))
            }

        }
        return btn
    }

    /**
     * Starts on today's date, stored as an item whose four fields all hold the same yyyy-MM-dd
     * string.
     */
    private fun buildDateSelectorItem(filterParam: TableFilterParam, prefix: String): View {
        val btn = Button(context)
        val defaultDateVal = dateFormat.format(Date())
        //默认值为当天
        selectedFilterMap[filterParam.paramName] = listOf(ParamItem(defaultDateVal, defaultDateVal, defaultDateVal, defaultDateVal))
        btn.text = prefix + defaultDateVal

        btn.setOnClickListener {
            // Opens the picker on the stored date, or on today if nothing is stored.
            val value = selectedFilterMap[filterParam.paramName]?.let {
                if (it.isNotEmpty()) {
                    dateFormat.parse(it[0].value)
                } else {
                    Date()
                }
            } ?: Date()
            val defValue = dateFormat.format(value)
            // Writes the same date back in normalized form before the picker opens, so cancelling
            // leaves the selection unchanged.
            selectedFilterMap[filterParam.paramName] = listOf(ParamItem(defValue, defValue, defValue, defValue))
            val calendar = Calendar.getInstance()
            calendar.time = value
            val listener = object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
                    calendar.set(Calendar.YEAR, year)
                    // DatePicker months are zero-based like Calendar.MONTH, so picking March gives
                    // 2 and is stored unchanged.
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    val dateTime = dateFormat.format(calendar.time)
                    selectedFilterMap[filterParam.paramName] = listOf(ParamItem(dateTime, dateTime, dateTime, dateTime))
                    btn.text = prefix + dateTime
                }
            }
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val dialog = DatePickerDialog(context, listener, year, month, day)
            dialog.show()

        }
        return btn
    }

}
