/*
 * Filter panel for the record list that offers year, month, points group and dimension filters and
 * turns the choices into request parameters. onStart fills the option lists, initFilter puts the
 * four filters into mFilters in a fixed order, and getSearchParams reads them back by that same
 * index, so both must change together.
 */
package com.obnevio.erp.ui.information.okr

import android.text.TextUtils
import android.view.ViewGroup

import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.base.BaseUIFilter

class FilterRecord : BaseUIFilter() {
    /**
     * Twelve month options, each holding the month number as a string ("1" to "12") and a label,
     * all unselected.
     */
    var monthInfo = arrayListOf<SelectorItemModel<*>>()
    override fun onStart() {
        super.onStart()
        // The isEmpty guards load each list only on the first onStart, so returning to the screen
        // keeps earlier options and their selection state.
        if (yearInfo.isEmpty()) {
            getYearInfo()
        }
        if (monthInfo.isEmpty()) {
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("1", "一月"), false))
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("2", "二月"), false))
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("3", "三月"), false))
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("4", "四月"), false))
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("5", "五月"), false))
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("6", "六月"), false))
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("7", "七月"), false))
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("8", "八月"), false))
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("9", "九月"), false))
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("10", "十月"), false))
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("11", "十一月"), false))
            monthInfo.add(SelectorItemModel<BranchInfo>(BranchInfo("12", "十二月"), false))

        }
        if (integralInfo.isEmpty()) {
            // Points group options are fetched through the base class with argument 1.
            getIntegralInfo(1)
        }
    }

    override fun initFilter() {
        // Cleared first so repeated calls rebuild exactly four filters instead of appending
        // duplicates.
        mFilters.clear()

        val yearFilter = InputItemModel(3, "年份", null, 5)
        yearFilter.datas = yearInfo

        val monthFilter = InputItemModel(3, "月份", null, 5)
        monthFilter.datas = monthInfo

        val groupFilter = InputItemModel(3, "积分租", null, 5)
        groupFilter.datas = integralInfo

        // Dimension gets no option list, unlike the other three filters.
        val dimensionFilter = InputItemModel(0, "维度", null, 5);

        mFilters.add(yearFilter)
        mFilters.add(monthFilter)
        mFilters.add(groupFilter)
        mFilters.add(dimensionFilter)
    }


    override fun getSearchParams(): HashMap<String, Any?> {
        val params = hashMapOf<String, Any?>()
        // Before initFilter has run, every key is sent as an empty string.
        if (mFilters.isEmpty()) {
            params["year"] = ""
            params["month"] = ""
            params["groupId"] = ""
            params["keyWords"] = ""
        } else {
            val yearFilter = mFilters[0] as InputItemModel
            var year = ""
            // An empty or null selection becomes "", so no year chosen sends year = "".
            if (!TextUtils.isEmpty(yearFilter.paramsValue)) {
                year = yearFilter.paramsValue
            }
            params["year"] = year
            val monthFilter = mFilters[1] as InputItemModel
            var month = ""
            if (!TextUtils.isEmpty(monthFilter.paramsValue)) {
                month = monthFilter.paramsValue
            }
            params["month"] = month

            val groupFilter = mFilters[2] as InputItemModel
            var groupId = ""
            if (!TextUtils.isEmpty(groupFilter.paramsValue)) {
                groupId = groupFilter.paramsValue
            }
            params["groupId"] = groupId
            val dimensionFilter = mFilters[3] as InputItemModel
            // Unlike the other three, keyWords is passed as it stands, without turning an empty
            // value into "".
            params["keyWords"] = dimensionFilter.paramsValue

        }
        return params
    }

    /**
     * No custom filter views: returning null here and binding nothing leave only the standard
     * rows.
     */
    override fun createCustomFilterView(parent: ViewGroup?, viewType: Int): BindableViewHolder<*>? {
        return null
    }

    override fun bindCustomFilterData(holder: BindableViewHolder<*>?, position: Int) {
    }
}
