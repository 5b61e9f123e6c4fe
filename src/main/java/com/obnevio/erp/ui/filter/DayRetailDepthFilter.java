/*
 * Builds a filter with a date range, institution, group, product and customer rows plus two
 * comparison conditions on sales and stock quantities, then maps the choices to request
 * parameters. initFilter adds the rows in a fixed order and records their positions in index
 * fields that getSearchParams reads back. onStart loads the customer, group and district lists
 * only when they are empty. It rebuilds the search type and symbol lists on every start, and the
 * rows keep references to these lists.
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

/**
 * 查询筛选  日返深齐货率
 *
 */
public class DayRetailDepthFilter extends BaseUIFilter {
    private static final String TAG = "DayRetailDepthFilter";

    /**
     * Each index must equal the row's position in mFilters at the time of its add; inserting or
     * moving a row means shifting every later index.
     */
    int startTimeIndex;
    int endTimeIndex;

    int institutionIndex;
    int groupIndex;
    int stockIndex;

    int productTypeIndex;

    int saleMatchIndex;
    int saleSymbolIndex;
    int salesVolumeIndex;

    int stockMatchIndex;
    int stockSymbolIndex;
    int stockVolumeIndex;
    int rankingIndex;
    int searchTypeIndex;

    @Override
    protected void initFilter() {
        mFilters.clear();
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        InputItemModel institutionSearch = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        institutionSearch.isMultiSelect = true;
        institutionSearch.datas = this.instituteInfo;
        mFilters.add(institutionSearch);
        InputItemModel groupSearch = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        groupSearch.isMultiSelect = true;
        groupSearch.datas = this.groupsInfo;
        mFilters.add(groupSearch);
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;

        // The row at productTypeIndex draws its options from customers, and its choice is sent as
        // BranchCode.
        InputItemModel typeSearch = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 5;
        typeSearch.datas = this.customers;
        mFilters.add(typeSearch);

        // Each comparison takes three rows: a type-5 row, a symbol picker sharing symbolInfo, and
        // a quantity entry that defaults to "2" for sales and "1" for stock.
        mFilters.add(new InputItemModel(5, getString(R.string.holderSaleMatch), null, 2));
        saleMatchIndex = 6;
        InputItemModel saleSymbolSearch = new InputItemModel(3, getString(R.string.holderSymbol), null, 3);
        saleSymbolIndex = 7;
        saleSymbolSearch.datas = this.symbolInfo;
        mFilters.add(saleSymbolSearch);
        mFilters.add(new InputItemModel(0, getString(R.string.holderSaleMatchDay), "2", 5));
        salesVolumeIndex = 8;

        mFilters.add(new InputItemModel(5, getString(R.string.holderStockMatch), null, 2));
        stockMatchIndex = 9;
        InputItemModel stockSymbolSearch = new InputItemModel(3, getString(R.string.holderSymbol), null, 3);
        stockSymbolIndex = 10;
        stockSymbolSearch.datas = this.symbolInfo;
        mFilters.add(stockSymbolSearch);
        mFilters.add(new InputItemModel(0, getString(R.string.holderStock), "1", 5));
        stockVolumeIndex = 11;

        // Entry with default "30", sent as TOPPM.
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), "30", 5));
        rankingIndex = 12;
        InputItemModel searchTypeItem = new InputItemModel(3, getString(R.string.holderSearchType), null, 5);
        searchTypeItem.datas = this.shopTypeInfo;
        searchTypeIndex = 13;

        mFilters.add(searchTypeItem);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        // Empty institution or group choices fall back to the value listToSTring builds from the
        // whole loaded list instead of an empty string.
        params.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());
        // An empty search type sends "0", the code parseSearchLX gives its first option.
        params.put("SelectType", "".equals(mFilters.get(searchTypeIndex).getParamsValue()) ? "0" : mFilters.get(searchTypeIndex).getParamsValue());
        // An empty symbol choice sends "0", the code parseSymbol gives ">", so an untouched picker
        // sends the same value as choosing ">"; the stock symbol works the same way.
        params.put("LRelationType", "".equals(mFilters.get(saleSymbolIndex).getParamsValue()) ? "0" : mFilters.get(saleSymbolIndex).getParamsValue());
        params.put("LsQuantity", mFilters.get(salesVolumeIndex).getParamsValue());
        params.put("SRelationType", "".equals(mFilters.get(stockSymbolIndex).getParamsValue()) ? "0" : mFilters.get(stockSymbolIndex).getParamsValue());
        params.put("SelectType", "".equals(mFilters.get(searchTypeIndex).getParamsValue()) ? "0" : mFilters.get(searchTypeIndex).getParamsValue());
        params.put("StockQuantity", mFilters.get(stockVolumeIndex).getParamsValue());
        params.put("TOPPM", mFilters.get(rankingIndex).getParamsValue());
        // IsSub is always sent as "0"; no row controls it.
        params.put("IsSub", "0");
        return params;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Lists are fetched only while empty, so later starts reuse what is already loaded; groups
        // here come from getGroupInfo.
        if(customers.size()==0){
            getCustomersInfo();
        }
        if(groupsInfo.size()==0){
            getGroupInfo();
        }
        if(this.instituteInfo.size() == 0) {
            this.getDistrictCodes();
        }
        // The search type and symbol lists are cleared and refilled on every start, so rows built
        // in initFilter see the fresh entries through their shared references.
        parseSearchLX();
        parseSymbol();
    }

    protected void parseSearchLX(){
        this.shopTypeInfo.clear();
        this.shopTypeInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("0","办事处"), false));
        this.shopTypeInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("1","店铺"), false));
        this.shopTypeInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("2","款色"), false));
    }
    //符号比较
    protected void parseSymbol(){
        // Codes 0 to 4 are the values sent as LRelationType and SRelationType; clearing first
        // keeps repeated starts from duplicating entries.
        this.symbolInfo.clear();
        this.symbolInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("0",">"), false));
        this.symbolInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("1","<"), false));
        this.symbolInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("2","="), false));
        this.symbolInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("3",">="), false));
        this.symbolInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("4","<="), false));
    }
    /**
     * No custom view holder is created, and bindCustomFilterData below has nothing to bind.
     */
    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int position) {

    }
}
