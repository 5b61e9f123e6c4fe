/*
 * Builds a seven-entry filter panel: two dates, two text fields, two single-choice lists and a
 * search entry. The first choice list takes its options from the inherited typeSub_3_0013 list,
 * and the second takes them from the local status field, which onStart fills. getSearchParams then
 * maps the first six entries to named parameters by index.
 */
package com.obnevio.erp.ui.information.clothes;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.StorageInfo;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ContractEarnestPay extends BaseUIFilter{

    /**
     * Options for the deposit choice entry, shared by reference with that entry's datas.
     */
    private ArrayList<SelectorItemModel> status = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();

        // getTypeSub is called only while the inherited list is empty, so later starts skip the
        // call once it has entries.
        if (typeSub_3_0013.isEmpty()){
            getTypeSub(3,"0013");
        }

        // Guarded so that repeated starts don't append the three options a second time.
        if (status.isEmpty()){
            status.add(new SelectorItemModel(new StorageInfo("", "全部"), false));
            status.add(new SelectorItemModel(new StorageInfo("0" ,"未支付"), false));
            status.add(new SelectorItemModel(new StorageInfo("1" ,"已支付"), false));
        }
    }

    @Override
    protected void initFilter() {
        mFilters.clear();

        InputItemModel start = new InputItemModel(4, "开始", new Date(), 5);
        InputItemModel end = new InputItemModel(4, "结束", new Date(), 5);
        InputItemModel contractCode = new InputItemModel(0, "请输入款号", "", 5);
        InputItemModel parter = new InputItemModel(3, "外购类型", null, 5);
        parter.isMultiSelect = false;
        // The inherited list object is assigned, not copied, so entries added to it after this
        // line are visible through datas.
        parter.datas = typeSub_3_0013;
        InputItemModel number = new InputItemModel(0, "请输入合同编号", "", 5);
        InputItemModel fundsType = new InputItemModel(3, "是否支付定金", null, 5);
        fundsType.isMultiSelect = false;
        fundsType.datas = status;
        InputItemModel search = new InputItemModel(6, "查询", null, 5);

        mFilters.add(start);
        mFilters.add(end);
        mFilters.add(contractCode);
        mFilters.add(parter);
        mFilters.add(number);
        mFilters.add(fundsType);
        mFilters.add(search);
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int i) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int i) {
        return null;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // Mapping by index: 3 gives TypeSub, 4 gives ContractCode and 5 gives IsPayDeposit.
        // Inserting an entry before the search entry in initFilter would shift every later key, so
        // both methods must change together.
        HashMap<String, Object> info = new HashMap<>();
        Object obj = mFilters.get(0).getParamsValue();
        info.put("MarketStartDate", obj);
        obj = mFilters.get(1).getParamsValue();
        info.put("MarketEndDate", obj);
        obj = mFilters.get(2).getParamsValue();
        info.put("ProductCode", obj);
        obj = mFilters.get(3).getParamsValue();
        info.put("TypeSub", obj);
        obj = mFilters.get(4).getParamsValue();
        info.put("ContractCode", obj);
        obj = mFilters.get(5).getParamsValue();
        info.put("IsPayDeposit", obj);
        return info;
    }
}
