/*
 * Filter panel for the amiba sheets that builds five selector filters (year, group, start month,
 * end month, shop) into mFilters and turns their chosen values into a request map. onStart fills
 * the option lists: year, customer and group data through base-class loaders when empty, and the
 * month list locally once. initFilter records each filter's position in the index fields, and
 * getParamsMap reads mFilters through them. getParamsMap therefore needs initFilter to have run
 * first; while the indices are still -1, the list lookups throw.
 */
package com.obnevio.erp.ui.amiba

import android.text.TextUtils
import android.view.ViewGroup

import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.information.design.model.CodeNamePair

class FilterAmibaSheet : BaseUIFilter() {


    /**
     * Month options: an "all" entry with an empty code, then codes "1" to "12".
     */
    private var monthInfo = arrayListOf<SelectorItemModel<*>>()
    /**
     * Each index is -1 until initFilter sets it to that filter's position in mFilters.
     */
    private var indexYear = -1
    private var indexCustom = -1
    private var indexStart = -1
    private var indexEnd = -1
    private var indexGroup = -1

    /**
     * This always returns an empty map; the filled-in parameters are built by getParamsMap.
     */
    override fun getSearchParams(): HashMap<String, Any> {
        return HashMap()
    }

    /**
     * There are no custom filter rows: creation returns null and binding does nothing.
     */
    override fun createCustomFilterView(parent: ViewGroup?, viewType: Int): BindableViewHolder<*>? {
        return null
    }

    override fun bindCustomFilterData(holder: BindableViewHolder<*>?, position: Int) {
    }

    override fun onStart() {
        super.onStart()
        // Each loader runs only while its list is empty, so a later onStart does not fetch again.
        if (yearInfo.isEmpty()) {
            getYearInfo()
        }
        if (customers.isEmpty()) {
            getCustomersInfo()
        }
        if (groupsInfo.isEmpty()) {
            getGroupInfo()
        }
        // The list is built only on the first start, so repeated starts do not duplicate the
        // entries.
        if (monthInfo.isEmpty()) {
            monthInfo.add(SelectorItemModel(CodeNamePair("", "全部"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("1", "一月"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("2", "二月"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("3", "三月"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("4", "四月"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("5", "五月"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("6", "六月"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("7", "七月"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("8", "八月"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("9", "九月"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("10", "十月"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("11", "十一月"), false))
            monthInfo.add(SelectorItemModel(CodeNamePair("12", "十二月"), false))
        }
    }

    override fun initFilter() {
        // The list is cleared first, so calling initFilter again rebuilds the filters instead of
        // appending duplicates.
        mFilters.clear()

        // Each index is set to the position the next add takes, so the indices stay correct only
        // while the add order matches these numbers.
        indexYear = 0
        InputItemModel(3, "年份", null, 5).apply {
            datas = yearInfo
            mFilters.add(this)
        }

        indexGroup = 1

        InputItemModel(3, "组别", null, 5).apply {
            datas = groupsInfo
            mFilters.add(this)
        }

        indexStart = 2
        InputItemModel(3, "开始月份", null, 5).apply {
            datas = monthInfo
            mFilters.add(this)
        }

        indexEnd = 3
        // The start and end filters share the same monthInfo list object.
        InputItemModel(3, "结束月份", null, 5).apply {
            datas = monthInfo
            mFilters.add(this)
        }

        indexCustom = 4
        InputItemModel(3, "店铺编号", null, 5).apply {
            datas = customers
            mFilters.add(this)
        }

    }

    /**
     * Null or empty values become "", so all five keys are always present; for example, no shop
     * chosen gives "shopCode" to "". The start month goes out under "month" and the end month
     * under "endMonth".
     */
    fun getParamsMap(): HashMap<String, Any> {
        return hashMapOf(
                "year" to if (TextUtils.isEmpty(mFilters[indexYear].paramsValue)) "" else mFilters[indexYear].paramsValue,
                "shopCode" to if (TextUtils.isEmpty(mFilters[indexCustom].paramsValue)) "" else mFilters[indexCustom].paramsValue,
                "month" to if (TextUtils.isEmpty(mFilters[indexStart].paramsValue)) "" else mFilters[indexStart].paramsValue,
                "endMonth" to if (TextUtils.isEmpty(mFilters[indexEnd].paramsValue)) "" else mFilters[indexEnd].paramsValue,
                "groupCode" to if (TextUtils.isEmpty(mFilters[indexGroup].paramsValue)) "" else mFilters[indexGroup].paramsValue
        )
    }
}
