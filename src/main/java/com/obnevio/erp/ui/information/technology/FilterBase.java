/*
 * Supplies a five-field filter that several screens in this package extend: start and end dates, a
 * style-number text field, a process-type selector and a supplier selector. onStart asks the base
 * class to load the type list and the supplier list only while each is empty, and initFilter binds
 * those lists to the selectors so later loading fills them. Subclasses override getSearchParams
 * and read the fields by indexes 0 to 4 in the order they are added here.
 */
package com.obnevio.erp.ui.information.technology;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterBase extends BaseUIFilter {

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int i) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected void initFilter() {
        // Clearing first keeps a second call from doubling the field list that subclasses index
        // into.
        mFilters.clear();

        InputItemModel filter_date_start = new InputItemModel(4, "开始", new Date(), 5);
        InputItemModel filter_date_end = new InputItemModel(4, "结束", new Date(), 5);
        InputItemModel filter_model = new InputItemModel(0, "款号", "", 5);
        InputItemModel filter_type_sub = new InputItemModel(3, "工艺类型", null, 5);
        filter_type_sub.datas = typeSub_3_0014;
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
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (typeSub_3_0014.isEmpty())getTypeSub(3,"0014");
        if (supplierInfo.isEmpty())getSupplierInfo("0014");
    }
}
