/*
 * Builds nine filter rows for a stock-shortage report and converts them into request parameters.
 * initFilter adds rows in a fixed order and keeps each row's position in an index field, which
 * getSearchParams reads back. Empty institution or group choices are widened to every loaded
 * option, an empty search type falls back to "0", and onStart refills the search-type options
 * before loading the shared customer, group and institution lists when they are empty.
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

public class GoalRepertoryStockoutDayFilter extends BaseUIFilter {
	
	private final static String TAG = "GoalRepertoryStockoutDayFilter";
	
	/**
	 * Row positions in mFilters as assigned in initFilter; buttonDate is the position of the
	 * by-day switch.
	 */
	int startTimeIndex;
	int endTimeIndex;
	int institutionIndex;
	int groupIndex;
	int stockIndex;
	int productTypeIndex;
	int searchTypeIndex;
	int displayNumberIndex;
	int buttonDate;

	@Override
	protected void initFilter() {
		mFilters.clear();
		
		mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
		startTimeIndex = 0;
		
		mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
		endTimeIndex = 1;
		
		InputItemModel institutionSelector = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
		institutionIndex = 2;
		institutionSelector.isMultiSelect = true;
		institutionSelector.datas = instituteInfo;
		mFilters.add(institutionSelector);
		
		InputItemModel groupSelector = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
		// Groups here allow multiple picks, unlike the single-choice group row in the daily retail
		// filter.
		groupSelector.isMultiSelect = true;
		groupIndex = 3;
		groupSelector.datas = groupsInfo;
		mFilters.add(groupSelector);
		
		InputItemModel stockNum = new InputItemModel(0, getString(R.string.holderProductNum), null, 5);
		stockIndex = 4;
		mFilters.add(stockNum);

		InputItemModel productType = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
		productTypeIndex = 5;
		productType.datas = customers;
		mFilters.add(productType);

		InputItemModel mSearchType = new InputItemModel(3, getString(R.string.holderSearchType), null, 5);
		// The row holds the shopTypeInfo list object, so parseSearchLX refilling it in place
		// changes the options this row shows.
		mSearchType.datas = this.shopTypeInfo;
		searchTypeIndex = 6;
		mFilters.add(mSearchType);


		// The display-count row starts with the text "30", which is sent as TOPPM unless the user
		// edits it.
		mFilters.add(new InputItemModel(0, getString(R.string.holderDisplayNumber), "30", 5));
		displayNumberIndex = 7;

		mFilters.add(new InputItemModel(2, getString(R.string.holderDate), false, 7));
		buttonDate = 8;

	}

	@Override
	protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected void bindCustomFilterData(BindableViewHolder holder, int position) {
	}

	@Override
	protected HashMap<String, Object> getSearchParams() {
		HashMap<String, Object> params = new HashMap<>();
		
		params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
		params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
		params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
		params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
		// An empty choice is replaced by listToSTring over all loaded options, so no institution
		// or group selected means all of them.
		params.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue()) ? listToSTring(instituteInfo): mFilters.get(institutionIndex).getParamsValue());
		params.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ? listToSTring(groupsInfo): mFilters.get(groupIndex).getParamsValue());
		params.put("TOPPM", mFilters.get(displayNumberIndex).getParamsValue());
		params.put("IsDate",mFilters.get(buttonDate).getParamsValue());  //是否按日查询
		// With no search type chosen, SelectType defaults to "0".
		params.put("SelectType","".equals(mFilters.get(searchTypeIndex).getParamsValue()) ? "0" : mFilters.get(searchTypeIndex).getParamsValue());

		return params;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The option list is rebuilt on every start before the lookup loads, so it never collects
		// duplicate entries.
		parseSearchLX();

		if (customers.size()==0) {
			getCustomersInfo();
		}
		if (groupsInfo.size()==0) {
			getGroupInfo();
		}

		if (instituteInfo.size()==0) {
			getDistrictCodes();
		}
	}
	/**
	 * Refills the shared search-type options with three fixed code and label pairs; clearing first
	 * keeps repeated calls from adding duplicates.
	 */
	protected void parseSearchLX() {
		shopTypeInfo.clear();
		shopTypeInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("0", "办事处"), false));
		shopTypeInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("1", "店铺"), false));
		shopTypeInfo.add(new SelectorItemModel(new BaseUIFilter.ShopType("2", "款色"), false));

	}
}
