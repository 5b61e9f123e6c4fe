/*
 * Builds the filter form for shop performance-completion searches: a date range, customer,
 * district, group, season, concern, query mode and brand. onStart fills the option lists. The
 * query-mode options are built in place, and the others come from the base-class loaders.
 * initFilter attaches those lists to nine rows in a fixed order, and getSearchParams reads that
 * order back. Empty multi-select choices widen to all loaded options, and an empty query mode
 * falls back to "1".
 */
package com.obnevio.erp.ui.information.shop.management;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ShopPerformanceCompletionFilter extends BaseUIFilter {

    /**
     * Options for the query-mode row. The list lives in this field, so it survives later onStart
     * calls.
     */
    private List<SelectorItemModel> selectType = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
        if (instituteInfo.isEmpty())
            getDistrictCodes();

        if (groupsInfo.isEmpty())
            getGroupInfo();

        if (customers.isEmpty())
            getCustomersInfo();

        // Filled only once for each instance. The three options carry the codes "1", "2" and "3",
        // and the selected code is later sent as SelectType.
        if (selectType.isEmpty()) {
            selectType.add(new SelectorItemModel(new BranchInfo("1", "店铺"), false));
            selectType.add(new SelectorItemModel(new BranchInfo("2", "办事处"), false));
            selectType.add(new SelectorItemModel(new BranchInfo("3", "特许"), false));
        }

        // Brand options are loaded only while the brand list is empty.
        if (brandInfo.isEmpty())
            getBrandInfo();
    }

    @Override
    protected void initFilter() {
        // Clearing first avoids duplicate rows. The add order gives 0 begin, 1 end, 2 customer, 3
        // district, 4 group, 5 season, 6 concern, 7 query mode, 8 brand.
        mFilters.clear();
        InputItemModel beginDate = new InputItemModel(4, "开始日期",
                new Date(), 5);
        InputItemModel endDate = new InputItemModel(4, "结束日期",
                new Date(), 5);
        InputItemModel customer = new InputItemModel(3, "客户编号",
                null, 5);
        customer.datas = customers;
        InputItemModel district = new InputItemModel(3, "请选择机构",
                null, 5);
        district.datas = instituteInfo;
        district.isMultiSelect = true;
        InputItemModel group = new InputItemModel(3, "客户组别",
                null, 5);
        group.datas = groupsInfo;
        group.isMultiSelect = true;
        InputItemModel season = new InputItemModel(0, "请输入季节",
                null, 5);
        InputItemModel is_concern = new InputItemModel(2, "是否关注",
                false, 5);
        InputItemModel selectTypeItem = new InputItemModel(3,
                "查询方式", null, 5);//selectType
        // The query mode is single-select because isMultiSelect is not set.
        selectTypeItem.datas = selectType;
        InputItemModel brand = new InputItemModel(3,
                "品牌", null, 5);
        brand.datas = brandInfo;
        // Brand allows multiple choices, like district and group.
        brand.isMultiSelect = true;
        mFilters.add(beginDate);
        mFilters.add(endDate);
        mFilters.add(customer);
        mFilters.add(district);
        mFilters.add(group);
        mFilters.add(season);
        mFilters.add(is_concern);
        mFilters.add(selectTypeItem);
        mFilters.add(brand);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(0).getParamsValue());
        params.put("EndDate", mFilters.get(1).getParamsValue());
        // The customer row feeds BranchCode, and an empty choice sends "".
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ?
                "" : mFilters.get(2).getParamsValue());
        params.put("DistrCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ?
                listToSTring(instituteInfo) : mFilters.get(3).getParamsValue());
        params.put("GroupCode", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ?
                listToSTring(groupsInfo) : mFilters.get(4).getParamsValue());
        params.put("Season", mFilters.get(5).getParamsValue());
        params.put("IsConCern", mFilters.get(6).getParamsValue());
        // If no brand is chosen, every loaded brand is sent through listToSTring(brandInfo).
        params.put("PingPM", TextUtils.isEmpty(mFilters.get(8).getParamsValue()) ?
                listToSTring(brandInfo) : mFilters.get(8).getParamsValue());
        // With no query mode chosen, SelectType becomes "1", the code of the first option.
        params.put("SelectType", TextUtils.isEmpty(mFilters.get(7).getParamsValue()) ?
                "1" : mFilters.get(7).getParamsValue());
        // LoginCode is the branch code in this filter.
        params.put("LoginCode", userInfo.getBranchCode());
        return params;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        // Returning null means no custom row views are built here.
        return null;
    }
}
