/*
 * Filters a contract list by a date range and a contract id, mapping the three fields by position
 * to BeginDate, EndDate and id plus the current user's code. No selector lists are loaded, so
 * onStart is left to the base class.
 */
package com.obnevio.erp.ui.information.technology;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterContract extends BaseUIFilter {

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int i) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected void initFilter() {
        mFilters.clear();

        InputItemModel filter_date_start = new InputItemModel(4, "开始", new Date(), 5);
        InputItemModel filter_date_end = new InputItemModel(4, "结束", new Date(), 5);
        // The contract id field passes 10 as its last argument where the date fields pass 5.
        InputItemModel filter_model = new InputItemModel(0, "合同Id", "", 10);

        mFilters.add(filter_date_start);
        mFilters.add(filter_date_end);
        mFilters.add(filter_model);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(0).getParamsValue());
        params.put("EndDate", mFilters.get(1).getParamsValue());
        params.put("id", mFilters.get(2).getParamsValue());
        // The user code comes from the base class's userInfo at search time, not from any field.
        params.put("UserId", userInfo.getUserCode());
        return params;
    }
}
