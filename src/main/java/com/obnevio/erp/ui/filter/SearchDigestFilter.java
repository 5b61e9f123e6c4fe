/*
 * Builds a twelve-row search form for a product's sales summary and turns the chosen values into
 * request parameters. initFilter fixes each row's position in mFilters and records it in an index
 * field, and getSearchParams reads rows back by those indices. onStart fetches each shared option
 * list only while it is still empty, then refills the search-type options. The search-type row's
 * listener switches the customer and storage rows on or off to match the chosen type.
 */
package com.obnevio.erp.ui.filter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class SearchDigestFilter extends BaseUIFilter
{
	private static final String TAG = "SearchDigestFilter";

	/**
	 * Each index field holds the row's position in mFilters, assigned as initFilter adds that row.
	 */
	int groupIndex;

	int institutionIndex;

	int pinleiIndex;
	int productTypeIndex;
	int quarterIndex;
	int saleDayIndex;
	int searchTypeIndex;
	int seriesIndex;
	int shopIndex;
	int stockIndex;
	int storageIndex;
	int yearIndex;

	@Override
	protected void initFilter()
	{
		// Clearing first lets initFilter run again without duplicating rows, so that each index
		// keeps matching the row's actual position.
		mFilters.clear();
		InputItemModel model = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
		institutionIndex = 0;
		model.isMultiSelect = true;
		model.datas = instituteInfo;
		mFilters.add(model);

		model = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
		groupIndex = 1;
		model.isMultiSelect = true;
		model.datas = groupsInfo;
		mFilters.add(model);

		model = new InputItemModel(0, getString(R.string.holderProductNum), null, 5);
		stockIndex = 2;
		mFilters.add(model);

		// The sale-days row starts with "14"; the other rows start with no value.
		model = new InputItemModel(0, getString(R.string.holderSaleDays), "14", 5);
		saleDayIndex = 3;
		mFilters.add(model);

		final InputItemModel customer = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
		// productTypeIndex points at this customer-number row, so the value sent as "BranchCode"
		// comes from it.
		productTypeIndex = 4;
		// The customer and storage rows start disabled, and only the search-type listener below
		// enables them.
		customer.setEnabled(false);
		customer.datas = customers;
		mFilters.add(customer);

		model = new InputItemModel(3, getString(R.string.holderShop), null, 5);
		shopIndex = 5;
		model.datas = shopInfo;
		mFilters.add(model);

		model = new InputItemModel(3, getString(R.string.holderYearSearch), null, 5);
		yearIndex = 6;
		model.datas = yearInfo;
		mFilters.add(model);


		model = new InputItemModel(3, getString(R.string.holderYearQuarter), null, 5);
		quarterIndex = 7;
		model.isMultiSelect = true;
		model.datas = quarterInfo;
		mFilters.add(model);


		final InputItemModel storage = new InputItemModel(3, getString(R.string.holderStorage), null, 5);
		storage.isMultiSelect = true;
		storageIndex = 8;
		storage.setEnabled(false);
		storage.datas = storageInfo;
		mFilters.add(storage);


		model = new InputItemModel(3, getString(R.string.holderSearchType), null, 5);
		searchTypeIndex = 9;
		model.setListener(new InputItemModel.OnValueChangedListener()
		{
			@Override
			public void onValueChanged(Object value)
			{
				// The listener reads the row's current params value rather than the value passed
				// in. Type "0" disables customer and storage, "4" enables both, and any other type
				// enables only customer; for example, picking "2" enables customer and leaves
				// storage off.
				if ( value!=null )
				{
					if ( !"0".equals(mFilters.get(searchTypeIndex).getParamsValue()) )
					{
						customer.setEnabled(true);
						if ( "4".equals(mFilters.get(searchTypeIndex).getParamsValue()) )
							storage.setEnabled(true);
						else storage.setEnabled(false);
					} else
					{
						customer.setEnabled(false);
						storage.setEnabled(false);
					}
				}
			}
		});
		// shopTypeInfo is filled by parseSearchLX from onStart, not here, so this row holds the
		// list object and shows whatever it contains at display time.
		model.datas = shopTypeInfo;
		mFilters.add(model);


		model = new InputItemModel(3, getString(R.string.holderSeries), null, 5);
		model.datas = seriesInfo;
		model.isMultiSelect = true;
		seriesIndex = 10;
		mFilters.add(model);

		model = new InputItemModel(3, getString(R.string.holderCategory), null, 5);
		model.datas = categoryInfo;
		model.isMultiSelect = true;
		pinleiIndex = 11;
		mFilters.add(model);
	}

	@Override
	protected HashMap<String, Object> getSearchParams()
	{
		// 需要检查必填字段，如：商品编码
		if ( TextUtils.isEmpty(mFilters.get(stockIndex).getParamsValue()) )
		{
			Toast.makeText(getActivity(), R.string.errorProduct, Toast.LENGTH_SHORT).show();
			return null;
		}

		HashMap<String, Object> params = new HashMap<>();
		params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
		params.put("DistrCode", mFilters.get(institutionIndex).getParamsValue());
		params.put("GroupCode", mFilters.get(groupIndex).getParamsValue());
		params.put("YearCode", mFilters.get(yearIndex).getParamsValue());
		params.put("SaleDate", mFilters.get(saleDayIndex).getParamsValue());
		params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
		// Quarter, storage and series fall back to listToSTring of their full option list only
		// when the value equals "" exactly, so a null value goes into the map unchanged. Category
		// uses TextUtils.isEmpty, which treats null the same way as "".
		params.put("QuarterCode", "".equals(mFilters.get(quarterIndex).getParamsValue()) ? listToSTring(quarterInfo) : mFilters.get(quarterIndex).getParamsValue());
		params.put("StockCode", "".equals(mFilters.get(storageIndex).getParamsValue()) ? listToSTring(storageInfo) : mFilters.get(storageIndex).getParamsValue());
		// With no search type chosen, "0" is sent, the same code that keeps customer and storage
		// disabled in the listener.
		params.put("SelectType", "".equals(mFilters.get(searchTypeIndex).getParamsValue()) ? "0" : mFilters.get(searchTypeIndex).getParamsValue());
		params.put("Shoptype", mFilters.get(shopIndex).getParamsValue());
		params.put("ProductSeries", "".equals(mFilters.get(seriesIndex).getParamsValue()) ? listToSTring(seriesInfo) : mFilters.get(seriesIndex).getParamsValue());
		params.put("CategoryCode", TextUtils.isEmpty(mFilters.get(pinleiIndex).getParamsValue()) ? listToSTring(categoryInfo) : mFilters.get(pinleiIndex).getParamsValue());
		params.put("IsApp", 1);
		return params;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Each list is requested only while it is empty, so returning to this screen reuses data
		// that has already loaded.
		if (customers.size() == 0) getCustomersInfo();
		if (groupsInfo.size() == 0) getGroupInfo();
		if (instituteInfo.size() == 0) getDistrictCodes();
		if (storageInfo.size() == 0) getStorageInfo();
		if (yearInfo.size() == 0) getYearInfo();
		if (quarterInfo.size() == 0) getQuarterInfo();
		if (shopInfo.size() == 0) getShopInfo();
		if (seriesInfo.size() == 0) getSeriesInfo();
		if (categoryInfo.isEmpty()) getCategoryInfo();
		// Runs on every start, after the fetch calls are issued; parseSearchLX clears shopTypeInfo
		// before adding, so repeated starts never duplicate entries.
		parseSearchLX();
	}

	protected void parseSearchLX()
	{
		// Clearing in place keeps the same list object that the search-type row holds as its
		// datas.
		shopTypeInfo.clear();
		// The codes "0" to "7" are the values the search-type listener compares against; only "0"
		// and "4" change which rows are enabled.
		shopTypeInfo.add(new SelectorItemModel(new ShopType("0", "总代"), false));
		shopTypeInfo.add(new SelectorItemModel(new ShopType("1", "店铺"), false));
		shopTypeInfo.add(new SelectorItemModel(new ShopType("2", "办事处"), false));
		shopTypeInfo.add(new SelectorItemModel(new ShopType("3", "品类"), false));
		shopTypeInfo.add(new SelectorItemModel(new ShopType("4", "款"), false));
		shopTypeInfo.add(new SelectorItemModel(new ShopType("5", "系列"), false));
		shopTypeInfo.add(new SelectorItemModel(new ShopType("6", "波段"), false));
		shopTypeInfo.add(new SelectorItemModel(new ShopType("7", "品牌"), false));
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
