/*
 * A four-input filter whose option lists are inherited from BaseUIFilter. onStart loads whichever
 * lists are still empty, initFilter builds the four select inputs over those lists, and
 * getSearchParams turns the choices into request parameters. The insertion order in initFilter
 * fixes the indices 0 to 3 that getSearchParams reads, so the two methods must change together.
 */
package com.obnevio.erp.ui.information.shop.process;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class FilterGoodsConfig extends BaseUIFilter {
    @Override
    public void onStart() {
        super.onStart();
        // Each lookup runs only while its list is empty, so a later start reuses data already
        // present instead of fetching it again.
        if (brandInfo.isEmpty()) {
            getBrandInfo();
        }
        if (instituteInfo.isEmpty()) {
            getDistrictCodes();
        }
        if (groupsInfo.isEmpty()) {
            getGroupInfo();
        }
        if (customers.isEmpty()) {
            getCustomersInfo();
        }
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void initFilter() {
        // Cleared first so that a repeated call does not add a second set of inputs.
        mFilters.clear();
        // The institute and group inputs allow several choices, while the brand and customer
        // inputs are single-choice.
        InputItemModel model0 = new InputItemModel(3, "机构", null, 5);
        model0.isMultiSelect = true;
        model0.datas = instituteInfo;

        InputItemModel model1 = new InputItemModel(3, "组别", null, 5);
        model1.isMultiSelect = true;
        model1.datas = groupsInfo;

        InputItemModel model2 = new InputItemModel(3, "品牌", null, 5);
        model2.datas = brandInfo;

        InputItemModel model3 = new InputItemModel(3, "客户编号", null, 5);
        model3.datas = customers;


        mFilters.add(model0);
        mFilters.add(model1);
        mFilters.add(model2);
        mFilters.add(model3);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        // An empty choice sends every option of that list through listToSTring instead; for
        // example, no institute picked means all of instituteInfo goes out as DistrCode.
        params.put("DistrCode", TextUtils.isEmpty(mFilters.get(0).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(0).getParamsValue());
        params.put("GroupCode", TextUtils.isEmpty(mFilters.get(1).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(1).getParamsValue());
        params.put("PingPCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ? listToSTring(brandInfo) : mFilters.get(2).getParamsValue());
        // Unlike the other three inputs, an empty customer choice sends an empty string rather
        // than the whole list.
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? "" : mFilters.get(3).getParamsValue());
        // LoginCode always comes from the current user's branch code, whatever was chosen.
        params.put("LoginCode", userInfo.getBranchCode());

        return params;
    }
}
