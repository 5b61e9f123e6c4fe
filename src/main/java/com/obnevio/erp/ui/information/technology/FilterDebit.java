/*
 * Builds the search filter for a deduction list from dates, a style-number field, a process-type
 * selector, a charged/not-charged selector and a supplier selector. onStart loads the type and
 * supplier lists through the base class only while they are empty and fills the local deduction
 * options once. initFilter binds the three lists to the selectors by reference, and
 * getSearchParams reads the six fields by indexes 0 to 5, so inserting a field means shifting
 * every index after it.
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

public class FilterDebit extends BaseUIFilter {
    /**
     * Deduction options labelled all, not charged and charged, with ids empty, 0 and 1; filled in
     * onStart and shown by the fifth field.
     */
    private ArrayList<SelectorItemModel> debitInfo=new ArrayList<>();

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
        InputItemModel filter_model = new InputItemModel(0, "款号", "", 5);
        InputItemModel filter_type_sub = new InputItemModel(3, "工艺类型", null, 5);
        filter_type_sub.datas = typeSub_3_0014;
        InputItemModel filter_debit_type = new InputItemModel(3, "是否扣款", null, 5);
        filter_debit_type.datas = debitInfo;
        InputItemModel filter_supplier = new InputItemModel(3, "供应商", null, 5);
        filter_supplier.datas = supplierInfo;

        mFilters.add(filter_date_start);
        mFilters.add(filter_date_end);
        mFilters.add(filter_model);
        mFilters.add(filter_type_sub);
        mFilters.add(filter_debit_type);
        mFilters.add(filter_supplier);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(0).getParamsValue());
        params.put("EndDate", mFilters.get(1).getParamsValue());
        params.put("ProductCode", mFilters.get(2).getParamsValue());
        // Null or empty selector values are sent as empty strings, so TypeSub, IsCharge and
        // VendorId are always present in the map.
        params.put("TypeSub", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? "" : mFilters.get(3).getParamsValue());
        params.put("IsCharge", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? "" : mFilters.get(4).getParamsValue());
        params.put("VendorId", TextUtils.isEmpty(mFilters.get(5).getParamsValue()) ? "" : mFilters.get(5).getParamsValue());
        params.put("UserId", userInfo.getUserCode());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (typeSub_3_0014.isEmpty())getTypeSub(3,"0014");
        // Guarded so that calling onStart again does not append the three options twice.
        if (debitInfo.isEmpty()){
            debitInfo.add(new SelectorItemModel(new StorageInfo("","全部"), false));
            debitInfo.add(new SelectorItemModel(new StorageInfo("0","未扣款"), false));
            debitInfo.add(new SelectorItemModel(new StorageInfo("1","已扣款"), false));
        }
        if (supplierInfo.isEmpty())getSupplierInfo("0014");
    }
}
