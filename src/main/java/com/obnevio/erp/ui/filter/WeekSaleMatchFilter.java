/*
 * Builds the weekly sale matching filter from five inputs: a date range, a product number, a group
 * and a customer, each stored with its position in an index field. getSearchParams reads every
 * value back by index into a map with no defaults or validation. onStart loads the customer and
 * group lists only while they are still empty.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class WeekSaleMatchFilter extends BaseUIFilter {
    private static final String TAG = "WeekSaleMatchFilter";

    /**
     * The indices follow the add order in initFilter, where the product number sits before the
     * group selector, so they must change together if items are moved.
     */
    int startTimeIndex;
    int endTimeIndex;

    int groupIndex;

    int stockIndex;

    int productTypeIndex;

    @Override
    protected void initFilter() {
        mFilters.clear();
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 2;
        InputItemModel productGroup = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        productGroup.datas = groupsInfo;
        mFilters.add(productGroup);
        InputItemModel productType = new InputItemModel(3, getString(R.string.holderCustomerNum), null,10);
        productTypeIndex = 4;
        productType.datas = customers;
        mFilters.add(productType);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // Empty selections are sent exactly as getParamsValue returns them, and nothing here
        // substitutes defaults.
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        //商品系列
        params.put("GroupCode", mFilters.get(groupIndex).getParamsValue());
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        //品种
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only customers and groups feed this form's selectors, so institutions are not loaded
        // here.
        if(customers.size()==0){
            getCustomersInfo();
        }
        if(groupsInfo.size()==0){
            getGroupInfo();
        }
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int position) {

    }
}
