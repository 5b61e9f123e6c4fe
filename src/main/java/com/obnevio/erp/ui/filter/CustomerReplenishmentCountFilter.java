/*
 * Builds the rows of a query filter screen and turns the user's choices into a request parameter
 * map. initFilter fills mFilters in a fixed order and stores each row's position in an index
 * field, and getSearchParams reads the rows back through those indices. Several rows point at
 * option lists that onStart loads only while they are empty. Because each row holds the same list
 * object, options added after initFilter still appear in it.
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

/**
 * 查询筛选  客户进货统计
 *
 */
public class CustomerReplenishmentCountFilter extends BaseUIFilter {

    private static final String TAG = "CustomerReplenishmentCountFilter";

    /**
     * Each index is the position of its row in mFilters, set in initFilter right after the
     * matching add; if the adds are reordered these values must change too, or getSearchParams
     * reads the wrong rows.
     */
    int startTimeIndex;
    int endTimeIndex;
    int stockIndex;
    int yearIndex;
    int quarterIndex;
    int bandIndex;
    int brandIndex;
    int selectIndex;
    int barchGroupIndex;
    int orderTypeIndex;
    int clientIndex;
    int branchNameIndex;
    @Override
    protected void initFilter() {
        // Clearing first makes positions start again at 0, so the hard-coded indices stay valid if
        // initFilter runs more than once.
        mFilters.clear();
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 2;
        InputItemModel yearSearch = new InputItemModel(3, getString(R.string.holderYearSearch), null, 5);
        yearIndex = 3;
        // The row gets a reference to yearInfo, not a copy, so options onStart adds to that list
        // later show up in this row; the quarter, band, brand, group, order type and customer rows
        // work the same way.
        yearSearch.datas = this.yearInfo;
        mFilters.add(yearSearch);
        InputItemModel quarterSearch = new InputItemModel(3, getString(R.string.holderYearQuarter), null, 5);
        quarterIndex = 4;
        quarterSearch.datas = this.quarterInfo;
        mFilters.add(quarterSearch);
        InputItemModel bandSearchSearch = new InputItemModel(3, getString(R.string.holderBand), null, 5);
        bandIndex = 5;
        bandSearchSearch.datas = this.bandInfo;
        mFilters.add(bandSearchSearch);
        InputItemModel brandSearch = new InputItemModel(3, getString(R.string.holderBrand), null, 5);
        brandIndex = 6;
        // Brand allows several picks; an empty pick is widened to the whole brand list in
        // getSearchParams.
        brandSearch.isMultiSelect = true;
        brandSearch.datas = this.brandInfo;

        mFilters.add(brandSearch);
        ArrayList typeDatas = new ArrayList<>();
        typeDatas.add(new SelectorItemModel(new SelectType("按流水",0),false));
        typeDatas.add(new SelectorItemModel(new SelectType("按款色",1),false));
        typeDatas.add(new SelectorItemModel(new SelectType("按时间",2),false));
        typeDatas.add(new SelectorItemModel(new SelectType("按店铺",3),false));
        typeDatas.add(new SelectorItemModel(new SelectType("按条形码",4),false));
        // The query type row starts with its first option (param 0) passed in as the initial
        // value, so it is not empty on first display.
        ArrayList select = new ArrayList<>();
        select.add(typeDatas.get(0));
        InputItemModel typeSearch = new InputItemModel(3, "查询类型", select, 5);
        selectIndex = 7;
        typeSearch.datas = typeDatas;
        mFilters.add(typeSearch);
        //客户组选择
        InputItemModel barchGroupSearch = new InputItemModel(3, "客户组别", null, 5);
        barchGroupIndex = 8;
        barchGroupSearch.isMultiSelect = true;
        barchGroupSearch.datas = this.groupsInfo;
        mFilters.add(barchGroupSearch);
        //订单类型
        InputItemModel orderTypeSearch = new InputItemModel(3, "订单类型", null, 5);
        orderTypeIndex = 9;
        orderTypeSearch.datas = this.orderTypeInfos;
        mFilters.add(orderTypeSearch);
        //客户编号
        InputItemModel customers = new InputItemModel(3, "客户编号", null, 5);
        clientIndex = 10;
        customers.datas = this.customers;
        mFilters.add(customers);
        //客户名称
        InputItemModel branchNameSearch = new InputItemModel(0, "客户名称", "", 5);
        branchNameIndex = 11;
        mFilters.add(branchNameSearch);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        params.put("YearCode", mFilters.get(yearIndex).getParamsValue());
        params.put("QuarterCode", mFilters.get(quarterIndex).getParamsValue());
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        // An empty brand choice falls back to the value listToSTring derives from the full
        // brandInfo list, instead of sending an empty string.
        String ping_p_code=mFilters.get(brandIndex).getParamsValue().equals("")?listToSTring(brandInfo):mFilters.get(brandIndex).getParamsValue();
        params.put("PingPCode", ping_p_code);
        params.put("BoDuanCode",mFilters.get(bandIndex).getParamsValue());
        params.put("SelectType",mFilters.get(selectIndex).getParamsValue());
        // TextUtils.isEmpty treats both null and "" as empty and maps them to "", so OrderTypeId
        // is always a non-null string.
        String orderTypeId = TextUtils.isEmpty(mFilters.get(orderTypeIndex).getParamsValue()) ? "" : mFilters.get(orderTypeIndex).getParamsValue();
        params.put("OrderTypeId",orderTypeId);
        // Customer groups use the same fallback as brands: no selection means the value built from
        // all of groupsInfo.
        String branchGroups=mFilters.get(barchGroupIndex).getParamsValue().equals("")?listToSTring(groupsInfo):mFilters.get(barchGroupIndex).getParamsValue();
        params.put("BarchGroupId",branchGroups);
        // 客户编号
        String branchCode = TextUtils.isEmpty(mFilters.get(clientIndex).getParamsValue()) ? "" : mFilters.get(clientIndex).getParamsValue();
        params.put("BranchCode", branchCode);
        // LoginCode comes from userInfo's branch code, not from any filter row.
        params.put("LoginCode",userInfo.getBranchCode());
        params.put("BranchName",mFilters.get(branchNameIndex).getParamsValue());
        return  params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each list is fetched only while it is empty, so returning to the screen does not reload
        // data already held; groups here come from getGroupInfoCountry rather than getGroupInfo.
        if(customers.size()==0){
            getCustomersInfo();
        }
        if(groupsInfo.size()==0){
            getGroupInfoCountry();
        }
        if(this.instituteInfo.size() == 0) {
            this.getDistrictCodes();
        }
        if(this.yearInfo.size() == 0) {
            this.getYearInfo();
        }
        if(this.quarterInfo.size() == 0) {
            this.getQuarterInfo();
        }
        if(this.bandInfo.size() == 0) {
            this.getBandInfo();
        }
        if(this.brandInfo.size() == 0) {
            this.getBrandInfo();
        }
        if(orderTypeInfos.isEmpty()){
           getOrderTypeInfos();
        }
        // These two lists are rebuilt on every start, and the clear at the top of each method
        // keeps repeated starts from piling up duplicate options.
        parseSearchLX();
        parseSearchWay();
    }

    protected void parseSearchLX(){
        this.shopTypeInfo.clear();
        this.shopTypeInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("0","全部"), false));
        this.shopTypeInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("1","店铺"), false));
        this.shopTypeInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("2","办事处"), false));
        this.shopTypeInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("3","总代理"),false));
    }
    //搜索方式
    protected void parseSearchWay(){
        this.shopWayInfo.clear();
        this.shopWayInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("0","全部"), false));
        this.shopWayInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("1","品类"), false));
        this.shopWayInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("2","系列"), false));
        this.shopWayInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("3","色号"), false));
        this.shopWayInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("4","品色"),false));


    }
    /**
     * Fixed option for the query type row: it shows its label and sends its integer code as text,
     * e.g. new SelectType("按条形码",4).paramValue() returns "4".
     */
    static class SelectType implements SelectableItem{
        String showValue;
        int paramValue;
        public  SelectType(String showValue,int paramValue){
            this.showValue=showValue;
            this.paramValue=paramValue;
        }
        @Override
        public String showValue() {
            return showValue;
        }

        @Override
        public String paramValue() {
            return String.valueOf(paramValue);
        }
    }

    /**
     * No custom view holder is created; every row is declared through mFilters in initFilter.
     */
    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Left empty because createCustomFilterView supplies no holder of its own.
     */
    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int position) {

    }
}
