/*
 * Builds a five-entry filter panel whose single-choice entry takes its options from the inherited
 * supplierInfo list, and maps four entries to search parameters. onStart calls getSupplierInfo
 * only while that list is empty. initFilter assigns the list object to the choice entry, and
 * getSearchParams reads mFilters by index in the add order.
 */
package com.obnevio.erp.ui.information.clothes;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class ContractSign extends BaseUIFilter {

    @Override
    public void onStart() {
        super.onStart();

        // The call is skipped once supplierInfo has entries, so it isn't repeated on every start.
        if (supplierInfo.isEmpty()){
            getSupplierInfo("0013");
        }
    }

    @Override
    protected void initFilter() {
        mFilters.clear();

        InputItemModel start = new InputItemModel(4, "开始", new Date(), 5);
        InputItemModel end = new InputItemModel(4, "结束", new Date(), 5);
        InputItemModel contractCode = new InputItemModel(0, "请输入款号", "", 5);
        InputItemModel supplier = new InputItemModel(3, "供应商", null, 5);
        supplier.isMultiSelect = false;
        // Assigns the inherited list itself, so entries added to it after this line show up
        // through datas.
        supplier.datas = supplierInfo;
        InputItemModel search = new InputItemModel(6, "查询", null, 5);

        mFilters.add(start);
        mFilters.add(end);
        mFilters.add(contractCode);
        mFilters.add(supplier);
        mFilters.add(search);
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int i) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int i) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // Index 0 becomes BeginDate, 1 EndDate, 2 ProductCode and 3 VendorId; the search entry at
        // index 4 is skipped.
        HashMap<String, Object> info = new HashMap<>();
        Object obj = mFilters.get(0).getParamsValue();
        info.put("BeginDate", obj);
        obj = mFilters.get(1).getParamsValue();
        info.put("EndDate", obj);
        obj = mFilters.get(2).getParamsValue();
        info.put("ProductCode", obj);
        obj = mFilters.get(3).getParamsValue();
        info.put("VendorId", obj);
        return info;
    }
}
