/*
 * Builds the filter panel for a ranking query and turns the user's choices into request
 * parameters. initFilter adds eight inputs in a fixed order, and getSearchParams reads them back
 * by position, so the two must change together. onStart fills the option lists only when they are
 * empty, fetching the shared ones and adding fixed choices for the query type and the grouping.
 * Empty selections fall back to defaults when the parameters are built.
 */
package com.obnevio.erp.ui.information.client;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.information.design.model.CodeNamePair;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterRanking extends BaseUIFilter {
    /**
     * Query-type choices, filled once in onStart with codes 2 and 1.
     */
    private ArrayList<SelectorItemModel> selectType = new ArrayList<>();
    /**
     * Grouping choices, filled once in onStart with codes 1 to 4.
     */
    private ArrayList<SelectorItemModel> select = new ArrayList<>();

    @Override
    protected void initFilter() {
        mFilters.clear();
        InputItemModel distModel = new InputItemModel(3, "机构", null, 5);
        distModel.datas = instituteInfo;
        distModel.isMultiSelect = true;

        InputItemModel groupModel = new InputItemModel(3, "组别", null, 5);
        groupModel.datas = groupsInfo;
        groupModel.isMultiSelect = true;

        InputItemModel custModel = new InputItemModel(3, "客户编号", null, 5);
        custModel.datas = customers;

        InputItemModel selectTypeModel = new InputItemModel(3, "查询类型", null, 5);
        selectTypeModel.datas = selectType;

        InputItemModel selectModel = new InputItemModel(3, "查询", null, 5);
        selectModel.datas = select;

        InputItemModel productModel = new InputItemModel(0, "款号", null, 5);

        InputItemModel finModel = new InputItemModel(2, "按分布", false, 5);

        InputItemModel pingPModel = new InputItemModel(3, "品牌", null, 5);
        pingPModel.datas = brandInfo;

        // This add order fixes the indices 0 to 7 that getSearchParams uses, e.g. index 5 is the
        // product code and index 7 the brand.
        mFilters.add(distModel);
        mFilters.add(groupModel);
        mFilters.add(custModel);
        mFilters.add(selectTypeModel);
        mFilters.add(selectModel);
        mFilters.add(productModel);
        mFilters.add(finModel);
        mFilters.add(pingPModel);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each list is fetched only while empty, so returning to the screen does not reload data
        // already present.
        if (instituteInfo.isEmpty()) {
            getDistrictCodes();
        }
        if (groupsInfo.isEmpty()) {
            getGroupInfo();
        }

        if (customers.isEmpty()) {
            getCustomersInfo();
        }

        // The isEmpty guard keeps the fixed choices from being added again on every onStart.
        if (selectType.isEmpty()) {
            selectType.add(new SelectorItemModel(new CodeNamePair("2", "全国"), false));
            selectType.add(new SelectorItemModel(new CodeNamePair("1", "本区域"), false));
        }

        if (select.isEmpty()) {
            select.add(new SelectorItemModel(new CodeNamePair("1", "按款"), false));
            select.add(new SelectorItemModel(new CodeNamePair("2", "按款色"), false));
            select.add(new SelectorItemModel(new CodeNamePair("3", "按客户"), false));
            select.add(new SelectorItemModel(new CodeNamePair("4", "按货品消化率"), false));
        }

        if (brandInfo.isEmpty()) {
            getBrandInfo();
        }
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();

        // With no group or district picked, every known code is sent through listToSTring instead,
        // so the query covers all of them.
        params.put("GroupCode", TextUtils.isEmpty(mFilters.get(1).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(1).getParamsValue());
        params.put("DistrCode", TextUtils.isEmpty(mFilters.get(0).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(0).getParamsValue());
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ? "" : mFilters.get(2).getParamsValue());
        // Defaults apply when nothing is picked: SelectType 2 and Select 1, the first entries of
        // the two fixed lists.
        params.put("SelectType", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? "2" : mFilters.get(3).getParamsValue());
        params.put("Select", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? "1" : mFilters.get(4).getParamsValue());
        params.put("ProductCode", mFilters.get(5).getParamsValue());
        params.put("ISFB", mFilters.get(6).getParamsValue());
        params.put("LoginCode", userInfo.getBranchCode());

        // The brand parameter is sent only once brands are loaded, and it falls back to the first
        // brand when none is picked.
        if(!brandInfo.isEmpty()){
            params.put("PingPCode",TextUtils.isEmpty( mFilters.get(7).getParamsValue())? brandInfo.get(0).getParamValue() : mFilters.get(7).getParamsValue());
        }
        return params;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }
}
