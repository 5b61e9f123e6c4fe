/*
 * Brand filter built on BaseUIFilter, with one single-select item whose options come from
 * brandInfo. getBrandInfo is requested on start only while that list is empty. Both parameter
 * methods return pingPMId, with "QS" when nothing is selected.
 */
package com.obnevio.erp.ui.wei

import android.view.ViewGroup

import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.ui.base.BaseUIFilter

class BranchFilter : BaseUIFilter() {

    override fun onStart() {
        super.onStart()
        if (brandInfo.size == 0) {
            getBrandInfo()
        }
    }

    override fun initFilter() {
        mFilters.clear()
        val brand = InputItemModel(3, "品牌", null, 5)
        brand.isMultiSelect = false
        brand.datas = brandInfo
        mFilters.add(brand)
    }

    override fun getSearchParams(): HashMap<String, Any> {
        val data = HashMap<String, Any>()
        // Assumes initFilter has already put the brand item at index 0.
        data["pingPMId"] = if ((mFilters[0] as InputItemModel).paramsValue.isNullOrEmpty()) "QS" else (mFilters[0] as InputItemModel).paramsValue
        return data
    }

    override fun bindCustomFilterData(holder: BindableViewHolder<*>, position: Int) {

    }

    override fun createCustomFilterView(parent: ViewGroup, viewType: Int): BindableViewHolder<*>? {
        return null
    }

    public fun getParams(): HashMap<String, Any> {
        // Unlike getSearchParams, this works before initFilter has filled mFilters.
        if (mFilters.isEmpty()) return hashMapOf("pingPMId" to "QS")
        val data = HashMap<String, Any>()
        data["pingPMId"] = if ((mFilters[0] as InputItemModel).paramsValue.isNullOrEmpty()) "QS" else (mFilters[0] as InputItemModel).paramsValue
        return data
    }
}
