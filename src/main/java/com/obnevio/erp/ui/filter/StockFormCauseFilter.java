/*
 * Builds the stock formation cause filter form from twelve inputs added in a fixed order, with
 * their positions recorded in index fields and read back through those fields into request
 * parameters. The customer selector is mandatory: getSearchParams shows a toast and returns null
 * when it is empty. The institution and group selectors allow several picks. When nothing is
 * picked, the request falls back to listToSTring over the whole shared list. onStart loads the
 * shared lists only if they are empty and rebuilds the two search-type options.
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

import java.util.Date;
import java.util.HashMap;

public class StockFormCauseFilter extends BaseUIFilter {
    private static final String TAG = "StockFormCauseFilter";

    /**
     * These are positions in mFilters, set in initFilter as each item is added. stockUpMatch is an
     * index like the others despite lacking the Index suffix.
     */
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;

    int groupIndex;

    int stockIndex;

    int productTypeIndex;

    int predictStockIndex;

    int hsintienStockUpIndex;

    int openStartTimeIndex;

    int openEndTimeIndex;

    int stockUpMatch;

    int searchTypeIndex;

    @Override
    protected void initFilter() {
        mFilters.clear();
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        InputItemModel institutional = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        institutional.isMultiSelect = true;
        institutional.datas = instituteInfo;
        mFilters.add(institutional);
        InputItemModel productGroup = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        productGroup.isMultiSelect = true;
        productGroup.datas = groupsInfo;
        mFilters.add(productGroup);
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;
        InputItemModel productType = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 5;
        productType.datas = customers;
        mFilters.add(productType);
        // The predicted stock and new-shop stock-up fields start prefilled with 30 and 45, so
        // those values are sent unless the user edits them.
        mFilters.add(new InputItemModel(0, getString(R.string.holderPredictStock), "30", 5));
        predictStockIndex = 6;
        mFilters.add(new InputItemModel(0, getString(R.string.holderHsintienStockUp), "45", 5));
        hsintienStockUpIndex = 7;
        // This second pair of date pickers is sent as ShopBeginDate and ShopEndDate, separate from
        // the BeginDate and EndDate range above.
        mFilters.add(new InputItemModel(4, getString(R.string.holderOpenStart), new Date(), 5));
        openStartTimeIndex = 8;
        mFilters.add(new InputItemModel(4, getString(R.string.holderOpenEnd), new Date(), 5));
        openEndTimeIndex = 9;
        mFilters.add(new InputItemModel(0, getString(R.string.holderStockUpMatch), null, 5));
        stockUpMatch = 10;
        InputItemModel searchType = new InputItemModel(3, getString(R.string.holderSearchType), null, 5);
        searchType.datas = shopTypeInfo;
        searchTypeIndex = 11;
        mFilters.add(searchType);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // Validation runs before any map is built, so a missing customer yields null rather than a
        // partial map.
        if(TextUtils.isEmpty( mFilters.get(productTypeIndex).getParamsValue())){
            Toast.makeText(getActivity(), R.string.errorCustomer,Toast.LENGTH_SHORT).show();
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        //品种
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());

        // For the institution and group entries below, an empty selection sends listToSTring of
        // the full instituteInfo or groupsInfo instead of an empty code.
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        // 机构
        params.put("DistrCode", ("".equals(mFilters.get(institutionIndex).getParamsValue()))?listToSTring(instituteInfo):mFilters.get(institutionIndex).getParamsValue());
        //商品系列
        params.put("GroupCode", ("".equals(mFilters.get(groupIndex).getParamsValue()))?listToSTring(groupsInfo):mFilters.get(groupIndex).getParamsValue());
        params.put("YJStockLv", mFilters.get(predictStockIndex).getParamsValue() );
        params.put("NewBHQuantity", mFilters.get(hsintienStockUpIndex).getParamsValue() );
        params.put("BHBranchCode", mFilters.get(stockUpMatch).getParamsValue()  );
        //新店主动叫货
        params.put("ShopBeginDate", mFilters.get(openStartTimeIndex).getParamsValue());
        //搜索类型
        params.put("SelectType", ("".equals(mFilters.get(searchTypeIndex).getParamsValue()))?"0":mFilters.get(searchTypeIndex).getParamsValue());
        // SelectType above defaults to 0 when no search type is picked, which is the first of the
        // two options parseSearchLX adds.
        params.put("ShopEndDate", mFilters.get(openEndTimeIndex).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each shared list is requested only while it is empty, so lists loaded on an earlier
        // start are reused.
        if(customers.size()==0){
            getCustomersInfo();
        }
        if(groupsInfo.size()==0){
            getGroupInfo();
        }
        if(instituteInfo.size()==0){
            getDistrictCodes();
        }
        parseSearchLX();
    }

    /**
     * Adds two fixed search types coded 0 and 1. The list is cleared first so repeated starts do
     * not duplicate them.
     */
    protected void parseSearchLX() {
        shopTypeInfo.clear();
        shopTypeInfo.add(new SelectorItemModel(new ShopType("0", "办事处"), false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("1", "店铺"), false));
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int position) {

    }
}
