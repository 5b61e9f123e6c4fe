/*
 * Builds the form for a shop location query and maps it to request parameters. initFilter adds
 * seven items and records their positions, which getSearchParams reads back by index. onStart
 * fetches the customer, group and institution lists only when they are empty. It then refills the
 * fixed search way options used by the last item.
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

public class ShopLocationFilter extends BaseUIFilter {
    private static final String TAG = "ShopLocationFilter";

    /**
     * Positions in mFilters. Each must equal the order in which initFilter adds the items.
     */
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int stockIndex;
    int productTypeIndex;
    int searchWayIndex;
    @Override
    protected void initFilter() {
        mFilters.clear();
        mFilters.add(new InputItemModel(4,getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        InputItemModel institution = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        institution.datas = instituteInfo;
        mFilters.add(institution);
        InputItemModel group = new InputItemModel(3, getString(R.string.holderSelectGroup),null, 5);
        groupIndex = 3;
        group.datas = groupsInfo;
        mFilters.add(group);
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum),null, 5));
        stockIndex = 4;
        InputItemModel type = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 5;
        // The item at productTypeIndex offers the customers list, and its value is sent as
        // BranchCode.
        type.datas = customers;
        mFilters.add(type);
        InputItemModel way = new InputItemModel(3, getString(R.string.holderSearchWay), null, 10);
        searchWayIndex = 6;
        // shopWayInfo is the same list object that parseSearchWay clears and fills, so the item
        // sees the four fixed options it adds.
        way.datas = shopWayInfo;
        mFilters.add(way);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        params.put("DistrCode", mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", mFilters.get(groupIndex).getParamsValue());
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        // An empty search way sends "-1", the same code as the first fixed option. For example, if
        // nothing is picked then SelectType = "-1".
        params.put("SelectType", "".equals(mFilters.get(searchWayIndex).getParamsValue()) ? "-1": mFilters.get(searchWayIndex).getParamsValue());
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
        // The other lists are fetched only when empty, but the search way list is rebuilt on every
        // start.
        if(customers.size() == 0){
            getCustomersInfo();
        }
        if(groupsInfo.size() == 0){
            getGroupInfo();
        }
        if(instituteInfo.size() == 0){
            getDistrictCodes();
        }
        parseSearchWay();
    }

    protected void parseSearchWay() {
        // Clearing first keeps repeated starts from adding the four entries a second time.
        shopWayInfo.clear();
        shopWayInfo.add(new SelectorItemModel(new ShopType("-1", "全部"), false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("0", "总代"), false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("1", "店铺"), false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("2", "办事处"), false));
    }
}
