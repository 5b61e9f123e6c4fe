/*
 * Builds an eight-input filter and maps it to request parameters keyed Date, DistrCode, GroupCode,
 * BranchCode, Season, TOPPM, SelectType and SaleDate, plus the user's LoginCode. getSearchParams
 * reads mFilters by the positions in which initFilter adds them, so both must keep the same order.
 * Institute, group and customer options are inherited lists that onStart fetches only while they
 * are empty. The four query-mode options are built locally, once.
 */
package com.obnevio.erp.ui.information.shop.management;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 短销率
 */
public class FilterShortRate extends BaseUIFilter {
    /**
     * Query-mode options with codes "0" to "3"; the input at index 6 holds this same list object.
     */
    private ArrayList<SelectorItemModel> selectTypeInfo = new ArrayList<>();

    @Override
    protected void initFilter() {
        mFilters.clear();
        InputItemModel timer = new InputItemModel(4, "日期", new Date(), 5);
        InputItemModel institution = new InputItemModel(3, "机构", null, 5);
        institution.datas = instituteInfo;
        institution.isMultiSelect = true;
        InputItemModel group = new InputItemModel(3, "组别", null, 5);
        group.datas = groupsInfo;
        group.isMultiSelect = true;
        InputItemModel customer = new InputItemModel(3, "客户编号", null, 5);
        customer.datas = customers;
        InputItemModel season = new InputItemModel(0, "季节", null, 5);
        // Both numeric inputs, at indices 5 and 7, are created with 30 as their starting value.
        InputItemModel num = new InputItemModel(0, "显示位数", 30, 5);
        InputItemModel selectionType = new InputItemModel(3, "查询方式", null, 5);
        selectionType.datas = selectTypeInfo;
        InputItemModel saleNum = new InputItemModel(0, "销售天数", 30, 5);
        mFilters.add(timer);
        mFilters.add(institution);
        mFilters.add(group);
        mFilters.add(customer);
        mFilters.add(season);
        mFilters.add(num);
        mFilters.add(selectionType);
        mFilters.add(saleNum);
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Date", mFilters.get(0).getParamsValue());
        // An unset institute or group falls back to listToSTring over its full option list,
        // whereas an unset customer at index 3 sends an empty string.
        params.put("DistrCode", TextUtils.isEmpty(mFilters.get(1).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(1).getParamsValue());
        params.put("GroupCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(2).getParamsValue());
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? "" : mFilters.get(3).getParamsValue());
        params.put("Season", mFilters.get(4).getParamsValue());
        params.put("TOPPM", mFilters.get(5).getParamsValue());
        // No chosen mode sends "0", the code of the first option added in onStart.
        params.put("SelectType", TextUtils.isEmpty(mFilters.get(6).getParamsValue()) ? "0" : mFilters.get(6).getParamsValue());
        params.put("SaleDate", mFilters.get(7).getParamsValue());
        params.put("LoginCode", userInfo.getBranchCode());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (instituteInfo.isEmpty())
            getDistrictCodes();
        if (groupsInfo.isEmpty())
            getGroupInfo();
        if (customers.isEmpty())
            getCustomersInfo();
        // The empty check keeps a later onStart from appending the four options a second time.
        if(selectTypeInfo.isEmpty()) {
            selectTypeInfo.add(new SelectorItemModel(new ShopType("0", "全部"), false));
            selectTypeInfo.add(new SelectorItemModel(new ShopType("1", "总代"), false));
            selectTypeInfo.add(new SelectorItemModel(new ShopType("2", "办事处"), false));
            selectTypeInfo.add(new SelectorItemModel(new ShopType("3", "店铺"), false));
        }
    }
}
