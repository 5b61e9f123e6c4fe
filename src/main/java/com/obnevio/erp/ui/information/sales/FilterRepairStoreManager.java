/*
 * Builds a filter with one code field and sends it together with the logged-in user's branch code
 * as search parameters.
 */
package com.obnevio.erp.ui.information.sales;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class FilterRepairStoreManager extends BaseUIFilter {
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initFilter() {
        mFilters.clear();
        InputItemModel code = new InputItemModel(0,"款号",null,10);
        mFilters.add(code);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String,Object> params = new HashMap<>();
        // The branch comes from the current user rather than from a filter entry, so the user
        // cannot change it.
        params.put("BranchCode", userInfo.getBranchCode());
        // The code entry is the only filter, so it sits at index 0.
        params.put("ProuductCode",mFilters.get(0).getParamsValue());
        return params;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup view, int type) {
        return null;
    }
}
