/*
 * Adds an employee code, multi-select institution and group selectors, a customer selector and a
 * date range to the staff filter, and merges them into the superclass parameters. onStart requests
 * each backing list only while it is empty.
 */
package com.obnevio.erp.ui.information.shop.management;

import android.text.TextUtils;

import com.obnevio.erp.model.entities.InputItemModel;

import java.util.Date;
import java.util.HashMap;

public class FilterAchievement extends FilterStaffBase {

    @Override
    public void onStart() {
        super.onStart();
        if (instituteInfo.isEmpty())
            getDistrictCodes();
        if (groupsInfo.isEmpty())
            getGroupInfo();
        if (customers.isEmpty())
            getCustomersInfo();
    }

    @Override
    protected void initFilter() {
        // The superclass entries are added first, so the indexes read in getSearchParams assume
        // three of them: code is 3, institution 4, groups 5, customer 6, and the dates 7 and 8.
        super.initFilter();
        InputItemModel code = new InputItemModel(0,"员工编号",null,5);
        InputItemModel institute = new InputItemModel(3,"机构",null,5);
        // Multi-select lets several institutions be picked, and their values end up together in
        // DistrCode.
        institute.isMultiSelect = true;
        institute.datas = instituteInfo;
        InputItemModel groups = new InputItemModel(3,"组别",null,5);
        groups.isMultiSelect = true;
        groups.datas = groupsInfo;
        InputItemModel customer = new InputItemModel(3,"客户编号",null,5);
        // The entry holds the same list object that the fetch fills, so rows loaded later appear
        // in the selector.
        customer.datas = customers;
        mFilters.add(code);
        mFilters.add(institute);
        mFilters.add(groups);
        mFilters.add(customer);

        InputItemModel beginTime = new InputItemModel(4,"开始时间",new Date(),5);
        InputItemModel endTime = new InputItemModel(4,"结束时间",new Date(),5);
        mFilters.add(beginTime);
        mFilters.add(endTime);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // The superclass map is the starting point, and any key it already holds with the same
        // name is overwritten below.
        HashMap<String,Object> params = super.getSearchParams();
        params.put("UserCode", mFilters.get(3).getParamsValue());
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(6).getParamsValue()) ? "":mFilters.get(6).getParamsValue());
        // With no groups picked, every loaded group is sent through listToSTring instead of an
        // empty value. DistrCode below does the same with institutions.
        params.put("GroupCode",TextUtils.isEmpty(mFilters.get(5).getParamsValue()) ? listToSTring(groupsInfo):mFilters.get(5).getParamsValue());
        params.put("DistrCode",TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? listToSTring(instituteInfo):mFilters.get(4).getParamsValue());
        params.put("LoginCode",userInfo.getBranchCode());
        params.put("BeginDate",mFilters.get(7).getParamsValue());
        params.put("EndDate",mFilters.get(8).getParamsValue());
        return params;
    }
}
