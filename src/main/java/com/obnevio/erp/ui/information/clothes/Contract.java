/*
 * Builds a four-entry filter panel (two date entries, a text field and a search entry) and turns
 * the first three entries into a map of search parameters. initFilter writes the inherited
 * mFilters list in a fixed order and getSearchParams reads it back by position, so the two methods
 * must stay in step.
 */
package com.obnevio.erp.ui.information.clothes;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class Contract extends BaseUIFilter {
    @Override
    protected void initFilter() {
        // Clearing first means a repeated call rebuilds the same four entries instead of appending
        // a second set.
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
        // Index 0 maps to BeginDate, 1 to EndDate and 2 to ProductCode; the search entry at index
        // 3 is never read.
        HashMap<String, Object> info = new HashMap<>();
        Object obj = mFilters.get(0).getParamsValue();
        info.put("BeginDate", obj);
        obj = mFilters.get(1).getParamsValue();
        info.put("EndDate", obj);
        obj = mFilters.get(2).getParamsValue();
        info.put("ProductCode", obj);
        return info;
    }
}
