/*
 * Collects the inputs for a shop style-and-colour coverage query and maps them to request
 * parameters. initFilter appends seven rows to mFilters and records each row's position in an
 * index field that getSearchParams reads back, so the add order and the indices must stay aligned.
 * onStart fetches the year, quarter, band, customer and group lists only when they are empty. The
 * selector rows hold references to those lists, so later loads reach them.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class ShopStyleColorCoverageFilter extends BaseUIFilter {

    private final static String TAG = "ShopStyleColorCoverageFilter";
    /**
     * buttonSize is the index of the size row, not a size. productTypeIndex is the customer
     * selector, sent as BranchCode.
     */
    int stockIndex, groupIndex, productTypeIndex , yearIndex,
            quarterIndex, bandIndex, buttonSize;
    @Override
    protected void initFilter() {

        mFilters.clear();
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex=0;

        final InputItemModel customer = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        customer.datas = customers;
        productTypeIndex=1;
        mFilters.add(customer);

        final InputItemModel group = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex=2;
        // Group is the only multi-select row here, matching the whole-list fallback applied to
        // GroupCode.
        group.isMultiSelect = true;
        group.datas = groupsInfo;
        mFilters.add(group);

        InputItemModel year = new InputItemModel(3, getString(R.string.holderYearSearch), null, 5);
        yearIndex = 3;
        year.datas = yearInfo;
        mFilters.add(year);

        final InputItemModel quarter = new InputItemModel(3, getString(R.string.holderYearQuarter), null, 5);
        quarterIndex=4;
        quarter.datas = quarterInfo;
        mFilters.add(quarter);

        final InputItemModel band = new InputItemModel(3, getString(R.string.holderBand), null, 5);
        bandIndex=5;
        band.datas = bandInfo;
        mFilters.add(band);

        // This type 2 row starts with the boolean false, and its value is sent as IsSize.
        mFilters.add(new InputItemModel(2, getString(R.string.holderSize), false, 7));
        buttonSize=6;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        // Only GroupCode gets the whole-list fallback when its row is "". Year, quarter and band
        // go out as their raw row values even when nothing is chosen.
        params.put("GroupCode","".equals(mFilters.get(groupIndex).getParamsValue())?listToSTring(groupsInfo):mFilters.get(groupIndex).getParamsValue());
        params.put("YearCode",mFilters.get(yearIndex).getParamsValue());
        params.put("QuarterCode",mFilters.get(quarterIndex).getParamsValue());
        params.put("BoDuanCode",mFilters.get(bandIndex).getParamsValue());
        params.put("IsSize", mFilters.get(buttonSize).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each list is requested only while it is empty, so a second start does not fetch it
        // again.
        if (yearInfo.size() == 0) {
            getYearInfo();
        }

        if (quarterInfo.size() == 0) {
            getQuarterInfo();
        }

        if (bandInfo.size() == 0) {
            getBandInfo();
        }

        if (customers.size() == 0) {
            getCustomersInfo();
        }

        if (groupsInfo.size() == 0) {
            getGroupInfo();
        }
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }
}
