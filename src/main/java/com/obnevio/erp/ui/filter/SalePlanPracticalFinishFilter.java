/*
 * Builds a filter form of eight inputs for a sale-plan completion query with float and stock
 * thresholds, and maps them straight to request parameters. initFilter fixes each input's position
 * in mFilters, and getSearchParams reads the inputs back by those positions. onStart fetches the
 * customer, group and institution lists only when they are empty.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class SalePlanPracticalFinishFilter extends BaseUIFilter {

    private static final String TAG = "SalePlanPracticalFinishFilter";
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int stockIndex;
    int productTypeIndex;
    /**
     * Positions of the two threshold text inputs, 6 and 7.
     */
    int comeUpScaleIndex;
    int repertoryIndex;

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void initFilter() {
        mFilters.clear();

        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;

        // Institution and group are single-select here and have no listToSTring fallback in
        // getSearchParams, so whatever value they hold is sent unchanged.
        InputItemModel spinnerModel = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        spinnerModel.datas = instituteInfo;
        mFilters.add(spinnerModel);

        InputItemModel groupModel = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        groupModel.datas = groupsInfo;
        mFilters.add(groupModel);

        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;

        InputItemModel customerModel = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        // productTypeIndex holds position 5, the selector whose options are customers, and its
        // value is sent as BranchCode.
        productTypeIndex = 5;
        customerModel.datas = customers;
        mFilters.add(customerModel);

        // Both threshold inputs come pre-filled, with "30" and "25". Those strings are what
        // FloatLV and StockLV send unless the user edits them.
        mFilters.add(new InputItemModel(0, getString(R.string.holderComeUpScale), "30", 5));
        comeUpScaleIndex = 6;

        mFilters.add(new InputItemModel(0, getString(R.string.holderRepertory), "25", 5));
        repertoryIndex = 7;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {

        // Without any check on the customer choice, this method always returns a map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        params.put("DistrCode", mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", mFilters.get(groupIndex).getParamsValue());
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        params.put("FloatLV", mFilters.get(comeUpScaleIndex).getParamsValue());
        params.put("StockLV", mFilters.get(repertoryIndex).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each list is fetched only while empty, so repeated starts reuse the lists already
        // loaded.
        if (customers.size() == 0)
            getCustomersInfo();
        if (groupsInfo.size() == 0)
            getGroupInfo();
        if (instituteInfo.size() == 0)
            getDistrictCodes();
    }
}
