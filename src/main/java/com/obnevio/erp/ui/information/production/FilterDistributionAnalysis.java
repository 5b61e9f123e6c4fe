/*
 * Builds an eight-entry filter form on BaseUIFilter and maps it to request parameters for a
 * distribution query. onStart loads five option lists (institute, group, customer, production
 * type, brand) when each is empty. initFilter wires those lists into pickers next to two dates and
 * a product input. getSearchParams reads the entries back by index and adds the user's branch
 * code.
 */
package com.obnevio.erp.ui.information.production;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterDistributionAnalysis extends BaseUIFilter {
    @Override
    public void onStart() {
        super.onStart();
        // Each of the five lookups runs only while its list is empty, so lists already loaded are
        // reused.
        if (instituteInfo.isEmpty()) {
            getDistrictCodes();
        }
        if (groupsInfo.isEmpty()) {
            getGroupInfo();
        }

        if (customers.isEmpty()) {
            getCustomersInfo();
        }

        if (productionTypeInfo.isEmpty()) {
            getProductionTypeInfo();
        }
        if (brandInfo.isEmpty()) {
            getBrandInfo();
        }

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, final int position) {

    }

    @Override
    protected void initFilter() {
        mFilters.clear();

        final InputItemModel filterBeginDate = new InputItemModel(4, "开始日期", new Date(), 5);
        final InputItemModel filterEndDate = new InputItemModel(4, "结束日期", new Date(), 5);
        final InputItemModel filterDistrCode = new InputItemModel(3, "机构", null, 5);
        filterDistrCode.datas = instituteInfo;
        // Institute, group, production type and brand pickers allow several picks.
        filterDistrCode.isMultiSelect = true;

        final InputItemModel filterGroupCode = new InputItemModel(3, "组别", null, 5);
        filterGroupCode.datas = groupsInfo;
        filterGroupCode.isMultiSelect = true;

        final InputItemModel filterBranchCode = new InputItemModel(3, "客户编号", null, 5);
        // The customer picker leaves isMultiSelect unset.
        filterBranchCode.datas = customers;

        final InputItemModel filterProductCode = new InputItemModel(0, "款号", null, 5);

        final InputItemModel filterCscTypeCode = new InputItemModel(3, "生产类型", null, 5);
        filterCscTypeCode.datas = productionTypeInfo;
        filterCscTypeCode.isMultiSelect = true;

        final InputItemModel filterBrand = new InputItemModel(3, "品牌", null, 5);
        filterBrand.datas = brandInfo;
        filterBrand.isMultiSelect = true;

        // Add order sets the indices used in getSearchParams: 0 begin, 1 end, 2 institute, 3
        // group, 4 customer, 5 product, 6 production type, 7 brand.
        mFilters.add(filterBeginDate);
        mFilters.add(filterEndDate);
        mFilters.add(filterDistrCode);

        mFilters.add(filterGroupCode);
        mFilters.add(filterBranchCode);
        mFilters.add(filterProductCode);
        mFilters.add(filterCscTypeCode);
        mFilters.add(filterBrand);

    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(0).getParamsValue());
        params.put("EndDate", mFilters.get(1).getParamsValue());
        // Empty institute or group selections fall back to the full option list via listToSTring;
        // empty customer, production type and brand selections are sent as "" instead.
        params.put("DistrCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(2).getParamsValue());
        params.put("GroupCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(3).getParamsValue());
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? "" : mFilters.get(4).getParamsValue());
        // The product value is passed on unchanged, with no empty check.
        params.put("ProductCode", mFilters.get(5).getParamsValue());
        params.put("SCTypeCode", TextUtils.isEmpty(mFilters.get(6).getParamsValue()) ? "" : mFilters.get(6).getParamsValue());
        // The brand selection is sent under the key "PingPCode".
        params.put("PingPCode", TextUtils.isEmpty(mFilters.get(7).getParamsValue()) ? "" : mFilters.get(7).getParamsValue());
        // LoginCode does not come from any filter entry but from the inherited userInfo.
        params.put("LoginCode", userInfo.getBranchCode());
        return params;
    }
}
