/*
 * Defines a search filter with a single entry, added to the inherited mFilters list by initFilter
 * and read back by getSearchParams as the ProductCode request parameter. No custom filter views
 * are made, so the bind hook is empty.
 */
package com.obnevio.erp.ui.information.fabric_management;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class FilterSearchBom extends BaseUIFilter {

    @Override
    protected void initFilter() {
        mFilters.clear();
        //款号
        InputItemModel productType = new InputItemModel( 0, "款号","",10);
        mFilters.add( productType );
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup container, int viewType) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> result = new HashMap<>();

        //款号
        result.put("ProductCode",mFilters.get(0).getParamsValue());

        return result;
    }
}
