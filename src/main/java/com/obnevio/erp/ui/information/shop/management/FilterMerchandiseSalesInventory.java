/*
 * Builds an eleven-input filter for a sales and stock query and maps the chosen values to request
 * parameters by list position. initFilter adds the inputs in the order that getSearchParams reads
 * them: BeginDate, EndDate, YearCode, QuarterCode, GroupCode, DistrCode, BranchCode, ProductCode,
 * StockCode, SelectType and IsConcern. Year, quarter, group, institute, customer and warehouse
 * options come from inherited lists that onStart requests only while they are empty. The two
 * query-mode options are local and are built once in onStart.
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

/**
 * 商品销售库存查询
 */
public class FilterMerchandiseSalesInventory extends BaseUIFilter {

    /**
     * Options for the query-mode input at index 9. The input holds this same list object, so
     * options added in onStart appear there without reassigning datas.
     */
    private List<SelectorItemModel> selectType = new ArrayList<>();

    public FilterMerchandiseSalesInventory() {
    }

    @Override
    protected void initFilter() {
        mFilters.clear();
        InputItemModel dateBagin = new InputItemModel(4, "开始日期", new Date(), 5);
        InputItemModel dataEnd = new InputItemModel(4, "结束日期", new Date(), 5);
        InputItemModel niandu = new InputItemModel(3, "年份", null, 5);
        niandu.datas = yearInfo;
        InputItemModel jiduo = new InputItemModel(3, "季度", null, 5);
        jiduo.datas = quarterInfo;
        InputItemModel zuBie = new InputItemModel(3, "组别", null , 5);
        zuBie.datas = groupsInfo;
        zuBie.isMultiSelect = true;
        InputItemModel jiHoo = new InputItemModel(3, "机构", null, 5);
        jiHoo.datas = instituteInfo;
        jiHoo.isMultiSelect = true;
        InputItemModel khbh = new InputItemModel(3, "客户编号", null, 5);
        khbh.datas = customers;
        InputItemModel money = new InputItemModel(0, "款号", null, 5);
        InputItemModel cangkuu = new InputItemModel(3, "仓库", null, 5);
        cangkuu.datas = storageInfo;
        cangkuu.isMultiSelect = true;
        InputItemModel selectionType = new InputItemModel(3, "查询方式", null, 5);
        selectionType.datas = selectType;
        InputItemModel attention = new InputItemModel(2, "是否关注", false, 5);
        mFilters.add(dateBagin);
        mFilters.add(dataEnd);
        mFilters.add(niandu);
        mFilters.add(jiduo);
        mFilters.add(zuBie);
        mFilters.add(jiHoo);
        mFilters.add(khbh);
        mFilters.add(money);
        mFilters.add(cangkuu);
        mFilters.add(selectionType);
        mFilters.add(attention);

    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(0).getParamsValue());
        params.put("EndDate", mFilters.get(1).getParamsValue());
        // Year, quarter and customer send an empty string when unset. Group, institute and
        // warehouse instead fall back to listToSTring of their whole option list, so keep that
        // split in mind when adding inputs.
        params.put("YearCode", TextUtils.isEmpty(mFilters.get(2).getParamsValue()) ? "" : mFilters.get(2).getParamsValue());
        params.put("QuarterCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? "" : mFilters.get(3).getParamsValue());
        params.put("GroupCode",TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(4).getParamsValue());
        params.put("DistrCode",TextUtils.isEmpty(mFilters.get(5).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(5).getParamsValue());
        params.put("BranchCode", TextUtils.isEmpty(mFilters.get(6).getParamsValue()) ? "" : mFilters.get(6).getParamsValue());
        params.put("ProductCode", mFilters.get(7).getParamsValue());
        params.put("StockCode",TextUtils.isEmpty(mFilters.get(8).getParamsValue())?listToSTring(storageInfo):mFilters.get(8).getParamsValue());
        // With no mode chosen, SelectType defaults to "0", the code of the first option built in
        // onStart.
        params.put("SelectType", TextUtils.isEmpty(mFilters.get(9).getParamsValue()) ? "0" : mFilters.get(9).getParamsValue());
        // IsConcern is passed on as given; its input is created with false.
        params.put("IsConcern", mFilters.get(10).getParamsValue());
        params.put("LoginCode", userInfo.getBranchCode());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (yearInfo.isEmpty()) {
            getYearInfo();
        }
        if (quarterInfo.isEmpty()) {
            getQuarterInfo();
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
        if (storageInfo.isEmpty()) {
            getStorageInfo();
        }
        // The guard stops a second onStart call from adding the two options again, which would
        // list each of them twice.
        if (selectType.isEmpty()) {
            selectType.add(new SelectorItemModel(new BranchInfo("0", "按汇总"), false));
            selectType.add(new SelectorItemModel(new BranchInfo("1", "按店铺"), false));
        }
    }
}
