/*
 * Builds a filter for a signing list from dates, a contract-number text field, a single-choice
 * supplier selector and a fifth field created with 6 as its first argument and labelled query.
 * onStart requests suppliers with code 0013 only while the list is empty, and initFilter binds
 * that list by reference so it fills later. getSearchParams maps indexes 0 to 3 and adds the user
 * code; the fifth field contributes no parameter.
 */
package com.obnevio.erp.ui.information.technology;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterSign extends BaseUIFilter {

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int i) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected void initFilter() {
        mFilters.clear();

        InputItemModel filter_date_start = new InputItemModel(4, "开始", new Date(), 5);
        InputItemModel filter_date_end = new InputItemModel(4, "结束", new Date(), 5);
        InputItemModel filter_model = new InputItemModel(0, "合同编号", "", 5);
        InputItemModel filter_supplier = new InputItemModel(3, "供应商", null, 5);
        // Multi-select is switched off for this supplier field; the other filters in this package
        // leave the default.
        filter_supplier.isMultiSelect=false;
        filter_supplier.datas = supplierInfo;
        InputItemModel filter_tag = new InputItemModel(6, "查询", null, 5);

        mFilters.add(filter_date_start);
        mFilters.add(filter_date_end);
        mFilters.add(filter_model);
        mFilters.add(filter_supplier);
        mFilters.add(filter_tag);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(0).getParamsValue());
        params.put("EndDate", mFilters.get(1).getParamsValue());
        // The contract-number text field is sent under the ProductCode key.
        params.put("ProductCode", mFilters.get(2).getParamsValue());
        params.put("VendorId", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? "" : mFilters.get(3).getParamsValue());
        params.put("UserId", userInfo.getUserCode());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (supplierInfo.isEmpty())getSupplierInfo("0013");
    }
}
