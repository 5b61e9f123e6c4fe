/*
 * Builds a four-entry filter form on BaseUIFilter (two dates, a multi-select production type
 * picker and a product input) and maps it to request parameters. onStart loads the production type
 * list when it is empty, initFilter binds that list to the picker, and getSearchParams reads the
 * entries back by index.
 */
package com.obnevio.erp.ui.information.production;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterInventory extends BaseUIFilter {
    @Override
    public void onStart() {
        super.onStart();
        if (productionTypeInfo.isEmpty()) {
            getProductionTypeInfo();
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

        final InputItemModel filterBeginDate = new InputItemModel(4, "开始", new Date(), 5);
        final InputItemModel filterEndDate = new InputItemModel(4, "结束", new Date(), 5);
        final InputItemModel filterCscTypeCode = new InputItemModel(3, "生产类型", null, 5);
        filterCscTypeCode.datas = productionTypeInfo;
        filterCscTypeCode.isMultiSelect = true;
        // The product input starts as "" rather than null.
        final InputItemModel filterProductCode = new InputItemModel(0, "款号", "", 5);

        // Indices used in getSearchParams follow this order: 0 begin, 1 end, 2 production type, 3
        // product.
        mFilters.add(filterBeginDate);
        mFilters.add(filterEndDate);
        mFilters.add(filterCscTypeCode);
        mFilters.add(filterProductCode);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(0).getParamsValue());
        params.put("EndDate", mFilters.get(1).getParamsValue());
        // No fallback here: an empty production type selection is sent exactly as getParamsValue
        // returns it.
        params.put("SCTypeCode", mFilters.get(2).getParamsValue());
        params.put("ProductCode", mFilters.get(3).getParamsValue());
        return params;
    }
}
