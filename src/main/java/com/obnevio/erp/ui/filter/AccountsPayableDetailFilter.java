/*
 * Builds a three-entry filter form (start, end, brand) on top of BaseUIFilter and turns it into
 * the request map for a payables detail query. initFilter fills mFilters and records each entry's
 * position in an index field. getSearchParams reads the values back through those indexes and adds
 * the user's branch code. onStart requests brand options only when none are loaded yet.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class AccountsPayableDetailFilter extends BaseUIFilter{

    int startTimeIndex;
    int endTimeIndex;
    int brandIndex;

    private static final String TAG = "AccountsPayableDetailFilter";

    @Override
    protected void initFilter() {
        mFilters.clear();

        mFilters.add(new InputItemModel(4,getString(R.string.holderStart),new Date(),5));
        // Each index field must equal the order in which its entry is added to mFilters, because
        // getSearchParams looks values up by position.
        startTimeIndex = 0;

        mFilters.add(new InputItemModel(4,getString(R.string.holderEnd),new Date(),5));
        endTimeIndex = 1;

        InputItemModel model = new InputItemModel(3,getString(R.string.holderBrand),null,10);
        brandIndex = 2;
        // This assigns the brandInfo reference rather than a copy, so brands added to that list
        // later appear in this entry's choices.
        model.datas = brandInfo;
        mFilters.add(model);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String,Object> data = new HashMap<>();
        data.put("BeginDate",mFilters.get(startTimeIndex).getParamsValue());
        data.put("EndDate",mFilters.get(endTimeIndex).getParamsValue());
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
        if (brandInfo.size() == 0) {
            getBrandInfo();
        }
    }
}
