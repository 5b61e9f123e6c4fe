/*
 * Builds a search filter of start and end dates, a code field and a single-choice customer
 * selector, and maps them into request parameters. The customer list is fetched in onStart only
 * while it is empty.
 */
package com.obnevio.erp.ui.information.sales;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterRepairProgress extends BaseUIFilter {

    @Override
    public void onStart() {
        super.onStart();
        // The list is fetched only while empty, so later starts of the same instance reuse the
        // loaded rows.
        if (customers.isEmpty())
            getCustomersInfo();
    }

    @Override
    protected void initFilter() {
        mFilters.clear();
        InputItemModel startTime = new InputItemModel(4,"开始",new Date(),5);
        InputItemModel endTime = new InputItemModel(4,"结束",new Date(),5);
        InputItemModel code = new InputItemModel(0,"款号",null,5);
        InputItemModel customer = new InputItemModel(3,"客户编号",null,5);
        // The entry holds the same list object as customers, so rows added after the fetch show up
        // in the selector.
        customer.datas = customers;
        mFilters.add(startTime);
        mFilters.add(endTime);
        mFilters.add(code);
        mFilters.add(customer);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("BeginDate",mFilters.get(0).getParamsValue());
        params.put("ProductCode",mFilters.get(2).getParamsValue());
        params.put("EndDate",mFilters.get(1).getParamsValue());
        // TextUtils.isEmpty treats null as empty, so an unpicked customer is sent as an empty
        // BranchCode.
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue())? "":mFilters.get(3).getParamsValue());
        return params;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup view, int type) {
        return null;
    }
}
