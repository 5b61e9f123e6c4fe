/*
 * Builds an eleven-row filter form for VIP information searches and maps it to request parameters
 * by fixed list position. onStart loads the option lists the rows need, and those are held in
 * fields from the base class. initFilter then attaches those same lists to the selector rows.
 * getSearchParams reads the rows back in add order. No custom row views are used, so every row is
 * drawn by the base class.
 */
package com.obnevio.erp.ui.information.shop.management;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterVIPInfo extends BaseUIFilter {
    @Override
    public void onStart() {
        super.onStart();
        if (instituteInfo.isEmpty())
            getDistrictCodes();

        if (groupsInfo.isEmpty())
            getGroupInfo();

        if (customers.isEmpty())
            getCustomersInfo();

        // The VIP card type list is loaded here as well, only while it is empty.
        if (vipInfo.isEmpty())
            getVIPInfo();
    }

    @Override
    protected void initFilter() {
        // Clearing first avoids duplicate rows. The add order fixes indices 0 to 10 as used in
        // getSearchParams.
        mFilters.clear();
        InputItemModel beginDate = new InputItemModel(4, "开始日期",
                new Date(), 5);
        InputItemModel endDate = new InputItemModel(4, "结束日期",
                new Date(), 5);
        InputItemModel group = new InputItemModel(3, "组别",
                null, 5);
        group.datas = groupsInfo;
        // Group and district allow multiple choices. Customer and VIP card type do not set
        // isMultiSelect.
        group.isMultiSelect = true;
        InputItemModel district = new InputItemModel(3, "机构",
                null, 5);
        district.datas = instituteInfo;
        district.isMultiSelect = true;
        InputItemModel customer = new InputItemModel(3, "客户编号",
                null, 5);
        customer.datas = customers;
        InputItemModel vipCode = new InputItemModel(0, "VIP卡号",
                null, 5);
        InputItemModel isDays = new InputItemModel(2, "按消费间隔天数",
                false, 5);
        InputItemModel days = new InputItemModel(0, "天数", null,
                5);
        // Unlike the selector rows, this row's datas is set to the number 0, not to a list.
        days.datas = 0;
        InputItemModel isVip = new InputItemModel(2, "是否VIP",
                false, 5);
        InputItemModel vipType = new InputItemModel(3, "VIP卡类型",
                null, 5);
        vipType.datas = vipInfo;
        InputItemModel isConcern = new InputItemModel(2, "是否关注",
                false, 5);
        mFilters.add(beginDate);
        mFilters.add(endDate);
        mFilters.add(group);
        mFilters.add(district);
        mFilters.add(customer);
        mFilters.add(vipCode);
        mFilters.add(isDays);
        mFilters.add(days);
        mFilters.add(isVip);
        mFilters.add(vipType);
        mFilters.add(isConcern);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        // Index mapping: 0 begin, 1 end, 2 group, 3 district, 4 customer, 5 card number, 6
        // day-interval switch, 7 days, 8 VIP switch, 9 card type, 10 concern.
        params.put("BeginDate", mFilters.get(0).getParamsValue());
        params.put("EndDate", mFilters.get(1).getParamsValue());
        // An empty group or district choice falls back to every loaded option through
        // listToSTring.
        params.put("GroupCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ?
                listToSTring(groupsInfo) : mFilters.get(2).getParamsValue());
        params.put("DistrCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ?
                listToSTring(instituteInfo) : mFilters.get(3).getParamsValue());
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ?
                "" : mFilters.get(4).getParamsValue());
        params.put("VIpCode", mFilters.get(5).getParamsValue());
        params.put("IsDays", mFilters.get(6).getParamsValue());
        params.put("Days", mFilters.get(7).getParamsValue());
        params.put("IsVIP", mFilters.get(8).getParamsValue());
        // An empty card type sends "" and not the whole list, unlike group and district.
        params.put("VIPTypeCode", TextUtils.isEmpty(mFilters.get(9).getParamsValue()) ?
                "" : mFilters.get(9).getParamsValue());
        params.put("IsConcern", mFilters.get(10).getParamsValue());
        // LoginCode is the user code in this filter.
        params.put("LoginCode", userInfo.getUserCode());
        return params;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        // Returning null means no custom row views. Every row type is handled by the base class.
        return null;
    }
}
