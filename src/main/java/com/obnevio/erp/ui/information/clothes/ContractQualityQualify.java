/*
 * Sets up start and end dates, a text field and a search entry as filters, and maps the first
 * three to search parameters. The inherited mFilters list is written in order by initFilter and
 * read by position in getSearchParams, so reordering one means reordering the other.
 */
package com.obnevio.erp.ui.information.clothes;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class ContractQualityQualify extends BaseUIFilter {
    @Override
    protected void initFilter() {
        // Clearing before adding keeps the list at exactly four entries across repeated calls.
        mFilters.clear();

        InputItemModel start = new InputItemModel(4, "开始", new Date(), 5);
        InputItemModel end = new InputItemModel(4, "结束", new Date(), 5);
        InputItemModel contractCode = new InputItemModel(0, "请输入款号", "", 10);
        InputItemModel search = new InputItemModel(6, "查询", null, 5);

        mFilters.add(start);
        mFilters.add(end);
        mFilters.add(contractCode);
        mFilters.add(search);
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int i) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int i) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // Index 0 maps to MarketStartDate, 1 to MarketEndDate and 2 to ProductCode; index 3 is the
        // search entry and is not read.
        HashMap<String, Object> info = new HashMap<>();
        Object obj = mFilters.get(0).getParamsValue();
        info.put("MarketStartDate", obj);
        obj = mFilters.get(1).getParamsValue();
        info.put("MarketEndDate", obj);
        obj = mFilters.get(2).getParamsValue();
        info.put("ProductCode", obj);
        return info;
    }
}
