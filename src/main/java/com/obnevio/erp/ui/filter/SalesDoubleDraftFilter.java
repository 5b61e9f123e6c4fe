/*
 * Builds the filter form for a sales double-draft query with dates, institutions, groups, a
 * customer and a brand. initFilter places six inputs in mFilters and records their positions.
 * getSearchParams requires a customer, then reads each input by its position. onStart fetches each
 * option list only while it is empty.
 */
package com.obnevio.erp.ui.filter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class SalesDoubleDraftFilter extends BaseUIFilter{
    private static final String TAG = "SalesDoubleDraftFilter";
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int productTypeIndex;
    /**
     * Position of the brand selector, the last model added (position 5).
     */
    int brandIndex;

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void initFilter() {
        // Clearing first keeps the positions from 0 to 5 valid when initFilter runs again.
        mFilters.clear();

        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;

        InputItemModel spinnerModel = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        spinnerModel.isMultiSelect = true;
        institutionIndex = 2;
        spinnerModel.datas = instituteInfo;
        mFilters.add(spinnerModel);

        InputItemModel groupModel = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        groupModel.isMultiSelect = true;
        groupModel.datas = groupsInfo;
        mFilters.add(groupModel);

        // productTypeIndex holds position 4, the selector whose options are customers, and its
        // value is sent as BranchCode.
        InputItemModel customerModel = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 4;
        customerModel.datas = customers;
        mFilters.add(customerModel);

        InputItemModel brandModel = new InputItemModel(3, getString(R.string.holderBrand), null, 5);
        brandIndex = 5;
        brandModel.datas = brandInfo;
        mFilters.add(brandModel);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // A customer is required. With none chosen, a toast is shown and null is returned instead
        // of a parameter map.
        if (TextUtils.isEmpty(mFilters.get(productTypeIndex).getParamsValue())) {
            Toast.makeText(getActivity(), R.string.errorCustomer, Toast.LENGTH_SHORT).show();
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        // An empty institution or group choice falls back to listToSTring over that input's full
        // option list.
        params.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue()) ?
                listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ?
                listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        // The brand value has no fallback, so an empty choice is sent as it is.
        params.put("PingPCode", mFilters.get(brandIndex).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (customers.size() == 0)
            getCustomersInfo();
        if (groupsInfo.size() == 0)
            getGroupInfo();
        if (instituteInfo.size() == 0)
            getDistrictCodes();
        // The brand list is fetched here along with the customer, group and institution lists,
        // since the brand selector draws its options from it.
        if (brandInfo.size() == 0)
            getBrandInfo();
    }
}
