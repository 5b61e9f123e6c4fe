/*
 * Builds a five-entry filter form on BaseUIFilter and maps it to request parameters. onStart loads
 * the workshop and group lists when they are empty. initFilter binds them to a workshop picker and
 * a multi-select group picker, placed between two date inputs and a product input. getSearchParams
 * reads the entries back by index.
 */
package com.obnevio.erp.ui.information.production;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterLoad extends BaseUIFilter {
    @Override
    public void onStart() {
        super.onStart();

        // Each lookup runs only while its list is empty, so loaded lists are reused on later
        // starts.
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
        // Clearing first keeps repeated calls from duplicating the entries.
        mFilters.clear();

        final InputItemModel filterBeginDate = new InputItemModel(4, "开始日期", new Date(), 5);
        final InputItemModel filterEndDate = new InputItemModel(4, "结束日期", new Date(), 5);
        final InputItemModel filterWorkshopCode = new InputItemModel(3, "车间编号", null, 5);
        filterWorkshopCode.datas = workshopInfo;
        final InputItemModel filterScGroupCode = new InputItemModel(3, "班组编号", null, 5);
        filterScGroupCode.datas = groupsInfo;
        filterScGroupCode.isMultiSelect = true;
        final InputItemModel filterProductCode = new InputItemModel(0, "款色", null, 5);

        // Add order fixes the indices read in getSearchParams: 0 begin, 1 end, 2 workshop, 3
        // group, 4 product.
        mFilters.add(filterBeginDate);
        mFilters.add(filterEndDate);
        mFilters.add(filterWorkshopCode);
        mFilters.add(filterScGroupCode);
        mFilters.add(filterProductCode);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(0).getParamsValue());
        params.put("EndDate", mFilters.get(1).getParamsValue());
        // No workshop chosen sends an empty string.
        params.put("WorkshopCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ? "" : mFilters.get(2).getParamsValue());
        // No group chosen sends the whole groupsInfo list through listToSTring instead of an empty
        // value.
        params.put("SCGroupCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(3).getParamsValue());
        params.put("ProductCode", mFilters.get(4).getParamsValue());
        return params;
    }
}
