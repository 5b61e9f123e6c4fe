/*
 * Builds a five-entry filter (begin date, end date, style number, query mode, state) and maps the
 * entries by position to BeginDate, EndDate, ProductCode, SelectType and State. The query-mode and
 * state options are local lists of CodeNamePair items that onStart adds the first time, each
 * pairing a displayed name with a code. When no mode or state is chosen, the parameter falls back
 * to the string 0, which is also the code of the first option in each list.
 */
package com.obnevio.erp.ui.information.goodsplan;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectableItem;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FilterStatus extends BaseUIFilter {

    /**
     * initFilter attaches both lists to their entries by reference, so the items onStart adds show
     * up in each entry's datas.
     */
    private   ArrayList<SelectorItemModel> typeInfo = new ArrayList<>(); //查询方式
    private   ArrayList<SelectorItemModel> stateInfo = new ArrayList<>(); //状态

    @Override
    protected void initFilter() {
        mFilters.clear();

        InputItemModel beginTime = new InputItemModel( 4, "开始日期",new Date(),5);
        mFilters.add(beginTime);

        InputItemModel endTime = new InputItemModel( 4, "结束日期",new Date(),5);
        mFilters.add(endTime);

        // 款号
        InputItemModel goodsNumber = new InputItemModel( 0, "款号",null,5);
        mFilters.add(goodsNumber);
        // 查询方式
        InputItemModel type = new InputItemModel( 3, "查询方式",null,5);
        type.datas = typeInfo;
        mFilters.add(type);

        InputItemModel state = new InputItemModel( 3, "状态",null,5);
        state.datas = stateInfo;
        mFilters.add(state);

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
        // The style number is passed unmodified, with no empty fallback.
        result.put("ProductCode",mFilters.get(2).getParamsValue());
        result.put("SelectType",TextUtils.isEmpty(mFilters.get(3).getParamsValue()) ? "0":mFilters.get(3).getParamsValue());
        result.put("State",TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? "0":mFilters.get(4).getParamsValue());
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (typeInfo.isEmpty()) {
            // Codes run from 0 to 2 in list order.
            typeInfo.add(new SelectorItemModel(new CodeNamePair("按条码","0"), false));
            typeInfo.add(new SelectorItemModel(new CodeNamePair("按款色","1"), false));
            typeInfo.add(new SelectorItemModel(new CodeNamePair("按款号","2"), false));
        }

        if (stateInfo.isEmpty()) {
            stateInfo.add(new SelectorItemModel(new CodeNamePair("完成","0"), false));
            stateInfo.add(new SelectorItemModel(new CodeNamePair("延误","1"), false));
            stateInfo.add(new SelectorItemModel(new CodeNamePair("进行中","2"), false));
        }
    }

    /**
     * Adapts a name and a code to SelectableItem. The constructor takes the name first, so
     * CodeNamePair("延误","1") shows 延误 and has param value 1.
     */
    private class CodeNamePair implements SelectableItem {
        String code;
        String name;

        CodeNamePair(String name, String code) {
            this.name = name;
            this.code = code;
        }

        @Override
        public String showValue() {
            return this.name;
        }

        @Override
        public String paramValue() {
            return this.code;
        }
    }

}
