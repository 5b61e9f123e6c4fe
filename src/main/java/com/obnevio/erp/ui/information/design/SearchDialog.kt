/*
 * Sets up the base filter screen with one text input and turns its value into request parameters.
 * No custom filter views are created or bound.
 */
package com.obnevio.erp.ui.information.design

import android.view.ViewGroup

import com.michael.library.adapter.BindableViewHolder
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.ui.base.BaseUIFilter

class SearchDialog: BaseUIFilter() {
    override fun createCustomFilterView(parent: ViewGroup, viewType: Int): BindableViewHolder<*>? = null

    override fun bindCustomFilterData(holder: BindableViewHolder<*>, position: Int) {}

    override fun initFilter() {
        // Clearing first means repeated calls still leave exactly one input at index 0.
        mFilters.clear()
        mFilters += InputItemModel(0, "款号", null, 10)
    }

    override fun getSearchParams(): HashMap<String, Any> {
        return hashMapOf<String, Any>().apply {
            // The cast relies on index 0 being the input added in initFilter.
            this["keyWord"] = (mFilters[0] as InputItemModel).paramsValue
        }
    }
}
