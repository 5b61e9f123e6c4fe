/*
 * Single-entry form of the payables filter: the value of one brand selector and the user's branch
 * code make up the search parameters, and brand options are requested on start only while
 * brandInfo is empty.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class AccountsPayableFilter extends BaseUIFilter{

    int brandIndex;

    private static final String TAG = "AccountsPayableFilter";

    @Override
    protected void initFilter() {
        mFilters.clear();

        InputItemModel model = new InputItemModel(3,getString(R.string.holderBrand),null,10);
        // getSearchParams reads this position, so it has to stay 0 while the brand entry is the
        // only one added.
        brandIndex = 0;
        model.datas = brandInfo;
        mFilters.add(model);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String,Object> data = new HashMap<>();
        data.put("PingPCode",mFilters.get(brandIndex).getParamsValue());
        data.put("BranchId",userInfo.getBranchCode());

        return data;
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipping the request when brandInfo already has entries avoids reloading the options
        // each time onStart runs.
        if (brandInfo.size() == 0) {
            getBrandInfo();
        }
    }
}
