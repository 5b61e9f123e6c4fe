/*
 * Builds the filter panel for an order-tracking query, with a date range ahead of the list
 * filters, and turns the choices into request parameters. onStart loads each lookup list that is
 * still empty. initFilter rebuilds mFilters in a fixed order and stores each entry's position.
 * getSearchParams reads the entries back by those positions, so the add order and the index fields
 * must change together.
 */
package com.obnevio.erp.ui.information.temp;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class FilterOrderTracking extends BaseUIFilter {

    /**
     * Position of each entry in mFilters, assigned in initFilter in add order, from 0 to 11.
     */
    private int indexBeginDate;
    private int indexEndDate;
    private int indexPingPCode;
    private int indexBranchArea;
    private int indexGroupCode;
    private int indexProductCode;
    private int indexColorCode;
    private int indexCategoryCode;
    private int indexLeiBieCode;
    private int indexYearCode;
    private int indexQuarterCode;
    private int indexBoduanCode;

    @Override
    public void onStart() {
        super.onStart();

        // Each list is fetched only while empty, so once it has data, a later start does not fetch
        // it again.
        if (brandInfo.isEmpty()){
            getBrandInfo();
        }
        if (areaInfo.isEmpty()){
            getAreaInfo();
        }
        if (groupsInfo.isEmpty()){
            getGroupInfo();
        }
        if (productsInfo.isEmpty()){
            getProductsInfo();
        }
        if (yearInfo.isEmpty()){
            getYearInfo();
        }
        if (quarterInfo.isEmpty()){
            getQuarterInfo();
        }
        if (bandInfo.isEmpty()){
            getBandInfo();
        }
        if (colorInfo.isEmpty()){
            getColorInfo();
        }
    }

    @Override
    protected void initFilter() {
        // Clearing first keeps repeated calls from appending a second set of entries that would no
        // longer match the stored indexes.
        mFilters.clear();
        //开始日期
        InputItemModel kaiShiRi = new InputItemModel(4, getString(R.string.holderStart), new Date(), 5);

        mFilters.add(kaiShiRi);
        indexBeginDate = 0;

        //结束日期
        InputItemModel endDate = new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5);
        mFilters.add(endDate);
        indexEndDate = 1;

        //品牌
        InputItemModel pinPai = new InputItemModel(3,"品牌",null, 5);
        pinPai.datas = brandInfo;
        // Brand is the only multi-select entry in this panel.
        pinPai.isMultiSelect = true;
        mFilters.add(pinPai);
        indexPingPCode = 2;

        //地区
        InputItemModel diQu = new InputItemModel(3,"客户区域",null,5);
        diQu.datas = areaInfo;
        mFilters.add(diQu);
        indexBranchArea = 3;

        //客户群组
        InputItemModel kehuQuzhu = new InputItemModel(3,"客户类别",null,5);
        // Customer-group entry; in getSearchParams an empty choice expands to every loaded group.
        kehuQuzhu.datas = groupsInfo;

        mFilters.add(kehuQuzhu);
        indexGroupCode = 4;



        //款号
        InputItemModel kuanHao = new InputItemModel(0,"款号",null,5);
        mFilters.add(kuanHao);
        indexProductCode = 5;

        //色号
        InputItemModel seHao = new InputItemModel(3,"色号",null,5);
        seHao.datas = colorInfo;
        mFilters.add(seHao);
        indexColorCode = 6;

        //品类
        InputItemModel pinLei = new InputItemModel(3,"品类",null,5);
        pinLei.datas = categoryInfo;
        mFilters.add(pinLei);
        indexCategoryCode = 7;

        //类别
        InputItemModel leiBie = new InputItemModel(3,"类别",null,5);
        leiBie.datas = productsInfo;
        mFilters.add(leiBie);
        indexLeiBieCode = 8;

        //年份
        InputItemModel nianFen = new InputItemModel(3,"年份",null,5);
        nianFen.datas = yearInfo;
        mFilters.add(nianFen);
        indexYearCode = 9;

        //季度
        InputItemModel jiDu = new InputItemModel(3,"季度",null,5);
        jiDu.datas = quarterInfo;
        mFilters.add(jiDu);
        indexQuarterCode = 10;

        //波段
        InputItemModel boDuan = new InputItemModel(3,"波段",null,5);
        boDuan.datas = bandInfo;
        mFilters.add(boDuan);
        indexBoduanCode = 11;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap map = new HashMap();
        map.put("BeginDate", mFilters.get(indexBeginDate).getParamsValue());
        map.put("EndDate", mFilters.get(indexEndDate).getParamsValue());
        map.put("PingPCode", TextUtils.isEmpty(mFilters.get(indexPingPCode).getParamsValue()) ? listToSTring(brandInfo) : mFilters.get(indexPingPCode).getParamsValue());
        map.put("BranchArea", TextUtils.isEmpty(mFilters.get(indexBranchArea).getParamsValue()) ? "" : mFilters.get(indexBranchArea).getParamsValue());
        map.put("GroupCode",TextUtils.isEmpty(mFilters.get(indexGroupCode).getParamsValue())? listToSTring(groupsInfo):mFilters.get(indexGroupCode).getParamsValue());
        map.put("ProductCode", mFilters.get(indexProductCode).getParamsValue());
        map.put("ColorCode", TextUtils.isEmpty(mFilters.get(indexColorCode).getParamsValue()) ? "" : mFilters.get(indexColorCode).getParamsValue());
        map.put("CategoryCode", TextUtils.isEmpty(mFilters.get(indexCategoryCode).getParamsValue()) ? "" : mFilters.get(indexCategoryCode).getParamsValue());
        map.put("LeiBieCode", TextUtils.isEmpty(mFilters.get(indexLeiBieCode).getParamsValue()) ? "" : mFilters.get(indexLeiBieCode).getParamsValue());
        map.put("YearCode", TextUtils.isEmpty(mFilters.get(indexYearCode).getParamsValue()) ? "" : mFilters.get(indexYearCode).getParamsValue());
        map.put("QuarterCode", TextUtils.isEmpty(mFilters.get(indexQuarterCode).getParamsValue()) ? "" : mFilters.get(indexQuarterCode).getParamsValue());
        map.put("BoduanCode", TextUtils.isEmpty(mFilters.get(indexBoduanCode).getParamsValue())? listToSTring(bandInfo) : mFilters.get(indexBoduanCode).getParamsValue());
        map.put("LoginBranchCode",userInfo.getBranchCode());
        return map;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int adapterType) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int adapterType) {
        // No custom filter view is built here, and bindCustomFilterData is empty to match.
        return null;
    }
}
