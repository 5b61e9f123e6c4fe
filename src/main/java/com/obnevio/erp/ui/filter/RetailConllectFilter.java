/*
 * Builds the search inputs for a retail collection screen and converts them into request
 * parameters. initFilter adds twenty-one inputs to mFilters in a fixed order and stores each
 * position in an index field that getSearchParams relies on. Adding, removing or reordering an
 * input therefore means renumbering every later index. Listeners wire the distribution, money,
 * size and category toggles together so they enable or disable one another. onStart fetches each
 * shared option list only when it is empty, and the selectors hold references to those same lists.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class RetailConllectFilter extends BaseUIFilter {
    private static final String TAG = "RetailCollectAnalyzeFilter";

    /**
     * Positions in mFilters fixed by initFilter's add order, from 0 for the start date to 20 for
     * the shop selector.
     */
    int startTimeIndex;
    int endTimeIndex;
    int brandIndex;
    int productTypeIndex;
    int stockIndex;
    int payIndex;
    int institutionIndex;
    int groupIndex;
    int cashierIndex;
    int shopperIndex;
    int yearIndex;
    int quarterIndex;
    int bandIndex;
    int areaIndex;
    int pinleiIndex;
    int distributeIndex;
    int moneyIndex;
    int sizeIndex;
    int priceIndex;
    int categoryIndex;
    int shopIndex;


    @Override
    protected void initFilter() {
        mFilters.clear();
        // Both dates are seeded with the current date and time.
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        // Brand, payment, institution, group and category selectors allow several choices;
        // getSearchParams sends every entry of the list when one of them is left empty.
        InputItemModel itemModel = new InputItemModel(3, getString(R.string.holderBrand), null, 5);
        itemModel.isMultiSelect = true;
        brandIndex = 2;
        itemModel.datas = brandInfo;
        mFilters.add(itemModel);
        // The customer selector is tracked as productTypeIndex and sent as BranchCode.
        itemModel = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 3;
        itemModel.datas = customers;
        mFilters.add(itemModel);
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;
        itemModel = new InputItemModel(3, getString(R.string.holderPay), null, 5);
        itemModel.isMultiSelect = true;
        payIndex = 5;
        itemModel.datas = payInfo;
        mFilters.add(itemModel);
        itemModel = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        itemModel.isMultiSelect = true;
        institutionIndex = 6;
        itemModel.datas = instituteInfo;
        mFilters.add(itemModel);
        itemModel = new InputItemModel(3, getString(R.string.holderSelectGroup) , null, 5);
        itemModel.isMultiSelect = true;
        groupIndex = 7;
        itemModel.datas = groupsInfo;
        mFilters.add(itemModel);
        mFilters.add(new InputItemModel(0, getString(R.string.holderCashier), null, 5));
        cashierIndex = 8;
        itemModel = new InputItemModel(3, getString(R.string.holderShopper), null, 5);
        shopperIndex = 9;
        itemModel.datas = shopperInfo;
        mFilters.add(itemModel);
        itemModel = new InputItemModel(3, getString(R.string.holderYearSearch), null, 5);
        yearIndex = 10;
        itemModel.datas = yearInfo;
        mFilters.add(itemModel);
        itemModel = new InputItemModel(3, getString(R.string.holderYearQuarter), null, 5);
        quarterIndex = 11;
        itemModel.datas = quarterInfo;
        mFilters.add(itemModel);
        itemModel = new InputItemModel(3, getString(R.string.holderBand), null, 5);
        bandIndex = 12;
        itemModel.datas = bandInfo;
        mFilters.add(itemModel);
        itemModel = new InputItemModel(3, getString(R.string.holderArea), null, 5);
        areaIndex = 13;
        itemModel.datas = areaInfo;
        mFilters.add(itemModel);
        itemModel = new InputItemModel(3, getString(R.string.holderCategory), null, 5);
        itemModel.isMultiSelect = true;
        pinleiIndex = 14;
        itemModel.datas = categoryInfo;
        mFilters.add(itemModel);
        // first, forth, five and second hold the distribution, money, size and category toggles,
        // all starting off; they are locals so the listeners below can capture them.
        InputItemModel first = new InputItemModel(2, getString(R.string.holderDistribution), false, 3);
        distributeIndex = 15;
        mFilters.add(first);
        InputItemModel forth = new InputItemModel(2, getString(R.string.holderMoney), false, 3);
        moneyIndex = 16;
        mFilters.add(forth);
        InputItemModel five = new InputItemModel(2, getString(R.string.holderSize), false, 3);
        sizeIndex = 17;
        mFilters.add(five);

        // The price toggle is the only one that starts on, and it gets no listener, so it never
        // changes the others.
        itemModel = new InputItemModel(2, getString(R.string.holderPrice), true, 3);
        priceIndex = 18;
        mFilters.add(itemModel);
        InputItemModel second = new InputItemModel(2, getString(R.string.holderButtonCategory), false, 3);
        categoryIndex = 19;
        mFilters.add(second);
        // The shop selector is single-choice and is sent unchanged as ShopType, with no fallback
        // when empty.
        itemModel = new InputItemModel(3, getString(R.string.holderShop), null, 4);
        shopIndex = 20;
        itemModel.datas = shopInfo;
        mFilters.add(itemModel);


        // The category toggle is only available while distribution, money and size are all off
        first.setListener(value -> {
            // The lambda argument is only null-checked; each flag is re-read from its item, so the
            // check sees all three toggles' current states. Example: distribution on, money and
            // size off makes !f false, so category is disabled.
            if (value != null){
                Boolean f = (Boolean) first.getValue();
                Boolean t = (Boolean) forth.getValue();
                   Boolean s = (Boolean) five.getValue();
                // Category stays available only while none of distribution, money and size is set;
                // the same check is repeated in the money and size listeners so any of the three
                // can re-enable it.
                if (!f && !t && !s){

                    second.setEnabled(true);
                }else {
                    second.setEnabled(false);
                }
            }
        });
        forth.setListener(value -> {
            if (value != null){
                Boolean f = (Boolean) first.getValue();
                Boolean t = (Boolean) forth.getValue();
                Boolean s = (Boolean) five.getValue();
                if (!f && !t && !s){

                    second.setEnabled(true);
                }else {
                    second.setEnabled(false);
                }
                // Money and size exclude each other: with money on, size is disabled, and size is
                // enabled again only when money is off and category is also off.
                if (!t && !(Boolean) second.getValue()){

                    five.setEnabled(true);
                }else {
                    five.setEnabled(false);
                }
            }
        });
        five.setListener(value -> {
            if (value != null){
                Boolean f = (Boolean) first.getValue();
                Boolean t = (Boolean) forth.getValue();
                Boolean s = (Boolean) five.getValue();
                if (!f && !t && !s){

                    second.setEnabled(true);
                }else {
                    second.setEnabled(false);
                }
                // Mirror of the money rule: size on disables money, and money returns only when
                // size and category are both off.
                if (!s && !(Boolean) second.getValue()){

                    forth.setEnabled(true);
                }else {
                    forth.setEnabled(false);
                }
            }
        });
        second.setListener(value -> {
            if (value != null){
                Boolean f = (Boolean) second.getValue();
                // Category on disables distribution, money and size together; turning it off
                // enables all three at once.
                if (f){

                    five.setEnabled(false);
                    forth.setEnabled(false);
                    first.setEnabled(false);
                }else {
                    five.setEnabled(true);
                    forth.setEnabled(true);
                    first.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("BeginDate",mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate",mFilters.get(endTimeIndex).getParamsValue());
        // An empty brand choice becomes listToSTring over all of brandInfo; payment, institution,
        // group and category (PinLeiCode) use the same fallback to their full lists.
        params.put("PingPCode",mFilters.get(brandIndex).getParamsValue().equals("")?listToSTring(brandInfo):mFilters.get(brandIndex).getParamsValue());
        params.put("BranchCode",mFilters.get(productTypeIndex).getParamsValue());
        params.put("ProductCode",mFilters.get(stockIndex).getParamsValue());
        params.put("PayType",mFilters.get(payIndex).getParamsValue().equals("")?listToSTring(payInfo):mFilters.get(payIndex).getParamsValue());
        params.put("DistrCode",mFilters.get(institutionIndex).getParamsValue().equals("")?listToSTring(instituteInfo):mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode",mFilters.get(groupIndex).getParamsValue().equals("")?listToSTring(groupsInfo):mFilters.get(groupIndex).getParamsValue());
        params.put("Cashioner",mFilters.get(cashierIndex).getParamsValue());
        params.put("Guider",mFilters.get(shopperIndex).getParamsValue());
        params.put("YearCode",mFilters.get(yearIndex).getParamsValue());
        params.put("QuarterCode",mFilters.get(quarterIndex).getParamsValue());
        params.put("BoduanCode",mFilters.get(bandIndex).getParamsValue());
        params.put("AreaCode",mFilters.get(areaIndex).getParamsValue());
        // Toggle values go out under request names that differ from their labels: distribution as
        // IsPOSShow, category as IsProductName and price as IsDiaoPai.
        params.put("IsPOSShow", mFilters.get(distributeIndex).getParamsValue());
        params.put("IsMoney", mFilters.get(moneyIndex).getParamsValue());
        params.put("IsSize", mFilters.get(sizeIndex).getParamsValue());
        params.put("IsDiaoPai", mFilters.get(priceIndex).getParamsValue());
        params.put("ShopType", mFilters.get(shopIndex).getParamsValue());
        params.put("IsProductName", mFilters.get(categoryIndex).getParamsValue());
        params.put("PinLeiCode", "".equals(mFilters.get(pinleiIndex).getParamsValue())?listToSTring(categoryInfo):mFilters.get(pinleiIndex).getParamsValue());
        return params;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Each remote list is fetched only while empty, so repeated starts reuse what was already
        // loaded; no fixed lists are rebuilt here.
        if(customers.size() == 0)
        {
            getCustomersInfo();
        }
        if (groupsInfo.size() ==0){
            getGroupInfo();}
        if (instituteInfo.size() == 0){
            getDistrictCodes();
        }
        if (yearInfo.size() == 0){
            getYearInfo();
        }
        if (quarterInfo.size() == 0){
            getQuarterInfo();
        }
        if (bandInfo.size() == 0){
            getBandInfo();
        }
        if (brandInfo.size() == 0){
            getBrandInfo();
        }
        if (payInfo.size() == 0){
            getPayInfo();
        }
        if (shopperInfo.size() == 0){
            getShopperInfo();
        }
        if (areaInfo.size() == 0){
            getAreaInfo();
        }
        if (shopInfo.size() == 0){
            getShopInfo();
        }
        if (categoryInfo.isEmpty()){
            getCategoryInfo();
        }
    }


    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int itemType) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int itemType) {
        return null;
    }
}
