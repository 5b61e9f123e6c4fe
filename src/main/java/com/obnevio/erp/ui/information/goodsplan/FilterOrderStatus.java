/*
 * Builds a twelve-entry filter for order status queries and turns it into request parameters by
 * fixed position, so the add order in initFilter is what getSearchParams depends on. The
 * production type, brand, quarter, band and year option lists are inherited and fetched in onStart
 * only while empty, while the comparison symbols and query types are filled locally once. The
 * comparison choice and the number entry are combined into one OnTimeLv string. Empty choices fall
 * back to an empty string, to listToSTring over all brands, or to 0 for SelectType.
 */
package com.obnevio.erp.ui.information.goodsplan;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FilterOrderStatus extends BaseUIFilter {
    /**
     * This field is shadowed by a local variable of the same name in initFilter, which is why that
     * method uses this.selectInfo. onStart fills it with two items.
     */
    private   ArrayList<SelectorItemModel> selectInfo = new ArrayList<>(); //查询类型

    @Override
    protected void initFilter() {
        mFilters.clear();

        InputItemModel beginTime = new InputItemModel( 4, "开始时间",new Date(),5);
        mFilters.add(beginTime);

        InputItemModel endTime = new InputItemModel( 4, "结束时间",new Date(),5);
        mFilters.add(endTime);

        InputItemModel dealerCode = new InputItemModel( 0, "款号",null,5);
        mFilters.add(dealerCode);

        InputItemModel channel = new InputItemModel( 3, "生产类型",null,5);
        channel.isMultiSelect = true;
        channel.datas = productionTypeInfo;
        mFilters.add(channel);

        //产品品牌
        InputItemModel brand = new InputItemModel(3, "品牌", null, 5);
        brand.datas = brandInfo;
        mFilters.add(brand);

        //季度
        InputItemModel quarter = new InputItemModel(3, "季度", null, 5);
        quarter.datas = quarterInfo;
        mFilters.add(quarter);

        //波段
        InputItemModel band = new InputItemModel(3, "波段", null, 5);
        band.datas = bandInfo;
        mFilters.add(band);

        //年份
        InputItemModel year = new InputItemModel(3, "年份", null, 5);
        year.datas = yearInfo;
        mFilters.add(year);
        //准交率
        InputItemModel rate = new InputItemModel( 3, "准交率：>",null,5);
        rate.datas = symbolInfo;
        mFilters.add(rate);

        // 准交率输入数字
        InputItemModel driver = new InputItemModel( 0, "准交率",-100,5);
        mFilters.add(driver);

        InputItemModel isDelivery = new InputItemModel( 2, "按交期",true,5);
        mFilters.add(isDelivery);

        InputItemModel selectInfo = new InputItemModel( 3, "查询类型",null,5);
        selectInfo.datas = this.selectInfo;
        mFilters.add(selectInfo);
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
        result.put("SCTypeCode", TextUtils.isEmpty(mFilters.get(3).getParamsValue())?"":mFilters.get(3).getParamsValue());
        // With no brand picked, PingPCode gets listToSTring over every brand instead of an empty
        // string.
        result.put("PingPCode", TextUtils.isEmpty(mFilters.get(4).getParamsValue()) ? listToSTring(brandInfo):mFilters.get(4).getParamsValue());
        result.put("QuarterCode", TextUtils.isEmpty(mFilters.get(5).getParamsValue())?"":mFilters.get(5).getParamsValue());
        result.put("BoduanCode", TextUtils.isEmpty(mFilters.get(6).getParamsValue())?"":mFilters.get(6).getParamsValue());
        result.put("YearCode", TextUtils.isEmpty(mFilters.get(7).getParamsValue())?"":mFilters.get(7).getParamsValue());
        //准交率参数
        StringBuilder onTime = new StringBuilder();
        // The symbol comes from symbolInfo's own selection flags, not from the entry at index 8.
        // Example: if the fourth symbol is selected and index 9 holds 80, the loop appends that
        // symbol's shown value and then 80, and breaks. If no symbol is selected, the last pass
        // appends the first symbol's shown value plus 80. An empty symbolInfo leaves OnTimeLv as
        // an empty string.
        for (int i=0;i<symbolInfo.size();i++){
            if (symbolInfo.get(i).isSelected()){
                onTime.append(symbolInfo.get(i).getShowValue());
                onTime.append(mFilters.get(9).getParamsValue());
                break;
            }else {
                if (i==symbolInfo.size()-1){
                    onTime.append(symbolInfo.get(0).getShowValue());
                    onTime.append(mFilters.get(9).getParamsValue());
                }
            }
        }
        result.put("OnTimeLv",onTime.toString());

        result.put("IsDelivery",mFilters.get(10).getParamsValue());
        // Falls back to the Integer 0, not the string "0", so the type of the map value depends on
        // whether a query type was chosen.
        result.put("SelectType",TextUtils.isEmpty(mFilters.get(11).getParamsValue())?0:mFilters.get(11).getParamsValue());
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (productionTypeInfo.isEmpty()){
            getProductionTypeInfo();
        }
        if (brandInfo.isEmpty()) {
            getBrandInfo();
        }
        if (quarterInfo.isEmpty()) {
            getQuarterInfo();
        }
        if (bandInfo.isEmpty()) {
            getBandInfo();
        }
        if (yearInfo.isEmpty()) {
            getYearInfo();
        }

        // Filled only once per list object; later onStart calls keep the existing items and their
        // selection flags.
        if (symbolInfo.isEmpty()){
            symbolInfo.clear();
            symbolInfo.add(new SelectorItemModel(new ShopType("0", ">"), false));
            symbolInfo.add(new SelectorItemModel(new ShopType("1", "<"), false));
            symbolInfo.add(new SelectorItemModel(new ShopType("2", "="), false));
            symbolInfo.add(new SelectorItemModel(new ShopType("3", ">="), false));
            symbolInfo.add(new SelectorItemModel(new ShopType("4", "<="), false));
        }

        if (selectInfo.isEmpty()){
            selectInfo.clear();
            selectInfo.add(new SelectorItemModel(new ShopType("0", "按明细"), false));
            selectInfo.add(new SelectorItemModel(new ShopType("1", "按汇总"), false));
        }
    }


}
