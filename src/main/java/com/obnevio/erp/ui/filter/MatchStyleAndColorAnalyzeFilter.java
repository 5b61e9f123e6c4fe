/*
 * Builds the product match analysis filter form as an ordered list of input items in mFilters,
 * then turns the user's choices into the request map. initFilter fills the list and records each
 * item's position in an index field. getSearchParams reads the items back by those positions, so
 * both methods depend on the add order matching the stored numbers. Institution, group, customer,
 * category and storage options are lists that the items reference, and onStart loads each one only
 * while it is empty.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

/**
 * 商品搭配分析筛选器
 */

public class MatchStyleAndColorAnalyzeFilter extends BaseUIFilter {
    /**
     * Each index field holds the position in mFilters of one item, set in initFilter. Adding,
     * removing or reordering an add call without updating these numbers makes getSearchParams read
     * the wrong item.
     */
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int stockIndex;
    int productTypeIndex;
    int categoryIndex;
    int storageIndex;
    int rankingIndex;

    private static final String TAG = "MatchStyleAndColorAnalyzeFilter";

    @Override
    protected void initFilter() {
        // Clearing first makes positions start at 0 again if the form is rebuilt. Without it, new
        // items would be appended after the old ones and every stored index would point into the
        // old set.
        mFilters.clear();

        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;

        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;

        InputItemModel instIm = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        instIm.isMultiSelect = true;
        instIm.datas = instituteInfo;
        mFilters.add(instIm);

        InputItemModel groupIm = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        groupIm.isMultiSelect = true;
        groupIm.datas = groupsInfo;
        mFilters.add(groupIm);

        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;

        InputItemModel customerIm = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        // productTypeIndex holds the position of the customer item, whose value goes out as
        // BranchCode.
        productTypeIndex = 5;
        customerIm.datas = customers;
        mFilters.add(customerIm);

        InputItemModel cateIm = new InputItemModel(3, getString(R.string.holderCategory), null, 5);
        cateIm.isMultiSelect = true;
        categoryIndex = 6;
        cateIm.datas = categoryInfo;
        mFilters.add(cateIm);

        InputItemModel storageIm = new InputItemModel(3, getString(R.string.holderStorage), null, 5);
        storageIm.isMultiSelect = true;
        storageIndex = 7;
        storageIm.datas = storageInfo;
        mFilters.add(storageIm);

        mFilters.add(new InputItemModel(0, getString(R.string.holderRankingIndex), "3", 7));
        rankingIndex = 8;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> ph = new HashMap<>();
        ph.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        ph.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        // For the four multi-select lists, an empty selection is replaced by the string
        // listToSTring builds from the whole loaded list, so choosing nothing sends every loaded
        // code rather than an empty value.
        ph.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());
        ph.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());
        ph.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        ph.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        ph.put("CategoryCode", "".equals(mFilters.get(categoryIndex).getParamsValue()) ? listToSTring(categoryInfo) : mFilters.get(categoryIndex).getParamsValue());
        ph.put("StockCode", "".equals(mFilters.get(storageIndex).getParamsValue()) ? listToSTring(storageInfo) : mFilters.get(storageIndex).getParamsValue());
        ph.put("TOPPM", mFilters.get(rankingIndex).getParamsValue());
        return ph;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each list is requested only while it is empty, so returning to the screen does not fetch
        // data that is already loaded.
        if (customers.size() == 0) {
            getCustomersInfo();
        }
        if (groupsInfo.size() == 0) {
            getGroupInfo();
        }
        if (instituteInfo.size() == 0) {
            getDistrictCodes();
        }
        if (categoryInfo.size() == 0) {
            getCategoryInfo();
        }
        if (storageInfo.size() == 0) {
            getStorageInfo();
        }
    }
}
