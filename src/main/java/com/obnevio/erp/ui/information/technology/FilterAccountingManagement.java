/*
 * Builds the search filter for a payment-status list from start and end dates, a style-number text
 * field, a paid/unpaid selector and a supplier selector. onStart fills the local payment options
 * once and asks the base class to load suppliers only while that list is empty. initFilter hands
 * both lists to the selectors by reference, so options filled after it runs appear in the same
 * list. getSearchParams reads the fields by position, so the add order in initFilter must match
 * its indexes 0 to 4.
 */
package com.obnevio.erp.ui.information.technology;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.StorageInfo;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FilterAccountingManagement extends BaseUIFilter {
    /**
     * Options for the payment selector, labelled all, unpaid and paid; the all entry has an empty
     * id, the others 0 and 1.
     */
    private ArrayList<SelectorItemModel> debitInfo=new ArrayList<>();
    @Override
    public void onStart() {
        super.onStart();
        // The guard stops a repeated onStart from adding the three options a second time.
        if (debitInfo.isEmpty()){
            debitInfo.add(new SelectorItemModel(new StorageInfo("","全部"), false));
            debitInfo.add(new SelectorItemModel(new StorageInfo("0","未付款"), false));
            debitInfo.add(new SelectorItemModel(new StorageInfo("1","已付款"), false));
        }

        if (supplierInfo.isEmpty())getSupplierInfo("0014");
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int i) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected void initFilter() {
        // Cleared first so a rebuild replaces the five fields rather than appending to them.
        mFilters.clear();

        InputItemModel filter_date_start = new InputItemModel(4, "开始", new Date(), 5);
        InputItemModel filter_date_end = new InputItemModel(4, "结束", new Date(), 5);
        InputItemModel filter_model = new InputItemModel(0, "款号", "", 5);
        InputItemModel filter_type_sub = new InputItemModel(3, "是否已付款", null, 5);
        filter_type_sub.datas = debitInfo;
        InputItemModel filter_supplier = new InputItemModel(3, "供应商", null, 5);
        filter_supplier.datas = supplierInfo;

        mFilters.add(filter_date_start);
        mFilters.add(filter_date_end);
        mFilters.add(filter_model);
        mFilters.add(filter_type_sub);
        mFilters.add(filter_supplier);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ReceivedDateBegin", mFilters.get(0).getParamsValue());
        params.put("ReceivedDateEnd", mFilters.get(1).getParamsValue());
        params.put("ProductStyle", mFilters.get(2).getParamsValue());
        // A null or empty selector value is sent as an empty string, so IsPay and VendorId are
        // always in the map.
        params.put("IsPay", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? "" : mFilters.get(3).getParamsValue());
        params.put("VendorId", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? "" : mFilters.get(4).getParamsValue());
        params.put("UserId", userInfo.getUserCode());
        return params;
    }
}
