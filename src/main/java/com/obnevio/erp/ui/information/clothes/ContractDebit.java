/*
 * Builds a filter panel of two dates, a text field, a single-choice list and a search entry, then
 * maps the first four entries to search parameters plus the current user code. The choice list's
 * options live in the status field, which onStart fills, and initFilter points the choice entry at
 * that same list object. getSearchParams reads mFilters by index, so its indices follow the order
 * of the add calls in initFilter.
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

public class ContractDebit extends BaseUIFilter{

    /**
     * Owned by this instance and handed by reference to the choice entry's datas, so the entry
     * shows whatever this list holds.
     */
    private ArrayList<SelectorItemModel> status = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();

        // The emptiness check stops a second start from appending the three options again.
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
        InputItemModel isDebit = new InputItemModel(3, "是否扣款", null, 5);
        isDebit.isMultiSelect = false;
        // Assigns the list object itself, not a copy, so options added to status after this line
        // are still visible through datas.
        isDebit.datas = status;
        InputItemModel search = new InputItemModel(6, "查询", null, 5);

        mFilters.add(start);
        mFilters.add(end);
        mFilters.add(contractCode);
        mFilters.add(isDebit);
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
        // Index 0 becomes MarketStartDate, 1 MarketEndDate, 2 ProductCode and 3 IsDebit; the
        // search entry at index 4 is skipped.
        Object obj = mFilters.get(0).getParamsValue();
        info.put("MarketStartDate", obj);
        obj = mFilters.get(1).getParamsValue();
        info.put("MarketEndDate", obj);
        obj = mFilters.get(2).getParamsValue();
        info.put("ProductCode", obj);
        obj = mFilters.get(3).getParamsValue();
        info.put("IsDebit", obj);
        // UserId comes from the inherited userInfo, not from any filter entry.
        info.put("UserId",userInfo.getUserCode());
        return info;
    }
}
