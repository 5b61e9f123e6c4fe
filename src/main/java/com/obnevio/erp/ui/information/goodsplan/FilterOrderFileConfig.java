/*
 * Builds a two-entry filter: a customer choice backed by the inherited customers list and a season
 * entry, mapped by position to BranchCode and Season. onStart requests the customer list only when
 * it has no items.
 */
package com.obnevio.erp.ui.information.goodsplan;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class FilterOrderFileConfig extends BaseUIFilter {

    @Override
    protected void initFilter() {
        mFilters.clear();
        InputItemModel kehubianma = new InputItemModel(3, "客户编号", null, 5);
        kehubianma.datas = customers;
        InputItemModel season = new InputItemModel(0, "请输入季节", null, 5);
        // The add order fixes the indices read in getSearchParams: customer at 0 and season at 1,
        // whatever order they were created in.
        mFilters.add(kehubianma);
        mFilters.add(season);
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
        result.put("BranchCode", TextUtils.isEmpty(mFilters.get(0).getParamsValue()) ? "" : mFilters.get(0).getParamsValue());
        // Season is passed as returned, with no empty-string fallback.
        result.put("Season", mFilters.get(1).getParamsValue());
        return result;
    }
    @Override
    public void onStart() {
        super.onStart();
        //获取客户
        if (customers.size() == 0) {
            getCustomersInfo();
        }
    }

}
