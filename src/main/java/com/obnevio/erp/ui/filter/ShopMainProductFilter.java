/*
 * Builds the input rows for a shop product query screen and turns the chosen values into a request
 * parameter map. initFilter appends seventeen InputItemModel rows to mFilters and records each
 * row's position in an index field. getSearchParams reads rows back only through those indices, so
 * the two must change together. onStart fetches any inherited lookup list that is still empty and
 * rebuilds the fixed search-way and comparison-symbol lists, which the selector rows share by
 * reference. When a response for the "SearchPingP" operation arrives, the brand row is preset to
 * the first brand.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class ShopMainProductFilter extends BaseUIFilter {

    /**
     * Positions of rows in mFilters, each assigned in initFilter as its row is added. An index
     * that no longer matches the add order makes getSearchParams read the wrong row.
     * productTypeIndex holds the customer selector, whose value goes out as BranchCode.
     */
    int dateTimeIndex, productTypeIndex, stockIndex, daysIndex,
            saleMatchIndex, saleSymbolIndex, salesVolumeIndex,
            stockMatchIndex, stockSymbolIndex, stockVolumeIndex,
            groupIndex, brandIndex, institutionIndex, storageIndex, sizeIndex, searchWayIndex,productionTypeIndex;
    @Override
    protected void initFilter() {

        // Clearing first lets initFilter run again without duplicating rows, and keeps each index
        // equal to the row's position counted from zero.
        mFilters.clear();
        mFilters.add(new InputItemModel(4, getString(R.string.holderDateTime), new Date(), 5));
        dateTimeIndex=0;
        final InputItemModel customer = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex=1;
        // datas refers to the same list object as customers, so entries added to that list later
        // in onStart are seen by this row without rebuilding it.
        customer.datas = customers;
        mFilters.add(customer);

        final InputItemModel institution = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex=2;
        institution.isMultiSelect = true;
        institution.datas = instituteInfo;
        mFilters.add(institution);

        final InputItemModel group = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex=3;
        group.isMultiSelect = true;
        group.datas = groupsInfo;
        mFilters.add(group);


        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex=4;

        // The day count starts at "30" and is sent as Days.
        mFilters.add(new InputItemModel(0, getString(R.string.holderDay), "30", 5));
        daysIndex=5;

        mFilters.add(new InputItemModel(5, getString(R.string.holderSaleMatch), null, 2));
        saleMatchIndex=6;

        final InputItemModel symbol1 = new InputItemModel(3, getString(R.string.holderSymbol), null, 3);
        saleSymbolIndex=7;
        // Both comparison rows point at the same symbolInfo list, which parseSymbol fills in
        // onStart.
        symbol1.datas = symbolInfo;
        mFilters.add(symbol1);

        // The sale and stock quantity thresholds both start at "-100".
        mFilters.add(new InputItemModel(0, getString(R.string.holderSaleMatchDay), "-100", 5));
        salesVolumeIndex=8;

        mFilters.add(new InputItemModel(5, getString(R.string.holderStockMatch), null, 2));
        stockMatchIndex=9;

        final InputItemModel symbol2 = new InputItemModel(3, getString(R.string.holderSymbol), null, 3);
        stockSymbolIndex=10;
        symbol2.datas = symbolInfo;
        mFilters.add(symbol2);

        mFilters.add(new InputItemModel(0, getString(R.string.holderStock), "-100", 5));
        stockVolumeIndex=11;

        final InputItemModel brand = new InputItemModel(3, getString(R.string.holderBrand), null, 5);
        brandIndex=12;
        brand.datas = brandInfo;
        mFilters.add(brand);

        final InputItemModel storage = new InputItemModel(3, getString(R.string.holderStorage), null, 5);
        storage.isMultiSelect = true;
        storageIndex=13;
        storage.datas = storageInfo;
        mFilters.add(storage);

        final InputItemModel size = new InputItemModel(3, getString(R.string.holderChooseSize), null, 5);
        size.isMultiSelect = true;
        sizeIndex=14;
        size.datas = sizeInfo;
        mFilters.add(size);



        final InputItemModel searchWay = new InputItemModel(3, getString(R.string.holderSearchWay), null, 5);

        // Unlike the institution, group, storage and size rows, the search-way row is
        // single-select; its options come from parseSearchWay.
        searchWay.datas = shopWayInfo;
        searchWayIndex=15;
        mFilters.add(searchWay);

        final InputItemModel product = new InputItemModel(3, getString(R.string.holderChooseProduct), null, 10);
        product.isMultiSelect = true;
        productionTypeIndex=16;
        product.datas = productionTypeInfo;
        mFilters.add(product);

    }

    @Override
    public void onRequestResult(RequestResult requestResult) {
        super.onRequestResult(requestResult);
        // Only a response whose request carried OpType "SearchPingP" presets the brand. A missing
        // OpType makes equals return false, so every other response gets only the base handling.
        if ("SearchPingP".equals(requestResult.requestJob.getParams().get("OpType"))) {
            //默认选中第一个品牌
            if (brandInfo.size() > 0) {
                mFilters.get(brandIndex).setValue(brandInfo.get(0));
            }
        }
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(dateTimeIndex).getParamsValue());
        params.put("Days", mFilters.get(daysIndex).getParamsValue());
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        // A multi-select row that comes back as "" is replaced by listToSTring of its whole lookup
        // list. GroupCode, StockCode and HXSize use the same fallback.
        params.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue())?listToSTring(instituteInfo):mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue())?listToSTring(groupsInfo):mFilters.get(groupIndex).getParamsValue());
        // With no symbol chosen, LRelationType is "0", the key of the first entry built in
        // parseSymbol. SRelationType and SelectType fall back to "0" the same way.
        params.put("LRelationType", "".equals(mFilters.get(saleSymbolIndex).getParamsValue())? "0":mFilters.get(saleSymbolIndex).getParamsValue());
        params.put("LsQutity", mFilters.get(salesVolumeIndex).getParamsValue());
        params.put("SRelationType", "".equals(mFilters.get(stockSymbolIndex).getParamsValue())? "0":mFilters.get(stockSymbolIndex).getParamsValue());
        params.put("StockQutity", mFilters.get(stockVolumeIndex).getParamsValue());
        params.put("PingPCode", mFilters.get(brandIndex).getParamsValue());
        params.put("StockCode", "".equals(mFilters.get(storageIndex).getParamsValue())?listToSTring(storageInfo):mFilters.get(storageIndex).getParamsValue());
        params.put("SelectType", "".equals(mFilters.get(searchWayIndex).getParamsValue())? "0":mFilters.get(searchWayIndex).getParamsValue());//查询方式 
        params.put("HXSize", "".equals(mFilters.get(sizeIndex).getParamsValue())?listToSTring(sizeInfo):mFilters.get(sizeIndex).getParamsValue());//尺码集合
        // These flags are fixed and sent as "0" on every query.
        params.put("IsYards","0");
        params.put("IsDetailed", "0");//是否明细
        params.put("IsDL", "0");//是否代理

        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lookup list is fetched only while it is empty, so returning to the screen reuses
        // lists that are already loaded.
        if (customers.size() == 0) {
            getCustomersInfo();
        }

        if (groupsInfo.size() == 0) {
            getGroupInfo();
        }

        if (instituteInfo.size() == 0) {
            getDistrictCodes();
        }

        if (storageInfo.size() == 0) {
            getStorageInfo();
        }

        if (brandInfo.size() == 0) {
            getBrandInfo(false);
        }

        if (sizeInfo.size() == 0) {
            getSizeInfo();
        }

        if (productionTypeInfo.size() == 0) {
            getProductionTypeInfo();
        }

        // Unlike the lookup lists, these two are rebuilt locally on every start rather than
        // fetched.
        parseSearchWay();
        parseSymbol();
    }

    protected void parseSearchWay(){
        // Clearing before adding keeps the list at three entries however often onStart runs. The
        // search-way row sees the refill because it holds this same list object.
        shopWayInfo.clear();
        shopWayInfo.add(new SelectorItemModel(new ShopType("0","店铺"),false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("1","办事处"),false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("2","款色"),false));
    }
    protected void parseSymbol(){
        // Keys "0" to "4" pair with >, <, =, >= and <= in that order. Clearing first keeps the
        // list at five entries across repeated starts.
        symbolInfo.clear();
        symbolInfo.add(new SelectorItemModel(new ShopType("0",">"),false));
        symbolInfo.add(new SelectorItemModel(new ShopType("1","<"),false));
        symbolInfo.add(new SelectorItemModel(new ShopType("2","="),false));
        symbolInfo.add(new SelectorItemModel(new ShopType("3",">="),false));
        symbolInfo.add(new SelectorItemModel(new ShopType("4","<="),false));
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        // Returns null because every row here is a standard InputItemModel, with no custom view
        // holder.
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }
}
