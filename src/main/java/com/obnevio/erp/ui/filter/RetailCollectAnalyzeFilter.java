/*
 * Builds the fixed list of search inputs for a retail collection analysis screen and turns the
 * user's choices into a request parameter map. initFilter adds inputs to mFilters in a set order
 * and records each position in an index field. getSearchParams reads values back through those
 * same indices, so the two must stay in step. onStart fills the shared option lists that the
 * selectors point to, while listeners on the distribution and verification-code toggles keep those
 * two from being on together and gate the size and search-way inputs.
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

public class RetailCollectAnalyzeFilter extends BaseUIFilter {
    private static final String TAG = "RetailCollectAnalyzeFilter";
    /**
     * Positions of each input in mFilters, assigned in initFilter; each must equal the order in
     * which that input is added, or getSearchParams reads the wrong item.
     */
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int stockIndex;
    int productTypeIndex;
    int yearIndex;
    int quarterIndex;
    int bandIndex;
    int brandIndex;
    int searchTypeIndex;
    int searchWayIndex;
    int distributeIndex;
    int sizeIndex;
    int verificationCodeIndex;
    @Override
    protected void initFilter() {
        // Clearing first lets initFilter run again without stacking a second copy of every input,
        // which would also put the hard-coded indices out of step.
        mFilters.clear();
        // Both date inputs are seeded with the current date and time when the filter is built.
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        InputItemModel par = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        par.isMultiSelect = true;
        // The selector holds a reference to the shared instituteInfo list rather than a copy of
        // its entries, so entries fetched in onStart later still appear in it.
        par.datas = instituteInfo;
        mFilters.add(par);

        par = new InputItemModel(3, getString(R.string.holderSelectGroup) , null, 5);
        groupIndex = 3;
        par.isMultiSelect = true;
        par.datas = groupsInfo;
        mFilters.add(par);

        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;
        par = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 5;
        par.datas = customers;
        mFilters.add(par);

        par = new InputItemModel(3, getString(R.string.holderYearSearch), null, 5);
        yearIndex = 6;
        par.datas = yearInfo;
        mFilters.add(par);

        par = new InputItemModel(3, getString(R.string.holderYearQuarter), null, 5);
        quarterIndex = 7;
        par.datas = quarterInfo;
        mFilters.add(par);

        par = new InputItemModel(3, getString(R.string.holderBand), null, 5);
        bandIndex = 8;
        par.datas = bandInfo;
        mFilters.add(par);

        par = new InputItemModel(3, getString(R.string.holderBrand), null, 5);
        brandIndex = 9;
        par.isMultiSelect = true;
        par.datas = brandInfo;
        mFilters.add(par);

        par = new InputItemModel(3, getString(R.string.holderSearchType), null, 5);
        par.datas = shopTypeInfo;
        searchTypeIndex = 10;
        mFilters.add(par);

        final InputItemModel searchWay = new InputItemModel(3, getString(R.string.holderSearchWay), null, 5);
        searchWay.datas = shopWayInfo;
        searchWayIndex = 11;
        mFilters.add(searchWay);

        // Size is created before distribution so the distribution listener can capture it, but it
        // is added after distribution, which makes it index 13 while distribution takes 12; it
        // starts disabled.
        final InputItemModel size  = new InputItemModel(2, getString(R.string.holderSize), false, 3);
        sizeIndex = 13;
        size.setEnabled(false);

        final InputItemModel code = new InputItemModel(2, getString(R.string.holderVerificationCode), false, 3);
        final InputItemModel distribute = new InputItemModel(2, getString(R.string.holderDistribution), false, 3);
        distributeIndex = 12;
        mFilters.add(distribute);
        // Distribution and verification code exclude each other; size is only available with distribution
        distribute.setListener(new InputItemModel.OnValueChangedListener() {
            @Override
            public void onValueChanged(Object object) {
                if (object != null){
                    // The listener's argument is only checked for null; the on/off state is read
                    // back from the item itself, with "1" treated as on.
                    String value = mFilters.get(distributeIndex).getParamsValue();

                    // Switching distribution on enables size and search way and turns the
                    // verification code off; switching it off disables size and also resets it to
                    // false, so a stale size flag is not sent as IsSize.
                    if ("1".equals(value)){
                        size.setEnabled(true);
                        searchWay.setEnabled(true);
                        code.setValue(false);
                    }else {
                        size.setEnabled(false);
                        size.setValue(false);
                    }
                }

            }
        });
        mFilters.add(size);
        verificationCodeIndex = 14;
        mFilters.add(code);
        code.setListener(new InputItemModel.OnValueChangedListener() {
            @Override
            public void onValueChanged(Object object) {
                if (object != null){
                    String value = mFilters.get(verificationCodeIndex).getParamsValue();
                    // Turning the verification code on disables search way and size and clears
                    // distribution; turning it off re-enables only search way, leaving size
                    // disabled until distribution is switched on again.
                    if ("1".equals(value)){
                        searchWay.setEnabled(false);
                        size.setEnabled(false);
                        distribute.setValue(false);
                    }else {
                        searchWay.setEnabled(true);
                    }
                }

            }
        });

    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        // An empty brand choice is replaced by listToSTring over the whole brandInfo list, so
        // choosing nothing sends every brand; institution and group below follow the same rule.
        params.put("PingPCode", mFilters.get(brandIndex).getParamsValue().equals("")?listToSTring(brandInfo):mFilters.get(brandIndex).getParamsValue());
        params.put("BoDuanCode", mFilters.get(bandIndex).getParamsValue());
        params.put("DistrCode", mFilters.get(institutionIndex).getParamsValue().equals("")?listToSTring(instituteInfo):mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", mFilters.get(groupIndex).getParamsValue().equals("")?listToSTring(groupsInfo):mFilters.get(groupIndex).getParamsValue());
        params.put("YearCode", mFilters.get(yearIndex).getParamsValue());
        params.put("QuarterCode", mFilters.get(quarterIndex).getParamsValue());
        // Empty search type and search way fall back to "0", the code of the first entry that
        // parseSearchLX and parseSearchWay put in their lists.
        params.put("SelectType", mFilters.get(searchTypeIndex).getParamsValue().equals("")?"0":mFilters.get(searchTypeIndex).getParamsValue());
        params.put("PSelectType", mFilters.get(searchWayIndex).getParamsValue().equals("")?"0":mFilters.get(searchWayIndex).getParamsValue());
        params.put("IsFB", mFilters.get(distributeIndex).getParamsValue());
        params.put("IsSize", mFilters.get(sizeIndex).getParamsValue());
        params.put("IsSoleCode", mFilters.get(verificationCodeIndex).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Remote option lists are fetched only while empty, so they are loaded once and reused on
        // later starts.
        if (customers.size() == 0){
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
        // The two fixed lists are rebuilt on every start; each parse method clears before adding,
        // so entries never pile up.
        parseSearchLX();
        parseSearchWay();
    }

    protected void parseSearchLX(){
        // Refilled in place because the search type selector built in initFilter holds this same
        // list object; codes "0" to "3" are what getSearchParams sends as SelectType.
        shopTypeInfo.clear();
        shopTypeInfo.add(new SelectorItemModel(new ShopType("0","全部"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("1","店铺"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("2","办事处"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("3","总代理"),false));
    }


    protected void parseSearchWay(){
        // Same in-place refill for the search way selector; codes "0" to "7" are sent as
        // PSelectType.
        shopWayInfo.clear();
        shopWayInfo.add(new SelectorItemModel(new ShopType("0","全部"),false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("1","品类"),false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("2","系列"),false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("3","色号"),false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("4","品色"),false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("5","风格"),false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("6","廓形"),false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("7","色调"),false));

    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int itemType) {
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int itemType) {
        return null;
    }

}
