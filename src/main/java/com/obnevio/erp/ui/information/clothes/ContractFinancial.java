/*
 * Builds a five-entry filter panel (two dates, a text field, a single-choice list and a search
 * entry) and maps four entries plus the user code to search parameters. The choice options sit in
 * the status field, which onStart fills, and initFilter attaches that same list object to the
 * choice entry. getSearchParams reads mFilters by position, matching the add order in initFilter.
 */
package com.obnevio.erp.ui.information.clothes;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.StorageInfo;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ContractFinancial extends BaseUIFilter {

    /**
     * Held by this instance and shared by reference with the choice entry, so both see the same
     * options.
     */
    private ArrayList<SelectorItemModel> status = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
        // Filling only while empty keeps repeated starts from duplicating the three options.
        if (status.isEmpty()){
            status.add(new SelectorItemModel(new StorageInfo("", "全部"), false));
            status.add(new SelectorItemModel(new StorageInfo("0" ,"未扣款"), false));
            status.add(new SelectorItemModel(new StorageInfo("1" ,"已扣款"), false));
        }
    }

    @Override
    protected void initFilter() {
        mFilters.clear();

        InputItemModel start = new InputItemModel(4, "开始", new Date(), 5);
        InputItemModel end = new InputItemModel(4, "结束", new Date(), 5);
        InputItemModel contractCode = new InputItemModel(0, "请输入款号", "", 5);
        InputItemModel isPay = new InputItemModel(3, "是否已付款", null, 5);
        isPay.isMultiSelect = false;
        // Same list object as status, not a copy.
        isPay.datas = status;
        InputItemModel search = new InputItemModel(6, "查询", null, 5);

        mFilters.add(start);
        mFilters.add(end);
        mFilters.add(contractCode);
        mFilters.add(isPay);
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
        HashMap<String, Object> info = new HashMap<>();
        // Index 0 becomes MarketStartDate, 1 MarketEndDate, 2 ProductCode and 3 IsPay; index 4,
        // the search entry, is left out.
        Object obj = mFilters.get(0).getParamsValue();
        info.put("MarketStartDate", obj);
        obj = mFilters.get(1).getParamsValue();
        info.put("MarketEndDate", obj);
        obj = mFilters.get(2).getParamsValue();
        info.put("ProductCode", obj);
        obj = mFilters.get(3).getParamsValue();
        info.put("IsPay", obj);
        // The user code is taken from the inherited userInfo, independent of the filters.
        info.put("UserId",userInfo.getUserCode());
        return info;

    }
}
