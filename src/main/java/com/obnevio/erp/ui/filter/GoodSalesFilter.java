/*
 * Builds the product sales search form: a date, institution and group multi-selects, a customer
 * selector, a storage rate, a required product entry and a search type selector. initFilter adds
 * seven items to mFilters and records their positions in index fields, which getSearchParams then
 * reads to build the request map. onStart loads empty shared option lists and rebuilds the fixed
 * search type options. Empty institution and group choices fall back to a string built from the
 * whole list.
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
import java.util.Random;

public class GoodSalesFilter extends BaseUIFilter{

    private static final String TAG = GoodSalesFilter.class.getSimpleName();

    /**
     * Each index must equal the position of its item in mFilters; getSearchParams relies on these
     * numbers alone.
     */
    int dateIndex;
    int institutionIndex;
    int groupIndex;
    int productTypeIndex;
    int customerNumIndex;
    int stockIndex;
    int searchTypeIndex;

    private static final Random random = new Random(System.currentTimeMillis());

    @Override
    protected void initFilter() {
        mFilters.clear();
        // The date input starts at the current date.
        mFilters.add(new InputItemModel(4, getString(R.string.date), new Date(), 5));
        dateIndex = 0;
        InputItemModel institutionItem = new InputItemModel(3, getString(R.string.holderSelectInstitution), null,5);
        institutionIndex = 1;
        institutionItem.isMultiSelect = true;
        institutionItem.datas = instituteInfo;
        mFilters.add(institutionItem);
        InputItemModel groupItem = new InputItemModel(3, getString(R.string.holderSelectGroup), null,5);
        groupItem.isMultiSelect = true;
        groupIndex = 2;
        groupItem.datas = groupsInfo;
        mFilters.add(groupItem);
        InputItemModel customerItem = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 3;
        customerItem.datas = customers;
        mFilters.add(customerItem);
        // The storage rate starts at "0"; its position is kept in customerNumIndex and its value
        // is sent as StockRatio.
        mFilters.add(new InputItemModel(0, getString(R.string.holderEndSeasonStorageRate), "0", 5));
        customerNumIndex = 4;
        // Its position is stored as stockIndex, so this is the entry that getSearchParams requires
        // and sends as ProductCode.
        mFilters.add(new InputItemModel(0, "请输入季节", null,5));
        stockIndex = 5;
        InputItemModel searchTypeItem = new InputItemModel(3, getString(R.string.holderSearchType), null,10);
        searchTypeItem.datas = shopTypeInfo;
        searchTypeIndex = 6;
        mFilters.add(searchTypeItem);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // An empty entry at stockIndex cancels the search with a toast, and null is returned
        // instead of a map.
        if(TextUtils.isEmpty(mFilters.get(stockIndex).getParamsValue())){
            Toast.makeText(getActivity(), R.string.errorProduct, Toast.LENGTH_SHORT).show();
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("Date", mFilters.get(dateIndex).getParamsValue());
        params.put("StockRatio", mFilters.get(customerNumIndex).getParamsValue());
        // No choice sends SelectType "0", the code of the first option added in parseSearchLX.
        params.put("SelectType", "".equals(mFilters.get(searchTypeIndex).getParamsValue()) ? "0" : mFilters.get(searchTypeIndex).getParamsValue());
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        params.put("ProductCode",  mFilters.get(stockIndex).getParamsValue());
        // Empty institution or group choices are replaced by listToSTring over all options rather
        // than sent empty.
        params.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());
        return params;
    }


    @Override
    public void onStart() {
        super.onStart();
        if(customers.size() == 0) getCustomersInfo();
        if(groupsInfo.size() == 0) getGroupInfo();
        if(instituteInfo.size() == 0) getDistrictCodes();

        // Search type options are fixed and rebuilt on each start.
        parseSearchLX();
    }

    /**
     * Clearing first keeps exactly three options, with codes "0" to "2", however many times
     * onStart runs.
     */
    protected void parseSearchLX(){
        shopTypeInfo.clear();
        shopTypeInfo.add(new SelectorItemModel(new ShopType("0","店铺"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("1","办事处"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("2","总代"),false));
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int itemViewType) {


    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }
}
