/*
 * Search screen for buy plans built on BaseUIFilter. initFilter fills mFilters in a fixed order,
 * and getSearchParams reads that list by position, so indices 0 to 4 must stay aligned with the
 * items added. The state selector's options are filled once in onStart into the same list object
 * that initFilter hands to the selector, so the options appear whichever method runs first. No
 * custom filter view is supplied.
 */
package com.obnevio.erp.ui.information.fabric;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.StorageInfo;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BuyPlanList extends BaseUIFilter {

    /**
     * Shared by reference with the state filter item, so adding entries later still reaches the
     * selector.
     */
    private ArrayList<SelectorItemModel> stateModel = new ArrayList<>();

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> map = new HashMap<>();
        // Indices follow initFilter: 0 begin date, 1 end date, 2 order number, 3 contract code, 4
        // state. The query item at index 5 contributes nothing.
        map.put("BeginDate", mFilters.get(0).getParamsValue());
        map.put("EndDate", mFilters.get(1).getParamsValue());
        map.put("OrderNum", mFilters.get(2).getParamsValue());
        map.put("ContractCode", mFilters.get(3).getParamsValue());
        map.put("State", mFilters.get(4).getParamsValue());
        // A fixed SearchType of "1" and the user's code are sent with every search.
        map.put("SearchType", "1");
        map.put("UserId", userInfo.getUserCode());
        return map;
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected void initFilter() {
        // Cleared first so that repeated calls rebuild the list instead of appending duplicates.
        mFilters.clear();
        InputItemModel beginDate = new InputItemModel(4, "开始", new Date(), 5);
        InputItemModel endDate = new InputItemModel(4, "结束", new Date(), 5);
        InputItemModel orderNum = new InputItemModel(0, "请输入签约单号", "", 5);
        InputItemModel contractCode = new InputItemModel(0, "请输入合同号", "", 5);
        InputItemModel state = new InputItemModel(3, "状态", null, 5);
        // The state filter allows a single choice.
        state.isMultiSelect = false;
        state.datas = stateModel;
        InputItemModel query = new InputItemModel(6, "查询", null, 5);
        mFilters.add(beginDate);
        mFilters.add(endDate);
        mFilters.add(orderNum);
        mFilters.add(contractCode);
        mFilters.add(state);
        mFilters.add(query);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isEmpty check fills the options only on the first start, though onStart runs again
        // on every return to the screen. The empty code means all states.
        if (stateModel.isEmpty()) {
            stateModel.add(new SelectorItemModel(new StorageInfo("", "全部"), false));
            stateModel.add(new SelectorItemModel(new StorageInfo("A", "执行中"), false));
            stateModel.add(new SelectorItemModel(new StorageInfo("Z", "完成"), false));
            stateModel.add(new SelectorItemModel(new StorageInfo("R", "作废"), false));
        }
    }
}
