/*
 * Builds the order and purchase search form with date range, institution, group, product,
 * customer, year, quarter, band, search type and search way inputs, and maps it to request
 * parameters. initFilter adds eleven items to mFilters and stores each position in an index field
 * that getSearchParams uses to read values back. Selectors are bound to inherited option lists,
 * which onStart loads when empty. The two search option lists are rebuilt locally on each start.
 * Empty institution and group choices fall back to a string built from the whole option list, and
 * empty search type or way choices fall back to "0".
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class GoodOrderPurchaseFilter extends BaseUIFilter{

    private static final String TAG = GoodOrderPurchaseFilter.class.getSimpleName();

    /**
     * These indexes must match the order of the add calls in initFilter. Two of them are assigned
     * before their item is added, so the value still equals the list size at the time of the add.
     */
    int startTimeIndex;
    int endTimeIndex;
    int productTypeIndex;
    int stockIndex;
    int bandIndex;
    int yearIndex;
    int quarterIndex;
    int institutionIndex;
    int groupIndex;
    int searchTypeIndex;
    int searchWayIndex;


    @Override
    protected void initFilter() {
        mFilters.clear();
        // Both ends of the date range start at the current date.
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        InputItemModel institutionItem = new InputItemModel(3, getString(R.string.holderSelectInstitution), null,5);
        institutionIndex = 2;
        // Institution and group allow several choices to be picked at once.
        institutionItem.isMultiSelect = true;
        institutionItem.datas = instituteInfo;
        mFilters.add(institutionItem);
        InputItemModel groupItem = new InputItemModel(3, getString(R.string.holderSelectGroup), null,5);
        groupIndex = 3;
        groupItem.isMultiSelect = true;
        groupItem.datas = groupsInfo;
        mFilters.add(groupItem);
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;
        InputItemModel customerItem = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        // The customer selector's position is stored in productTypeIndex, and its value is sent as
        // BranchCode.
        productTypeIndex = 5;
        customerItem.datas = customers;
        mFilters.add(customerItem);
        InputItemModel yearItem = new InputItemModel(3, getString(R.string.holderYearSearch), null,5);
        yearIndex = 6;
        yearItem.datas = yearInfo;
        mFilters.add(yearItem);
        InputItemModel quarterItem = new InputItemModel(3, getString(R.string.holderYearQuarter), null,5);
        quarterIndex = 7;
        quarterItem.datas = quarterInfo;
        mFilters.add(quarterItem);
        InputItemModel bandItem = new InputItemModel(3, getString(R.string.holderBand), null,10);
        bandIndex = 8;
        bandItem.datas = bandInfo;
        mFilters.add(bandItem);
        InputItemModel searchTypeItem = new InputItemModel(3, getString(R.string.holderSearchType), null,5);
        // shopTypeInfo and shopWayInfo are empty until onStart calls parseSearchLX and
        // parseSearchWay, which fill these same list objects.
        searchTypeItem.datas = shopTypeInfo;
        searchTypeIndex = 9;
        mFilters.add(searchTypeItem);
        InputItemModel searchWayItem = new InputItemModel(3, getString(R.string.holderSearchWay), null,5);
        searchWayItem.datas = shopWayInfo;
        searchWayIndex = 10;
        mFilters.add(searchWayItem);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate",mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate",mFilters.get(endTimeIndex).getParamsValue());
        params.put("BranchCode",mFilters.get(productTypeIndex).getParamsValue());
        params.put("ProductCode",mFilters.get(stockIndex).getParamsValue());
        params.put("BoDuanCode",mFilters.get(bandIndex).getParamsValue());
        // An empty institution or group choice is replaced by listToSTring over the whole option
        // list, so the request covers every listed institution or group instead of sending an
        // empty code.
        params.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());
        params.put("YearCode", mFilters.get(yearIndex).getParamsValue());
        params.put("QuarterCode", mFilters.get(quarterIndex).getParamsValue());
        // When nothing is picked, SelectType and SelectMethods default to "0", the code of the
        // first option built in parseSearchLX and parseSearchWay.
        params.put("SelectType", "".equals(mFilters.get(searchTypeIndex).getParamsValue()) ? "0" : mFilters.get(searchTypeIndex).getParamsValue());
        params.put("SelectMethods","".equals(mFilters.get(searchWayIndex).getParamsValue()) ? "0" : mFilters.get(searchWayIndex).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each remote list is requested only when it has no entries yet.
        if(customers.size() == 0) getCustomersInfo();
        if(groupsInfo.size() == 0) getGroupInfo();
        if(instituteInfo.size() == 0) getDistrictCodes();
        if(yearInfo.size() == 0) getYearInfo();
        if(quarterInfo.size() == 0) getQuarterInfo();
        if(bandInfo.size() == 0) getBandInfo();

        // The fixed option lists are rebuilt on every start, after super.onStart.
        parseSearchLX();
        parseSearchWay();
    }

    /**
     * Clearing before adding keeps the list at exactly two options no matter how often onStart
     * runs.
     */
    protected void parseSearchLX(){
        shopTypeInfo.clear();
        shopTypeInfo.add(new SelectorItemModel(new ShopType("0","店铺"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("1","办事处"),false));
    }

    /**
     * Gives three fixed options with codes "0", "1" and "2"; the code is what is sent as
     * SelectMethods.
     */
    protected void parseSearchWay(){
        shopWayInfo.clear();
        shopWayInfo.add(new SelectorItemModel(new ShopType("0","款色"),false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("1","品类"),false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("2","系列"),false));
    }


    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int itemViewType) {


    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }
}
