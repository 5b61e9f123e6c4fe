/*
 * Builds the search form for a stock query and turns its inputs into request parameters.
 * initFilter fills mFilters in a fixed order and stores each item's position in an index field,
 * which getSearchParams reads back, so the two must change together. onStart requests each option
 * list that is still empty. The scan item starts a barcode scanner, and its result is written into
 * the product number field.
 */
package com.obnevio.erp.ui.filter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class SearchStockFilter extends BaseUIFilter {
    private static final String TAG = "SearchStockFilter";

    /**
     * Positions of each input inside mFilters. Each must equal the order of the matching add call
     * in initFilter.
     */
    int brandIndex;
    int storageIndex;
    int stockIndex;
    int imageIndex;
    int bandIndex;
    int colorIndex;
    int categoryIndex;
    int yearIndex;
    int quarterIndex;
    int distributionIndex;
    /**
     * Handed to the product number item each time initFilter builds it. It starts as an empty
     * string.
     */
    String styleNumber = "";


    @Override
    protected void initFilter() {
        // Clears the list first so a repeated call rebuilds the form instead of appending a second
        // copy of every item.
        mFilters.clear();
        InputItemModel brand = new InputItemModel(3, getString(R.string.holderBrand), null, 5);
        brandIndex = 0;
        // The item is given the shared brandInfo list itself, not a copy, so later changes to
        // brandInfo are seen through brand.datas. The other selectors below are wired the same
        // way.
        brand.datas = brandInfo;
        mFilters.add(brand);
        InputItemModel storage = new InputItemModel(3, getString(R.string.holderStorage), null, 5);
        storageIndex = 1;
        storage.datas = storageInfo;
        mFilters.add(storage);
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), styleNumber, 3));
        stockIndex = 2;
        // This item carries the scan icon drawable in place of a hint or a text value.
        mFilters.add(new InputItemModel(6, null, getActivity().getResources().getDrawable(R.drawable.scan_code), 2));
        imageIndex = 3;
        InputItemModel band = new InputItemModel(3, getString(R.string.holderBand), null, 5);
        bandIndex = 4;
        band.datas = bandInfo;
        mFilters.add(band);
        InputItemModel color = new InputItemModel(3, getString(R.string.holderColor), null, 5);
        colorIndex = 5;
        color.datas = colorInfo;
        mFilters.add(color);
        InputItemModel category = new InputItemModel(3, getString(R.string.holderCategory), null, 5);
        categoryIndex = 6;
        category.datas = categoryInfo;
        mFilters.add(category);
        InputItemModel year = new InputItemModel(3, getString(R.string.holderYearSearch), null, 5);
        yearIndex = 7;
        year.datas = yearInfo;
        mFilters.add(year);
        InputItemModel quarter = new InputItemModel(3, getString(R.string.holderYearQuarter), null, 5);
        quarterIndex = 8;
        quarter.datas = quarterInfo;
        mFilters.add(quarter);
        mFilters.add(new InputItemModel(2, getString(R.string.holderDistribution), false, 6));
        distributionIndex = 9;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        // With no brand chosen, the value listToSTring builds from every loaded brand is sent
        // instead of an empty string, so an unset brand goes out as the whole loaded brand list.
        params.put("PingPCode", TextUtils.isEmpty(mFilters.get(brandIndex).getParamsValue()) ? listToSTring(brandInfo) : mFilters.get(brandIndex).getParamsValue());
        // Branch and parent branch come from userInfo, not from the form.
        params.put("BranchId", userInfo.getBranchCode());
        params.put("ParentBranchId", userInfo.getParentBranchCode());
        params.put("StockCode", mFilters.get(storageIndex).getParamsValue());
        params.put("ColorCode", mFilters.get(colorIndex).getParamsValue());
        params.put("BoDuanCode", mFilters.get(bandIndex).getParamsValue());
        params.put("CategoryCode", mFilters.get(categoryIndex).getParamsValue());
        // Year and quarter send "0" when empty. For example, if no quarter is picked then Quarter
        // = "0", while a picked quarter sends its own param value unchanged.
        params.put("YearCode", TextUtils.isEmpty(mFilters.get(yearIndex).getParamsValue()) ? "0" : mFilters.get(yearIndex).getParamsValue());
        params.put("Quarter", TextUtils.isEmpty(mFilters.get(quarterIndex).getParamsValue()) ? "0" : mFilters.get(quarterIndex).getParamsValue());
        params.put("IsFB", mFilters.get(distributionIndex).getParamsValue());
        params.put("CurrentBrand", userInfo.getCurrentBrand());
        return params;
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int typeCode) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each option list is requested only while it is still empty, so coming back to the screen
        // does not fetch lists that are already loaded.
        if(brandInfo.size() == 0){
            getBrandInfo();
        }
        if(colorInfo.size() == 0){
            getColorInfo();
        }
        if(categoryInfo.size() == 0){
            getCategoryInfo();
        }
        if(bandInfo.size() == 0){
            getBandInfo();
        }
        if(storageInfo.size() == 0){
            getStorageInfo();
        }
        if(yearInfo.size() == 0){
            getYearInfo();
        }
        if(quarterInfo.size() == 0){
            getQuarterInfo();
        }
    }

    @Override
    protected void onImageClicked(View view) {
        super.onImageClicked(view);
        // Starts the zxing scan from this fragment, with BarCodeScanActivity as the capture
        // screen. The result comes back through onActivityResult.
        IntentIntegrator.forSupportFragment(this).setCaptureActivity(BarCodeScanActivity.class).initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are parsed. parseActivityResult returns null for request codes
        // that are not the scanner's; such results, like cancelled ones, go on to the superclass.
        if (resultCode == Activity.RESULT_OK){
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                // handle scan result
                mFilters.get(stockIndex).setValue(result.getContents());
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
