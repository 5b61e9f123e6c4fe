/*
 * Builds a filter with three option entries for brand, year and season, each backed by an
 * inherited list that onStart fetches only while it is empty. getSearchParams finds the entries
 * through index fields recorded in initFilter, so initFilter must run before any search. When
 * nothing is picked in an entry, its parameter falls back to listToSTring applied to that entry's
 * whole option list instead of an empty value.
 */
package com.obnevio.erp.ui.information.goodsplan;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class FilterMeetingTime extends BaseUIFilter {
    /**
     * Positions in mFilters, set by initFilter; until it runs, all three are 0.
     */
    private int brandIndex;
    private int yearIndex;
    private int quarterIndex;

    @Override
    protected void initFilter() {
        mFilters.clear();
        //品牌
        InputItemModel brand = new InputItemModel(3, "品牌", null, 5);
        brand.datas = brandInfo;
        mFilters.add(brand);
        brandIndex = 0;
        //年份
        InputItemModel year = new InputItemModel(3, "年份", null, 5);
        year.datas = yearInfo;
        mFilters.add(year);
        yearIndex = 1;
        //季节
        InputItemModel quarter = new InputItemModel(3, "季度", null, 5);
        quarter.datas = quarterInfo;
        mFilters.add(quarter);
        quarterIndex = 2;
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
        // Example: with no brand picked, PingPMId gets listToSTring(brandInfo); with a brand
        // picked, it gets that entry's params value.
        result.put("PingPMId", TextUtils.isEmpty(mFilters.get(brandIndex).getParamsValue()) ? listToSTring(brandInfo):mFilters.get(brandIndex).getParamsValue());
        result.put("Years", TextUtils.isEmpty(mFilters.get(yearIndex).getParamsValue()) ? listToSTring(yearInfo):mFilters.get(yearIndex).getParamsValue());
        result.put("Season", TextUtils.isEmpty(mFilters.get(quarterIndex).getParamsValue()) ? listToSTring(quarterInfo):mFilters.get(quarterIndex).getParamsValue());
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (brandInfo.isEmpty()) {
            getBrandInfo();
        }
        if (yearInfo.isEmpty()) {
            getYearInfo();
        }
        if (quarterInfo.isEmpty()) {
            getQuarterInfo();
        }
    }
}
