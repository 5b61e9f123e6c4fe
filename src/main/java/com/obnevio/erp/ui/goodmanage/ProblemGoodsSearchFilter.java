/*
 * Builds the filter panel for searching problem goods and turns its values into request
 * parameters. The panel holds a start date, an end date, a customer picker, a product code field
 * and a scan image. initFilter fixes the order of these items and records each one's position.
 * getSearchParams reads items by those positions, and onActivityResult writes to one, so the
 * positions must stay in step with the order of adds. Tapping the image starts a barcode scan, and
 * its result fills the product code item. On start, customers are fetched if none are loaded yet.
 */
package com.obnevio.erp.ui.goodmanage;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 问题商品查询Filter
 */

public class ProblemGoodsSearchFilter extends BaseUIFilter {

    private static final String TAG = "SearchStockFilter";
    static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    /**
     * Positions of the filter items inside mFilters. They are valid only because initFilter clears
     * the list first and then adds the items in this exact order, 0 to 4.
     */
    int startDateIndex,endDateIndex,customIndex,productTypeIndex,imageIndex;

    @Override
    protected void initFilter() {
        mFilters.clear();
        // The default range runs from exactly one day before now to now, which getSearchParams
        // widens to whole days.
        InputItemModel startDateModel = new InputItemModel(4,"开始时间",new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS),5);
        startDateIndex = 0;
        mFilters.add(startDateModel);
        InputItemModel endDateModel = new InputItemModel(4,"结束时间",new Date(),5);
        endDateIndex = 1;
        mFilters.add(endDateModel);
        InputItemModel customerModel =
                new InputItemModel(3,getString(R.string.holderCustomerNum),null,5);
        // The picker's choices are the inherited customers list, which onStart fills when it is
        // empty.
        customerModel.datas = customers;
        mFilters.add(customerModel);
        customIndex = 2;
        InputItemModel productTypeModel = new InputItemModel(0,getString(R.string.holderProductNum),null,3);
        productTypeIndex = 3;
        mFilters.add(productTypeModel);
        // A scan icon with no label; clicks on it reach onImageClicked.
        mFilters.add(new InputItemModel(6,null,getActivity().getResources().getDrawable(R.drawable.scan_code),2));
        imageIndex = 4;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> map = new HashMap<>();
        try {
            // Each filter value is parsed as yyyy-MM-dd, which gives midnight of that day (for the
            // end date, midnight of the following day so the whole end day is included), and is
            // sent in whole seconds. If parsing fails, the later keys are left out: a bad start
            // date drops both times, and a bad end date drops only EndTime.
            map.put("BeginTime",DATE_FORMAT.parse(mFilters.get(startDateIndex).getParamsValue()).getTime() / 1000L);
            // Worked example: for an end value parsed at midnight T ms, this adds 86,400,000 ms,
            // and the division gives T/1000 + 86,400 seconds.
            map.put("EndTime",(DATE_FORMAT.parse(mFilters.get(endDateIndex).getParamsValue()).getTime() + DateUtils.DAY_IN_MILLIS) / 1000L);
        } catch (ParseException e) {
            Log.e(TAG,e.toString());
        }
        // BranchId and ProductCode are added even when date parsing failed.
        map.put("BranchId",mFilters.get(customIndex).getParamsValue());
        map.put("ProductCode",mFilters.get(productTypeIndex).getParamsValue());
        return map;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The customer list is fetched only while it is empty, so it is not reloaded when the
        // screen returns.
        if(customers.size() == 0)
            getCustomersInfo();
    }

    @Override
    protected void onImageClicked(View v) {
        super.onImageClicked(v);
        // Opens the ZXing scanner with the app's own capture activity, started from this fragment
        // so the result comes back to onActivityResult below.
        IntentIntegrator.forSupportFragment(this).setCaptureActivity(BarCodeScanActivity.class).initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            // This returns null for request codes that are not the scanner's, so other results
            // fall through to super.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode,resultCode,data);
            if(result != null){
                // The scanned text replaces the product code item's value, and the base handler is
                // skipped.
                mFilters.get(productTypeIndex).setValue(result.getContents());
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }
}
