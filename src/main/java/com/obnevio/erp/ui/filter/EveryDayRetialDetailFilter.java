/*
 * Builds six filter rows for a per-day retail detail query and maps them to request parameters,
 * insisting that a customer be chosen. initFilter adds the rows in a fixed order and stores each
 * row's position, which getSearchParams then reads; onStart loads the shared customer, group and
 * institution lists when they are empty.
 */
package com.obnevio.erp.ui.filter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class EveryDayRetialDetailFilter extends BaseUIFilter {

    private final static String TAG = "EveryDayRetialDetailFilter";

    /**
     * Each index field records the row's slot in mFilters as added in initFilter, and
     * getSearchParams reads rows only through these slots.
     */
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int stockIndex;
    int productTypeIndex;

    @Override
    protected void initFilter() {
        mFilters.clear();

        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;

        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;

        InputItemModel institutionSelector = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        institutionSelector.datas = instituteInfo;
        mFilters.add(institutionSelector);

        InputItemModel groupSelector = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupSelector.datas = groupsInfo;
        groupIndex = 3;
        mFilters.add(groupSelector);

        InputItemModel stockNum = new InputItemModel(0, getString(R.string.holderProductNum), null, 5);
        stockIndex = 4;
        mFilters.add(stockNum);

        InputItemModel productType = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 5;
        productType.datas = customers;
        mFilters.add(productType);
    }

    /**
     * This filter has no custom rows, so it inflates no extra layouts and binds nothing.
     */
    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // Without a customer the user gets a message and the method returns null instead of a map,
        // so callers must handle a null result.
        if (TextUtils.isEmpty(mFilters.get(productTypeIndex).getParamsValue())){
            Toast.makeText(getActivity(), R.string.errorCustomer, Toast.LENGTH_SHORT).show();
            return null;
        }
        Object obj = mFilters.get(productTypeIndex).getValue();
        // The first selected entry's display value is sent as BranchName next to its code, which
        // assumes the value is a list of SelectorItemModel.
        String branchName = ((ArrayList<SelectorItemModel>)obj).get(0).getData().showValue();
        HashMap<String, Object> params = new HashMap<>();

        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        // Unlike the other filters, an empty institution or group is passed through as is, not
        // replaced by the full list.
        params.put("DistrCode", mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", mFilters.get(groupIndex).getParamsValue());
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        params.put("BranchName", branchName);

        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lookup list is fetched only while it is empty, so returning to the screen reuses
        // the loaded data.
        if (customers.size()==0) {
            getCustomersInfo();
        }
        if (groupsInfo.size()==0) {
            getGroupInfo();
        }

        if (instituteInfo.size()==0) {
            getDistrictCodes();
        }
    }
}
