/*
 * Search screen for buy plan signing built on BaseUIFilter. initFilter adds five items in a fixed
 * order, and getSearchParams reads indices 0 to 3 from that order, so the two must change
 * together. The signed or unsigned selector shares the status list, which onStart fills only once.
 * No user code is sent and no custom filter view is supplied.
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

public class BuyPlanSignManage extends BaseUIFilter {

    /**
     * Shared by reference with the sign filter item, so entries added in onStart reach its
     * selector.
     */
    private ArrayList<SelectorItemModel> status = new ArrayList<>();

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> map = new HashMap<>();
        // Indices follow initFilter: 0 begin date, 1 end date, 2 material code, 3 sign state. The
        // query item at index 4 is not read.
        map.put("BeginDate", mFilters.get(0).getParamsValue());
        map.put("EndDate", mFilters.get(1).getParamsValue());
        map.put("MaterialCode", mFilters.get(2).getParamsValue());
        map.put("IsSign", mFilters.get(3).getParamsValue());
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
        InputItemModel materialCode = new InputItemModel(0, "请输入面料编号", "", 5);
        InputItemModel isSign = new InputItemModel(3, "是否签约", null, 5);
        isSign.isMultiSelect = false;
        isSign.datas = status;
        InputItemModel query = new InputItemModel(6, "查询", null, 5);
        mFilters.add(beginDate);
        mFilters.add(endDate);
        mFilters.add(materialCode);
        mFilters.add(isSign);
        mFilters.add(query);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Filled on the first start only. The codes sent as IsSign are the empty code for all, "0"
        // and "1".
        if (status.isEmpty()) {
            status.add(new SelectorItemModel(new StorageInfo("", "全部"), false));
            status.add(new SelectorItemModel(new StorageInfo("0", "未签约"), false));
            status.add(new SelectorItemModel(new StorageInfo("1", "已签约"), false));
        }
    }
}
