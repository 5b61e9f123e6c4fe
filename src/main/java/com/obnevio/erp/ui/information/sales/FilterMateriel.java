/*
 * Builds a search filter of a start date, an end date and a code field, then maps their values
 * into request parameters by list position.
 */
package com.obnevio.erp.ui.information.sales;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterMateriel extends BaseUIFilter {


    @Override
    protected void initFilter() {
        // Clearing first keeps repeated calls from stacking duplicate entries, which would shift
        // the indexes read in getSearchParams.
        mFilters.clear();
        InputItemModel startTime = new InputItemModel(4,"开始",new Date(),5);
        InputItemModel endTime = new InputItemModel(4,"结束",new Date(),5);
        InputItemModel code = new InputItemModel(0,"款号",null,5);
        mFilters.add(startTime);
        mFilters.add(endTime);
        mFilters.add(code);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String,Object> params = new HashMap<>();
        // Indexes 0, 1 and 2 follow the add order in initFilter, so reordering those adds changes
        // which value lands under each key.
        params.put("BeginDate",mFilters.get(0).getParamsValue());
        params.put("EndDate",mFilters.get(1).getParamsValue());
        params.put("ProuductCode",mFilters.get(2).getParamsValue());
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
