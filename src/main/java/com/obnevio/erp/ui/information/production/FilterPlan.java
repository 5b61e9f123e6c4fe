/*
 * Builds a three-entry filter form on BaseUIFilter with no date range: a workshop picker, a
 * multi-select group picker and a product input. onStart loads the workshop and group lists when
 * they are empty, initFilter binds them to the pickers, and getSearchParams maps the entries by
 * index to request parameters.
 */
package com.obnevio.erp.ui.information.production;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class FilterPlan extends BaseUIFilter {

    @Override
    public void onStart() {
        super.onStart();
        // Each lookup runs only while its list is empty.
        if (workshopInfo.isEmpty()) {
            getWorkshopInfo();
        }
        if (groupsInfo.isEmpty()) {
            getGroupInfo();
        }

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, final int position) {

    }

    @Override
    protected void initFilter() {
        mFilters.clear();

        final InputItemModel filterWorkshopCode = new InputItemModel(3, "车间", null, 5);
        filterWorkshopCode.datas = workshopInfo;
        final InputItemModel filterGroupCode = new InputItemModel(3, "组别", null, 5);
        filterGroupCode.datas = groupsInfo;
        filterGroupCode.isMultiSelect = true;
        final InputItemModel filterProductCode = new InputItemModel(0, "款号", null, 5);
        // Indices in getSearchParams follow this order: 0 workshop, 1 group, 2 product.
        mFilters.add(filterWorkshopCode);
        mFilters.add(filterGroupCode);
        mFilters.add(filterProductCode);


    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        // An empty workshop sends "".
        params.put("WorkshopCode", TextUtils.isEmpty(mFilters.get(0).getParamsValue()) ? "" : mFilters.get(0).getParamsValue());
        // An empty group selection sends all of groupsInfo via listToSTring.
        params.put("SCGroupCode", TextUtils.isEmpty(mFilters.get(1).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(1).getParamsValue());
        params.put("ProductCode", mFilters.get(2).getParamsValue());
        return params;
    }
}
