/*
 * Builds the main and promotional product search form: a date range, institution and group
 * multi-selects, a product code, a customer selector and two numeric thresholds. initFilter adds
 * eight items to mFilters and stores their positions in index fields that getSearchParams uses to
 * build the request map. onStart loads the customer, group and institution lists when they are
 * empty. Empty institution and group choices fall back to a string built from the whole option
 * list.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class MainAndSaleProductFilter extends BaseUIFilter {

    private static final String TAG = MainAndSaleProductFilter.class.getSimpleName();

    /**
     * Each index must equal its item's position in mFilters; getSearchParams reads values only
     * through these numbers.
     */
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int productTypeIndex;
    int stockIndex;
    int mainProductIndex;
    int saleProductIndex;

    @Override
    protected void initFilter() {
        mFilters.clear();
        // Both ends of the date range start at the current date.
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        InputItemModel institutionItem = new InputItemModel(3, getString(R.string.holderSelectInstitution), null,5);
        institutionIndex = 2;
        // Institution and group allow several choices at once.
        institutionItem.isMultiSelect = true;
        institutionItem.datas = instituteInfo;
        mFilters.add(institutionItem);
        InputItemModel groupItem = new InputItemModel(3, getString(R.string.holderSelectGroup), null,5);
        groupIndex = 3;
        groupItem.isMultiSelect = true;
        groupItem.datas = groupsInfo;
        mFilters.add(groupItem);
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;
        InputItemModel customerItem = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 5;
        customerItem.datas = customers;
        mFilters.add(customerItem);
        // The two thresholds start at "5" and "10" and are sent as PushPrice and PromotionPrice.
        mFilters.add(new InputItemModel(0, getString(R.string.holderMainProduct), "5", 5));
        mainProductIndex = 6;
        mFilters.add(new InputItemModel(0, getString(R.string.holderSaleProduct), "10", 5));
        saleProductIndex = 7;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String,Object> params = new HashMap<>();
        params.put("BeginDate",mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate",mFilters.get(endTimeIndex).getParamsValue());
        // Empty institution or group choices are replaced by listToSTring over the full option
        // list.
        params.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());
        params.put("ProductCode",mFilters.get(stockIndex).getParamsValue());
        params.put("BranchCode",mFilters.get(productTypeIndex).getParamsValue());
        params.put("PushPrice",mFilters.get(mainProductIndex).getParamsValue());
        params.put("PromotionPrice",mFilters.get(saleProductIndex).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each shared list is requested only while it has no entries, so a list that is already
        // filled is not requested again.
        if(customers.size() == 0) getCustomersInfo();
        if(groupsInfo.size() == 0) getGroupInfo();
        if(instituteInfo.size() == 0) getDistrictCodes();
    }


    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int itemViewType) {


    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }
}
