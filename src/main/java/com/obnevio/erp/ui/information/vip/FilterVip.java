/*
 * Builds the VIP filter panel. On start it loads any option list that is still empty. initFilter
 * builds five filters in a fixed order, and getSearchParams turns the current selections into
 * request parameters. Both methods share mFilters and depend on its order, because getSearchParams
 * reads values back by position 0 to 4, not by label.
 */
package com.obnevio.erp.ui.information.vip;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class FilterVip extends BaseUIFilter {
    @Override
    public void onStart() {
        super.onStart();

        // Each option list is requested only while it is empty, so lists filled by an earlier
        // start are reused rather than fetched again.
        if (typeSub_5_0001.isEmpty()) {
            getTypeSub(5, "0001");
        }
        if (typeSub_5_0005.isEmpty()) {
            getTypeSub(5, "0005");
        }
        if (typeSub_5_0012.isEmpty()) {
            getTypeSub(5, "0012");
        }
        if (colorInfo.isEmpty()) {
            getColorInfo();
        }
        if (categoryInfo.isEmpty()) {
            getCategoryInfo();
        }
    }

    @Override
    protected void initFilter() {
        // Clearing first keeps repeated calls from appending a second set of five; without it
        // getSearchParams would keep reading the first five entries.
        mFilters.clear();

        InputItemModel style = new InputItemModel(3, "风格", null, 5);
        style.datas = typeSub_5_0012;

        InputItemModel ageRange = new InputItemModel(3, "体型", null, 5);
        ageRange.datas = typeSub_5_0005;

        InputItemModel pinrou = new InputItemModel(3, "肤色", null, 5);
        pinrou.datas = typeSub_5_0001;

        InputItemModel category = new InputItemModel(3, "品类", null, 5);
        category.datas = categoryInfo;
        category.isMultiSelect = true;

        InputItemModel color = new InputItemModel(3, "颜色", null, 5);
        color.datas = colorInfo;
        color.isMultiSelect = true;

        // This add order is the index contract with getSearchParams: 0 StyleType, 1 VIPSomatotype,
        // 2 VIPFuseType, 3 CategoryCode, 4 ColorCode.
        mFilters.add(style);
        mFilters.add(ageRange);
        mFilters.add(pinrou);
        mFilters.add(category);
        mFilters.add(color);
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        // If mFilters is empty, as it is before initFilter runs, all five keys are still sent as
        // empty strings; a non-empty list must hold at least five entries.
        if (mFilters.isEmpty()) {
            params.put("StyleType", "");
            params.put("VIPSomatotype", "");
            params.put("VIPFuseType", "");
            params.put("CategoryCode", "");
            params.put("ColorCode", "");
        } else {
            params.put("StyleType", TextUtils.isEmpty(mFilters.get(0).getParamsValue()) ? "" : mFilters.get(0).getParamsValue());
            params.put("VIPSomatotype", TextUtils.isEmpty(mFilters.get(1).getParamsValue()) ? "" : mFilters.get(1).getParamsValue());
            params.put("VIPFuseType", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ? "" : mFilters.get(2).getParamsValue());
            params.put("CategoryCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? "" : mFilters.get(3).getParamsValue());
            params.put("ColorCode", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? "" : mFilters.get(4).getParamsValue());
        }

        return params;
    }
}
