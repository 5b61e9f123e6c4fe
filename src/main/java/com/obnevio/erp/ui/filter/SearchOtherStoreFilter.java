/*
 * Builds a nine-row filter for stock in other stores, including a product-code field that can be
 * filled by scanning a barcode. Each row's position is recorded in an index field as initFilter
 * adds it. onStart loads each shared option list only while it is empty. Tapping the scan image
 * launches the barcode scanner, and onActivityResult writes the scanned text into the product-code
 * row. getSearchParams reads rows back by index.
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

/**
 * 别家门店
 */
public class SearchOtherStoreFilter extends BaseUIFilter
{
	private static final String TAG = "SearchOtherStoreFilter";

	/**
	 * Each index field holds the position in mFilters that initFilter gives its row.
	 */
	int brandIndex;

	int groupIndex;

	int imageIndex;
	int institutionIndex;
	int seasonIndes;

	int stockIndex;

	int storageIndex;

	int customIndex;
	int yearIndes;

	@Override
	protected void initFilter()
	{
		mFilters.clear();
		InputItemModel model = new InputItemModel(3, getString(R.string.holderBrand), null, 5);
		brandIndex = 0;
		model.datas = brandInfo;
		mFilters.add(model);

		// The product code starts as an empty string rather than null, so it is never null before
		// anything is typed or scanned.
		model = new InputItemModel(0, getString(R.string.holderProductNum), "", 3);
		stockIndex = 1;
		mFilters.add(model);

		// Type 6 carries the scan-code drawable instead of a label; a tap on it reaches
		// onImageClicked.
		model = new InputItemModel(6, null, getActivity().getResources().getDrawable(R.drawable.scan_code), 2);
		imageIndex = 2;
		mFilters.add(model);

		model = new InputItemModel(3, getString(R.string.holderStorage), null, 5);
		storageIndex = 3;
		model.datas = storageInfo;
		mFilters.add(model);

		model = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
		institutionIndex = 4;
		model.isMultiSelect = true;
		model.datas = instituteInfo;
		mFilters.add(model);

		model = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 10);
		groupIndex = 5;
		model.isMultiSelect = true;
		model.datas = groupsInfo;
		mFilters.add(model);

		model = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
		customIndex = 6;
		model.datas = customers;
		mFilters.add(model);

		model = new InputItemModel(3, "年份", null, 5);
		yearIndes = 7;
		model.isMultiSelect = true;
		model.datas = yearInfo;
		mFilters.add(model);

		model = new InputItemModel(3, "季度", null, 5);
		seasonIndes = 8;
		model.isMultiSelect = true;
		model.datas = quarterInfo;
		mFilters.add(model);

	}

	@Override
	protected HashMap<String, Object> getSearchParams()
	{
		HashMap<String, Object> params = new HashMap<>();
		params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
		// Institution, brand, group, year and quarter fall back to listToSTring of their full
		// option list when nothing is chosen, whether the value is null or "". Product code,
		// storage and customer are sent as they stand, and an empty product code is not rejected.
		params.put("BranchCategoryId", TextUtils.isEmpty(mFilters.get(institutionIndex).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());
		params.put("PingPCode", TextUtils.isEmpty(mFilters.get(brandIndex).getParamsValue()) ? listToSTring(brandInfo) :mFilters.get(brandIndex).getParamsValue());
		params.put("BranchGroup",TextUtils.isEmpty(mFilters.get(groupIndex).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());
		params.put("StockGroup", mFilters.get(storageIndex).getParamsValue());
		params.put("BranchId", mFilters.get(customIndex).getParamsValue());
		// The parent branch code comes from the signed-in user rather than from any filter row.
		params.put("ParentBranchId", userInfo.getParentBranchCode());
		params.put("YearCode", TextUtils.isEmpty(mFilters.get(yearIndes).getParamsValue()) ? listToSTring(yearInfo): mFilters.get(yearIndes).getParamsValue());
		params.put("QuarterCode", TextUtils.isEmpty(mFilters.get(seasonIndes).getParamsValue()) ? listToSTring(quarterInfo) : mFilters.get(seasonIndes).getParamsValue());

		return params;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (groupsInfo.size() == 0) getGroupInfo();
		if (instituteInfo.size() == 0) getDistrictCodes();
		if (brandInfo.size() == 0) getBrandInfo();
		if (storageInfo.size() == 0) getStorageInfo();
		if (yearInfo.isEmpty()) getYearInfo();
		if (quarterInfo.isEmpty()) getQuarterInfo();
		if (customers.isEmpty()) getCustomersInfo();
	}

	@Override
	protected void onImageClicked(View view)
	{
		super.onImageClicked(view);
		// forSupportFragment makes the scan result come back to this fragment's onActivityResult,
		// with BarCodeScanActivity as the capture screen.
		IntentIntegrator.forSupportFragment(this).setCaptureActivity(BarCodeScanActivity.class).initiateScan();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			// parseActivityResult returns null for results that did not come from the scanner, so
			// those fall through to the superclass.
			IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
			if (result != null)
			{
				// The scanned text replaces the product code and the method returns without
				// calling super, since the result is fully handled here.
				mFilters.get(stockIndex).setValue(result.getContents());
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void bindCustomFilterData(BindableViewHolder holder, int position)
	{

	}

	@Override
	protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType)
	{
		return null;
	}


}
