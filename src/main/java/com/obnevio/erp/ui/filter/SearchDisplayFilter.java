/*
 * Builds a display-query form with brand, customer group, institution and customer-number
 * selectors, plus a follow flag when the fragment argument "KEY" is "6". Brands are fetched here
 * with the "SearchPingP" operation; responses from "ControlWebService.ashx" are routed to
 * parseData, which fills brandList. The other three lists are fetched by the shared loaders in
 * onStart. The loading prompt is hidden only once all four lists have entries.
 */
package com.obnevio.erp.ui.filter;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.AbsActivity;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.SimpleSelectableItem;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 陈列查询
 */
public class SearchDisplayFilter extends BaseUIFilter
{
	private static final String TAG = "SearchDisplayFilter";

	/* 品牌 */
	final int brandIndex = 0;

	/* 客户群 */
	final int groupIndex = 1;

	/* 机构 */
	final int institutionIndex = 2;

	/* 客户编码 */
	final int customerNumIndex = 3;

	/* 是否关注 */
	final int isFollowIndex = 4;

	/* 类型，由参数传入 */
	private String mType;

	ArrayList<SelectorItemModel> brandList = new ArrayList<>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		// This runs before the superclass's onCreate, so mType is already set during that call.
		// The fragment needs an arguments bundle, because getArguments() returns null when none
		// was set; a missing "KEY" gives "TYPE", which adds no follow row.
		mType = getArguments().getString("KEY", "TYPE");
		super.onCreate(savedInstanceState);
	}

	/**
	 * 获取品牌信息
	 */
	protected final void getBrandInfos()
	{
		// The "SearchPingP" operation name is the one parseData matches to send the response to
		// parseBrandInfo.
		getInfos("SearchPingP", "QF", userInfo.getBranchCode());
	}

	@Override
	public void onRequestResult(RequestResult result)
	{
		super.onRequestResult(result);
		final String path = result.requestJob.getPathSegs();
		switch (path)
		{
			// Only this path is handled here; the superclass has already seen every result before
			// this switch.
			case "ControlWebService.ashx":
				parseData(result);
				break;
		}
	}

	@Override
	protected void initFilter()
	{
		mFilters.clear();

		InputItemModel model = new InputItemModel(3, getString(R.string.holderBrand), null, 5);
		model.datas = brandList;
		mFilters.add(model);

		model = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
		model.datas = groupsInfo;
		mFilters.add(model);

		model = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
		model.datas = instituteInfo;
		mFilters.add(model);

		model = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
		model.datas = customers;
		mFilters.add(model);

		if ( "6".equals(mType) )
		{
			/* 是否关注 */
			model = new InputItemModel(2, getString(R.string.holderIsFollow), false, 5);
			mFilters.add(model);
		}
	}

	@Override
	protected HashMap<String, Object> getSearchParams()
	{

		// The literal indices 0 to 3 are the brand, group, institution and customer rows, so brand
		// goes out as "PinPM", group as "BranchGroupCode", institution as "CateGoryCode" and
		// customer as "BranchId".
		String brandId = mFilters.get(0).getParamsValue();
		String customId = mFilters.get(1).getParamsValue();
		String organId = mFilters.get(2).getParamsValue();
		String branchId = mFilters.get(3).getParamsValue();

		HashMap<String, Object> params = new HashMap<>(4);
		params.put("BranchId", branchId);
		params.put("BranchGroupCode", customId);
		params.put("CateGoryCode", organId);
		params.put("PinPM", brandId);

		if ( "6".equals(mType) )
		{
			// get(4) is read under the same "6" check that added the row, so index 4 always exists
			// here.
			params.put("IsConcern", mFilters.get(4).getParamsValue());
		}

		return params;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (instituteInfo.size() == 0) getDistrictCodes();
		if (groupsInfo.size() == 0) getGroupInfo();
		if (customers.size() == 0) getCustomersInfo();
		if (brandList.size() == 0) getBrandInfos();
	}

	private void parseData(RequestResult result)
	{
		if (result.resultCode == HttpURLConnection.HTTP_OK)
		{
			// A successful response must carry an "OpType" request parameter, since switching on a
			// null String throws NullPointerException.
			String opType = (String) result.requestJob.getParams().get("OpType");
			JSONObject data = result.response.result;
			switch (opType)
			{
				case "SearchPingP":
					parseBrandInfo(data);
					break;
			}
		} else
		{
			// A failed request reports the status in brackets, for example the error text followed
			// by "[500]".
			showError(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode));
		}

		// This check runs after both success and failure, so the prompt stays up until
		// institution, group, customer and brand lists each hold at least one item.
		if (instituteInfo.size() > 0 && groupsInfo.size() > 0 && customers.size() > 0 && brandList.size() > 0)
			hidePrompt();
	}

	private void parseBrandInfo(JSONObject object)
	{
		try
		{
			// Clearing first lets a refetch replace the brands; if parsing fails partway, only the
			// rows read before the error remain.
			brandList.clear();
			JSONObject result = object.getJSONObject("result");
			JSONArray dataInfo = result.getJSONArray("rows");
			int length = dataInfo.length();
			for ( int i = 0; i < length; i++ )
			{
				// Each row of result.rows becomes one unselected item built from its PingPName and
				// PingPCode fields, so three rows give three brands.
				SelectorItemModel item = new SelectorItemModel(new SimpleSelectableItem("PingPName", "PingPCode", dataInfo.getJSONObject(i)), false);
				brandList.add(item);
			}
		} catch (JSONException e)
		{
			Log.e(TAG, e.toString());
			showError(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()));
		}
	}

	public Dialog showPrompt(PromptModel model)
	{
		// The hosting activity must be an AbsActivity, or this cast throws ClassCastException.
		return ((AbsActivity) getActivity()).showPrompt(model);
	}

	public void hidePrompt()
	{
		((AbsActivity) getActivity()).hidePrompt();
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
