/*
 * Extends the centre, department and position filter with staff number, institute, group and
 * customer inputs, and adds their values to the inherited parameters. initFilter calls the parent
 * first, so the parent's inputs sit at indices 0 to 2 and the four added here sit at 3 to 6, which
 * getSearchParams relies on.
 */
package com.obnevio.erp.ui.information.shop.management;

import android.text.TextUtils;

import com.obnevio.erp.model.entities.InputItemModel;

import java.util.HashMap;

public class FilterStaff extends FilterStaffBase {
    public FilterStaff() {

    }

    @Override
    protected void initFilter() {
        // This call must come first, because the parent clears mFilters before adding its inputs
        // and would otherwise wipe the four added below.
        super.initFilter();
        InputItemModel  empNum = new InputItemModel(0, "员工编号", null, 5);//员工编号
        InputItemModel jigou = new InputItemModel(3, "机构", null, 5);//机构
        jigou.isMultiSelect = true;
        jigou.datas = instituteInfo;
        InputItemModel zubie = new InputItemModel(3, "组别", null, 5);//组别
        zubie.isMultiSelect = true;
        zubie.datas = groupsInfo;
        InputItemModel customerNo = new InputItemModel(3, "客户编号", null, 5);//客户编号
        customerNo.datas = customers;
        mFilters.add(empNum);
        mFilters.add(jigou);
        mFilters.add(zubie);
        mFilters.add(customerNo);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // indices 0-2 hold the centre, department and position filters of the base class
        HashMap<String, Object> params = super.getSearchParams();
        params.put("UserCode", mFilters.get(3).getParamsValue());
        // Index 6 is the customer input and sends an empty string when unset, while group (5) and
        // institute (4) fall back to their full option lists.
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(6).getParamsValue()) ? "" : mFilters.get(6).getParamsValue());
        params.put("GroupCode", TextUtils.isEmpty(mFilters.get(5).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(5).getParamsValue());
        params.put("DistrCode", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(4).getParamsValue());
        params.put("LoginCode", userInfo.getBranchCode());
        return params;
    }

    @Override
    public void onStart() {
        // The parent's onStart reloads the centre, department and position options before the
        // inherited lists here are checked.
        super.onStart();
        if(instituteInfo.isEmpty()){
            getDistrictCodes();
        }
        if(groupsInfo.isEmpty()){
            getGroupInfo();
        }
        if(customers.isEmpty()){
            getCustomersInfo();
        }
    }
}
