/*
 * Builds a six-entry filter list of two dates followed by four selection entries backed by lists
 * from the base class, then maps those entries back to request parameters by position. onStart
 * fetches any backing list that is still empty, and initFilter attaches whichever lists it finds
 * at the time it runs.
 */
package com.obnevio.erp.ui.shop

import android.text.TextUtils
import android.view.ViewGroup
import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.ui.base.BaseUIFilter
import java.util.Date

class FilterFlowAnalysis: BaseUIFilter() {

    override fun initFilter() {
        // Clearing first means a repeated call rebuilds the list instead of appending six more
        // entries.
        mFilters.clear()
        val start = InputItemModel(4, "开始", Date(), 5)

        val end = InputItemModel(4, "结束", Date(), 5)

        val brand = InputItemModel(3, "品牌", null, 5)
        brand.isMultiSelect = true
        brand.datas = brandInfo

        val customers = InputItemModel(3, "客户编号", null, 5)
        customers.datas = this.customers

        val depts = InputItemModel(3, "组别", null, 5)
        depts.datas = groupsInfo
        depts.isMultiSelect = true

        val areas = InputItemModel(3, "机构", null, 5)
        areas.datas = instituteInfo
        areas.isMultiSelect = true

        // This add order fixes the indices 0 to 5 that getSearchParams reads, so reordering these
        // entries would send values under the wrong keys.
        mFilters.add(start)
        mFilters.add(end)
        mFilters.add(brand)
        mFilters.add(customers)
        mFilters.add(depts)
        mFilters.add(areas)
    }

    override fun getSearchParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["BeginDate"] = mFilters[0].paramsValue
        params["EndDate"] = mFilters[1].paramsValue
        // An empty brand, group or institute selection falls back to listToSTring of the whole
        // list, while an empty customer selection sends an empty string.
        params["PingPCode"] = if (TextUtils.isEmpty(mFilters[2].paramsValue)) { listToSTring(brandInfo) } else { mFilters[2].paramsValue }
        params["BranchCode"] = if (TextUtils.isEmpty(mFilters[3].paramsValue)) { "" } else { mFilters[3].paramsValue }
        params["GroupCode"] = if (TextUtils.isEmpty(mFilters[4].paramsValue)) { listToSTring(groupsInfo)} else { mFilters[4].paramsValue }
        params["DistrCode"] = if (TextUtils.isEmpty(mFilters[5].paramsValue)) { listToSTring(instituteInfo) } else { mFilters[5].paramsValue }
        return params
    }

    override fun createCustomFilterView(parent: ViewGroup, viewType: Int): BindableViewHolder<*>? {
        return null
    }

    override fun bindCustomFilterData(holder: BindableViewHolder<*>, position: Int) {

    }

    override fun onStart() {
        super.onStart()
        // Each lookup is fetched only when its list is empty, so returning to the screen skips
        // lists that already hold data.
        if (brandInfo.size == 0) {
            getBrandInfo()
        }
        if (groupsInfo.isEmpty()) {
            getGroupInfo()
        }
        if (customers.isEmpty()) {
            getCustomersInfo()
        }
        if (instituteInfo.isEmpty()) {
            getDistrictCodes()
        }
    }
}
