/*
 * Builds a four-entry search filter (begin date, end date, style number, production type) and maps
 * the entries by position to the BeginDate, EndDate, ProductCode and SCTypeCode request
 * parameters. onStart fetches the inherited productionTypeInfo list only while it is still empty.
 * The production-type entry holds that same list object, so options loaded later appear in its
 * datas.
 */
package com.obnevio.erp.ui.information.goodsplan;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterGoodsOrder extends BaseUIFilter {
    @Override
    protected void initFilter() {
        mFilters.clear();

        // Both date entries start at the current time at the moment initFilter runs.
        InputItemModel beginTime = new InputItemModel( 4, "开始时间",new Date(),5);
        mFilters.add(beginTime);

        InputItemModel endTime = new InputItemModel( 4, "结束时间",new Date(),5);
        mFilters.add(endTime);

        InputItemModel dealerCode = new InputItemModel( 0, "款号",null,5);
        mFilters.add(dealerCode);

        InputItemModel channel = new InputItemModel( 3, "生产类型",null,5);
        channel.datas = productionTypeInfo;
        mFilters.add(channel);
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
        HashMap<String,Object> result = new HashMap<>();
        result.put("BeginDate",mFilters.get(0).getParamsValue());
        result.put("EndDate",mFilters.get(1).getParamsValue());
        result.put("ProductCode",mFilters.get(2).getParamsValue());
        // A null or empty production type is sent as an empty string.
        result.put("SCTypeCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue())?"":mFilters.get(3).getParamsValue());
        return result;
    }
    @Override
    public void onStart() {
        super.onStart();
        if (productionTypeInfo.isEmpty()){
            getProductionTypeInfo();
        }
    }
}
