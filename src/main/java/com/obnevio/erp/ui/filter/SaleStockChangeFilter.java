/*
 * Builds the filter form for a stock-change query over a date range, institutions, groups, a
 * product, a customer and warehouses. initFilter records the position of each of the seven inputs
 * in mFilters. getSearchParams reads the inputs back by those positions and fills empty
 * multi-select choices from their full option lists. onStart fetches each option list only while
 * it is empty.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class SaleStockChangeFilter extends BaseUIFilter {

    private static final String TAG = "SaleStockChangeFilter";
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int stockIndex;
    /**
     * Position of the storage selector, the last model added (position 6).
     */
    int storageIndex;
    int productTypeIndex;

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

        // Institution, group and storage are marked multi-select, and all three get the
        // empty-choice fallback in getSearchParams.
        InputItemModel spinnerModel = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        spinnerModel.isMultiSelect = true;
        spinnerModel.datas = instituteInfo;
        mFilters.add(spinnerModel);

        InputItemModel groupModel = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        groupModel.isMultiSelect = true;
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

        //仓库
        InputItemModel storageModel = new InputItemModel(3, getString(R.string.holderStorage), null, 10);
        storageModel.isMultiSelect = true;
        storageIndex = 6;
        storageModel.datas = storageInfo;
        mFilters.add(storageModel);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        // With no institution chosen, listToSTring over instituteInfo is sent instead of the empty
        // value. GroupCode follows the same rule with groupsInfo.
        params.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue()) ?
                listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ?
                listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        // The customer value has no fallback and no required check, so an empty choice is passed
        // through.
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        // StockCode uses the same empty-choice fallback, built from storageInfo.
        params.put("StockCode", "".equals(mFilters.get(storageIndex).getParamsValue()) ?
                listToSTring(storageInfo) : mFilters.get(storageIndex).getParamsValue());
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
        // The storage list is the one lookup this form adds beyond customers, groups and
        // institutions.
        if (storageInfo.size() == 0)
            getStorageInfo();
    }
}
