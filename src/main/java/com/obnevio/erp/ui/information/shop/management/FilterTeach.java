/*
 * Extends the staff filter base with four more rows: staff code, district, group and customer. It
 * then rewrites the matching search keys on top of the map the base class builds. Both overrides
 * call super first, so the base rows come before these ones in mFilters and the base map is filled
 * before keys are replaced.
 */
package com.obnevio.erp.ui.information.shop.management;

import android.text.TextUtils;

import com.obnevio.erp.model.entities.InputItemModel;

import java.util.HashMap;

public class FilterTeach extends FilterStaffBase {
    @Override
    public void onStart() {
        super.onStart();
        // Each option list is loaded only while it is still empty.
        if (instituteInfo.isEmpty())
            getDistrictCodes();

        if (groupsInfo.isEmpty())
            getGroupInfo();

        if (customers.isEmpty())
            getCustomersInfo();
    }

    @Override
    protected void initFilter() {
        // The base rows are added first, and these four are added after them.
        super.initFilter();
        InputItemModel userCode = new InputItemModel(0, "员工编号", null, 5);
        InputItemModel district = new InputItemModel(3, "机构", null, 5);
        district.isMultiSelect = true;
        district.datas = instituteInfo;
        InputItemModel group = new InputItemModel(3, "组别", null, 5);
        group.isMultiSelect = true;
        group.datas = groupsInfo;
        InputItemModel customer = new InputItemModel(3, "客户编号",
                null, 5);
        customer.datas = customers;
        mFilters.add(userCode);
        mFilters.add(district);
        mFilters.add(group);
        mFilters.add(customer);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // The map starts from the base parameters. Each put below overwrites any key of the same
        // name.
        HashMap<String, Object> params = super.getSearchParams();
        // Indices 3 to 6 match the four rows added in initFilter (3 staff code, 4 district, 5
        // group, 6 customer) only if super.initFilter leaves exactly three rows ahead of them.
        params.put("UserCode", mFilters.get(3).getParamsValue());
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(6).getParamsValue()) ?
                "" : mFilters.get(6).getParamsValue());
        // An empty group or district choice falls back to listToSTring of all loaded options.
        params.put("GroupCode", TextUtils.isEmpty(mFilters.get(5).getParamsValue()) ?
                listToSTring(groupsInfo) : mFilters.get(5).getParamsValue());
        params.put("DistrCode", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ?
                listToSTring(instituteInfo) : mFilters.get(4).getParamsValue());
        // Here LoginCode is the branch code, not the user code.
        params.put("LoginCode", userInfo.getBranchCode());
        return params;
    }
}
