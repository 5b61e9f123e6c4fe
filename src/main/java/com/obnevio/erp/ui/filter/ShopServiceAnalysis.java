/*
 * Sets up the inputs for a shop service analysis query and converts them into request parameters.
 * initFilter appends eight rows to mFilters and stores each position in an index field, which
 * getSearchParams uses to read the values back, so both must follow the same order. onStart
 * fetches the customer, group and institution lists when they are empty, and the matching rows
 * hold references to those lists. The query-type row is built from local SearchType items, with
 * the first one preselected.
 */
package com.obnevio.erp.ui.filter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectableItem;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ShopServiceAnalysis extends BaseUIFilter {

    private final static String TAG = "ShopServiceAnalysis";

    /**
     * productTypeIndex points at the customer selector, sent as BranchCode. stockIndex points at
     * the product number row, sent as ProductCode.
     */
    int startTimeIndex, endTimeIndex, stockIndex, groupIndex, productTypeIndex, institutionIndex, searchTypeIndex, openTimeIndex;
    @Override
    protected void initFilter() {
        mFilters.clear();
        // Both ends of the range start at the current time when initFilter runs.
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex=0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex=1;
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex=2;

        final InputItemModel group = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex=3;
        group.datas = groupsInfo;
        mFilters.add(group);

        final InputItemModel customer = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        customer.datas = customers;
        productTypeIndex=4;
        mFilters.add(customer);

        final InputItemModel institution = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex=5;
        institution.isMultiSelect = true;
        institution.datas = instituteInfo;
        mFilters.add(institution);

        final ArrayList<SelectorItemModel> searchTypes = new ArrayList<>();
        searchTypes.add(new SelectorItemModel(new SearchType(0, "查询条件: 按店铺"), false));
        searchTypes.add(new SelectorItemModel(new SearchType(1, "查询条件: 按日期"), false));
        searchTypes.add(new SelectorItemModel(new SearchType(2, "查询条件: 按时段"), false));
        // The first entry (key 0) starts selected, so the query-type row has a value before the
        // user touches it.
        final ArrayList<SelectorItemModel> selectedSearch = new ArrayList<>(1);
        selectedSearch.add(searchTypes.get(0));
        // This constructor takes the preselected list in place of a plain initial value.
        final InputItemModel searchType = new InputItemModel(3, "查询条件", selectedSearch);
        searchTypeIndex=6;
        searchType.datas = searchTypes;
        mFilters.add(searchType);

        // The open-date row also defaults to the current time and is sent as ShopDate.
        mFilters.add(new InputItemModel(4, "开店日期", new Date(), 5));
        openTimeIndex=7;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate",mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate",mFilters.get(endTimeIndex).getParamsValue());
        // TextUtils.isEmpty treats both null and "" as empty. A group or institution row with no
        // value therefore falls back to listToSTring of the full list.
        params.put("GroupCode",TextUtils.isEmpty(mFilters.get(groupIndex).getParamsValue())? listToSTring(groupsInfo):mFilters.get(groupIndex).getParamsValue());
        params.put("ProductCode",mFilters.get(stockIndex).getParamsValue());
        params.put("BranchCode",mFilters.get(productTypeIndex).getParamsValue());
        params.put("DistrCode",TextUtils.isEmpty(mFilters.get(institutionIndex).getParamsValue())? listToSTring(instituteInfo):mFilters.get(institutionIndex).getParamsValue());
        // SelectType is sent with no fallback because the query-type row is preselected in
        // initFilter.
        params.put("SelectType",mFilters.get(searchTypeIndex).getParamsValue());
        params.put("ShopDate",mFilters.get(openTimeIndex).getParamsValue());

        return params;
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
        // Each list is requested only while it is empty, so later starts reuse what is already
        // loaded.
        if (customers.size() == 0) {
            getCustomersInfo();
        }

        if (groupsInfo.size() == 0) {
            getGroupInfo();
        }

        if (instituteInfo.size() == 0) {
            getDistrictCodes();
        }

    }

    /**
     * A fixed option for the query-type row. showValue gives the label, and paramValue turns the
     * int key into a string, so key 2 becomes "2".
     */
    static class SearchType implements SelectableItem{

        private String value;
        private int key;
        
        public SearchType(int key, String value){
            this.key = key;
            this.value = value;
        }
        
        @Override
        public String showValue() {
            return value;
        }

        @Override
        public String paramValue() {
            return String.valueOf(key);
        }
    }
}
