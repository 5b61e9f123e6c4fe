/*
 * Builds a six-input query filter and turns its values into request parameters. initFilter fills
 * mFilters in a fixed order and getSearchParams reads them back by that same position, so the two
 * methods must change together. The institute, group and customer inputs share the inherited
 * option lists, and onStart requests each of those lists only while it is still empty.
 */
package com.obnevio.erp.ui.information.shop.management;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

/**
 * 店铺最畅销商品
 */
public class FilterBranchBestSell extends BaseUIFilter {
    @Override
    protected void initFilter() {
        // Clearing first stops repeated calls from appending a second set of inputs; positions 0
        // to 5 below are the indices getSearchParams reads.
        mFilters.clear();
        InputItemModel dataBegin = new InputItemModel(4, "开始", new Date(), 5);
        InputItemModel dataEnd = new InputItemModel(4, "结束", new Date(), 5);
        InputItemModel jigou = new InputItemModel(3, "机构", null, 5);
        // The input holds the list object itself, so entries later added to instituteInfo in place
        // show up as its options.
        jigou.datas = instituteInfo;
        jigou.isMultiSelect = true;
        InputItemModel zuBie = new InputItemModel(3, "组别", null, 5);
        zuBie.datas = groupsInfo;
        zuBie.isMultiSelect = true;
        InputItemModel customerNo = new InputItemModel(3, "客户编号", null, 5);
        customerNo.datas = customers;
        InputItemModel payType = new InputItemModel(0,"款色",  "", 5);//款色
        customerNo.datas = customers;
        mFilters.add(dataBegin);
        mFilters.add(dataEnd);
        mFilters.add(jigou);
        mFilters.add(zuBie);
        mFilters.add(customerNo);
        mFilters.add(payType);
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
        params.put("BeginDate", mFilters.get(0).getParamsValue());
        params.put("EndDate", mFilters.get(1).getParamsValue());
        // With no institute picked, DistrCode takes the string listToSTring builds from the whole
        // instituteInfo list instead of an empty value; GroupCode below does the same with
        // groupsInfo.
        params.put("DistrCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(2).getParamsValue());
        params.put("GroupCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(3).getParamsValue());
        params.put("BranchCode", mFilters.get(4).getParamsValue());
        // LoginCode comes from the signed-in user's branch code, not from any input.
        params.put("LoginCode", userInfo.getBranchCode());
        params.put("ProductCode", mFilters.get(5).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (instituteInfo.isEmpty()) {
            getDistrictCodes();
        }
        if (groupsInfo.isEmpty()) {
            getGroupInfo();
        }
        if (customers.isEmpty()) {
            getCustomersInfo();
        }
    }
}
