/*
 * A list filter with three choices: institute and group, both multi-select, and customer number.
 * onStart loads each choice list only if it is still empty. initFilter puts the three filters in a
 * fixed order, and getSearchParams reads them back by position, so both methods depend on that
 * order. The search map it returns always carries the four keys BranchId, Group, BranchCategory
 * and LoginId.
 */
package com.obnevio.erp.ui.information.shop.temp;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class FilterCheck extends BaseUIFilter {

    @Override
    public void onStart() {
        super.onStart();

        // Each list is fetched only when empty, so returning to the screen does not reload data
        // that is already held.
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

    @Override
    protected void initFilter() {
        // Cleared first so calling this again does not append duplicate filters.
        mFilters.clear();
        InputItemModel groupBranch = new InputItemModel(3, "机构", null, 5);
        groupBranch.datas = instituteInfo;
        groupBranch.isMultiSelect=true;

        InputItemModel branchGroup = new InputItemModel(3, "组别", null, 5);
        branchGroup.datas = groupsInfo;
        branchGroup.isMultiSelect=true;

        InputItemModel Customers = new InputItemModel(3, "客户编号", null, 5);
        Customers.datas = this.customers;
        // The add order sets the indexes getSearchParams relies on: 0 institute, 1 group, 2
        // customer number.
        mFilters.add(groupBranch);
        mFilters.add(branchGroup);
        mFilters.add(Customers);

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> searchPars = new HashMap<>();

        // When no filters are built yet, every key except LoginId is sent blank.
        if (mFilters.isEmpty()) {
            searchPars.put("BranchId", "");
            searchPars.put("Group", "");
            searchPars.put("BranchCategory", "");
            searchPars.put("LoginId", userInfo.getBranchCode());
        } else {
            // BranchId comes from the customer-number filter at index 2 and falls back to an empty
            // string.
            searchPars.put("BranchId", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ? "" : mFilters.get(2).getParamsValue());
            // With no group picked, every known group is sent, joined by listToSTring, so an empty
            // choice means all groups rather than none.
            searchPars.put("Group",  TextUtils.isEmpty(mFilters.get(1).getParamsValue()) ?listToSTring( groupsInfo) : mFilters.get(1).getParamsValue());
            // The institute filter at index 0 fills BranchCategory the same way and falls back to
            // all institutes.
            searchPars.put("BranchCategory", TextUtils.isEmpty(mFilters.get(0).getParamsValue()) ? listToSTring( instituteInfo) :mFilters.get(0).getParamsValue());
            searchPars.put("LoginId", userInfo.getBranchCode());
        }
        return searchPars;
    }
}
