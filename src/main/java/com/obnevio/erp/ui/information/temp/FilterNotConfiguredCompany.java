/*
 * Builds a filter panel for a report screen and turns the user's choices into request parameters.
 * onStart asks the base class to load each lookup list that is still empty. initFilter then
 * rebuilds mFilters in a fixed order and records each entry's position in an index field.
 * getSearchParams reads the entries back only through those fields, so the index fields and the
 * add order must stay in step.
 */
package com.obnevio.erp.ui.information.temp;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class FilterNotConfiguredCompany extends BaseUIFilter {

    /**
     * Position of each entry in mFilters, set in initFilter; each value equals the number of
     * entries added before that entry.
     */
    private int indexPingPCode;
    private int indexBranchArea;
    private int indexProductCode;
    private int indexColorCode;
    private int indexBoduanCode;
    private int indexCategoryCode;
    private int indexLeiBieCode;
    private int indexYearCode;
    private int indexQuarterCode;
    private int indexIsSize;

    @Override
    public void onStart() {
        super.onStart();

        // A list is fetched only while it is empty, so once it holds data, later starts skip that
        // fetch.
        if (brandInfo.isEmpty()){
            getBrandInfo();
        }
        if (areaInfo.isEmpty()){
            getAreaInfo();
        }
        if (groupsInfo.isEmpty()){
            getGroupInfo();
        }
        if (categoryInfo.isEmpty()){
            getCategoryInfo();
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



        // Clearing first lets initFilter run more than once without appending duplicates, which
        // would leave later entries away from their recorded indexes.
        mFilters.clear();

        //品牌
        InputItemModel pinPai = new InputItemModel(3,"品牌",null, 5);
        pinPai.datas = brandInfo;
        pinPai.isMultiSelect = true;
        mFilters.add(pinPai);
        indexPingPCode = 0;

        //地区
        InputItemModel diQu = new InputItemModel(3,"客户区域",null,5);
        diQu.datas = areaInfo;
        mFilters.add(diQu);
        indexBranchArea = 1;

        //款号
        InputItemModel kuanHao = new InputItemModel(0,"款号",null,5);
        mFilters.add(kuanHao);
        indexProductCode = 2;

        //色号
        InputItemModel seHao = new InputItemModel(3,"色号",null,5);
        seHao.datas = colorInfo;
        mFilters.add(seHao);
        indexColorCode = 3;

        //品类
        InputItemModel pinLei = new InputItemModel(3,"品类",null,5);
        pinLei.datas = categoryInfo;
        mFilters.add(pinLei);
        indexCategoryCode = 4;

        //类别
        InputItemModel leiBie = new InputItemModel(3,"类别",null,5);
        leiBie.datas = productsInfo;
        mFilters.add(leiBie);
        indexLeiBieCode = 5;

        //年份
        InputItemModel nianFen = new InputItemModel(3,"年份",null,5);
        nianFen.datas = yearInfo;
        mFilters.add(nianFen);
        indexYearCode = 6;

        //季度
        InputItemModel jiDu = new InputItemModel(3,"季度",null,5);
        jiDu.datas = quarterInfo;
        mFilters.add(jiDu);
        indexQuarterCode = 7;

        //波段
        InputItemModel boDuan = new InputItemModel(3,"波段",null,5);
        boDuan.datas = bandInfo;
        mFilters.add(boDuan);
        indexBoduanCode = 8;

        //按尺码查
        InputItemModel anChiMaCha = new InputItemModel(1,"按尺码查",false,5);
        mFilters.add(anChiMaCha);
        indexIsSize = 9;


    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap map = new HashMap();
        map.put("PingPCode", TextUtils.isEmpty(mFilters.get(indexPingPCode).getParamsValue()) ? listToSTring(brandInfo) : mFilters.get(indexPingPCode).getParamsValue());
        map.put("BranchArea", TextUtils.isEmpty(mFilters.get(indexBranchArea).getParamsValue()) ? "" : mFilters.get(indexBranchArea).getParamsValue());
        map.put("ProductCode", mFilters.get(indexProductCode).getParamsValue());
        map.put("ColorCode", mFilters.get(indexColorCode).getParamsValue());
        map.put("BoDuanCode", TextUtils.isEmpty(mFilters.get(indexBoduanCode).getParamsValue()) ? "" : mFilters.get(indexBoduanCode).getParamsValue());
        map.put("CategoryCode", TextUtils.isEmpty(mFilters.get(indexCategoryCode).getParamsValue()) ? "" : mFilters.get(indexCategoryCode).getParamsValue());
        map.put("LeiBieCode", TextUtils.isEmpty(mFilters.get(indexLeiBieCode).getParamsValue()) ? "" : mFilters.get(indexLeiBieCode).getParamsValue());
        map.put("YearCode", TextUtils.isEmpty(mFilters.get(indexYearCode).getParamsValue()) ? "" : mFilters.get(indexYearCode).getParamsValue());
        map.put("QuarterCode", TextUtils.isEmpty(mFilters.get(indexQuarterCode).getParamsValue()) ? "" : mFilters.get(indexQuarterCode).getParamsValue());
        map.put("IsSize", mFilters.get(indexIsSize).getParamsValue());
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
