/*
 * A four-input filter over institutes, groups, shop types and customers, drawing its lists from
 * BaseUIFilter. onStart loads whichever lists are empty, initFilter builds the inputs, and
 * getSearchParams maps the choices to request keys. The order of the adds in initFilter sets the
 * indices 0 to 3 used by getSearchParams.
 */
package com.obnevio.erp.ui.information.shop.process;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class FilterOpenNotice extends BaseUIFilter {
    @Override
    protected void initFilter() {
        // Cleared first so that a repeated call does not duplicate the inputs.
        mFilters.clear();
        // Only the institute and group inputs are multi-select; the shop-type and customer inputs
        // take one choice each.
        InputItemModel model0 = new InputItemModel(3, "机构", null, 5);
        model0.datas=instituteInfo;
        model0.isMultiSelect=true;

        InputItemModel model1 = new InputItemModel(3, "组别",null,5);
        model1.datas=groupsInfo;
        model1.isMultiSelect=true;

        InputItemModel model2 = new InputItemModel(3, "店铺类型",null,5);
        model2.datas =shopInfo;

        InputItemModel model3 = new InputItemModel(3, "客户编号",null,5);
        model3.datas =customers;

        mFilters.add(model0);
        mFilters.add(model1);
        mFilters.add(model2);
        mFilters.add(model3);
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
        // Institute choices go out as BranchCategoryId and group choices as GroupId; an empty
        // choice sends the whole list via listToSTring.
        params.put("BranchCategoryId", TextUtils.isEmpty(mFilters.get(0).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(0).getParamsValue());
        params.put("GroupId", TextUtils.isEmpty(mFilters.get(1).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(1).getParamsValue());
        // Shop type and customer fall back to an empty string, not to the whole list.
        params.put("POSTypeCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ? "" : mFilters.get(2).getParamsValue());
        params.put("BranchId", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? ("") : mFilters.get(3).getParamsValue());
        // UserId is always the current user's code, independent of the filters.
        params.put("UserId", userInfo.getUserCode());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lookup runs only while its list is empty, so lists already loaded are reused on
        // later starts.
        if (instituteInfo.isEmpty()) {
            getDistrictCodes();
        }
        if (groupsInfo.isEmpty()) {
            getGroupInfo();
        }
        if (shopInfo.isEmpty()) {
            getShopInfo();
        }
        if (customers.isEmpty()) {
            getCustomersInfo();
        }
    }
}
