/*
 * Builds a six-entry filter: two dates, multi-select institution and group entries, a style-number
 * entry and a customer choice. getSearchParams maps them by position, reading index 5 for
 * BranchCode and index 4 for ProductCode, so the add order in initFilter must stay in step with
 * those indices. onStart requests the institution, group and customer lists only while they are
 * empty. Each entry holds the same list object, so items loaded later appear in its datas.
 */
package com.obnevio.erp.ui.information.goodsplan;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterSalePlan extends BaseUIFilter {
    @Override
    protected void initFilter() {
        mFilters.clear();
        InputItemModel beginTime = new InputItemModel( 4, "开始时间",new Date(),5);
        mFilters.add(beginTime);

        InputItemModel endTime = new InputItemModel( 4, "结束时间",new Date(),5);
        mFilters.add(endTime);

        InputItemModel institute = new InputItemModel(3, "机构", null, 5);
        institute.isMultiSelect = true;
        institute.datas = instituteInfo;
        mFilters.add(institute);

        InputItemModel groups = new InputItemModel(3, "组别", null, 5);
        groups.isMultiSelect = true;
        groups.datas = groupsInfo;
        mFilters.add(groups);

        InputItemModel styleNum = new InputItemModel(0, "款号", null, 5);

        mFilters.add(styleNum);

        InputItemModel kehubianma = new InputItemModel(3, "客户编号", null, 5);
        kehubianma.datas = customers;
        mFilters.add(kehubianma);

    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup container, int viewType) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("BeginDate",mFilters.get(0).getParamsValue());
        result.put("EndDate",mFilters.get(1).getParamsValue());
        // A multi-select entry is still read with a single getParamsValue call; an empty result
        // becomes an empty string.
        result.put("DistrCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue())?"":mFilters.get(2).getParamsValue());  //机构
        result.put("GroupCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue())?"":mFilters.get(3).getParamsValue());//组别
        // BranchCode is passed unmodified, so with no customer picked it carries whatever
        // getParamsValue returns, while the other choice entries fall back to an empty string.
        result.put("BranchCode",mFilters.get(5).getParamsValue());  //客户编号
        result.put("ProductCode", TextUtils.isEmpty(mFilters.get(4).getParamsValue())?"":mFilters.get(4).getParamsValue()); //款号
        return result;
    }
    @Override
    public void onStart() {
        super.onStart();
        //获取机构
        if (instituteInfo.isEmpty()) {
            getDistrictCodes();
        }

        if (groupsInfo.isEmpty()) {
            getGroupInfo();
        }
        //获取客户
        if (customers.size() == 0) {
            getCustomersInfo();
        }
    }


}
