/*
 * Builds the form for a product life curve query and converts it into request parameters.
 * initFilter adds ten items in a fixed order and stores each position in an index field that
 * getSearchParams reads back. onStart requests the category, group, institution and band lists
 * only when they are empty. The selector items keep references to those same lists.
 */
package com.obnevio.erp.ui.filter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ShoesLifeCurveFilter extends BaseUIFilter {
    private static final String TAG = "LifecycleGrowUpFilter";

    /**
     * Indexes into mFilters. Each must match the order of the add calls in initFilter, which
     * differs from the declaration order here.
     */
    int startTimeIndex;
    int endTimeIndex;
    int averageIndex;
    int institutionIndex;
    int groupIndex;
    int bandIndex;
    int categoryIndex;
    int buttonBandIndex;
    int buttonCategoryIndex;
    int stockIndex;

    @Override
    protected void initFilter() {
        // Clears first so a rebuild does not append duplicate items.
        mFilters.clear();
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        InputItemModel institution = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        institution.datas = instituteInfo;
        mFilters.add(institution);
        InputItemModel group = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        group.datas = groupsInfo;
        mFilters.add(group);
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;
        // The average item is built with "5" as its value.
        mFilters.add(new InputItemModel(0, getString(R.string.holderAverage), "5", 5));
        averageIndex = 5;
        InputItemModel band = new InputItemModel(3, getString(R.string.holderBand), null, 5);
        bandIndex = 6;
        band.datas = bandInfo;
        mFilters.add(band);

        InputItemModel category = new InputItemModel(3, getString(R.string.holderCategory), null, 5);
        // Only the category selector is marked multi-select in this form.
        category.isMultiSelect = true;
        categoryIndex = 7;
        category.datas = categoryInfo;
        mFilters.add(category);
        mFilters.add(new InputItemModel(2, getString(R.string.holderButtonBand), true, 5));
        buttonBandIndex = 8;
        mFilters.add(new InputItemModel(2, getString(R.string.holderButtonCategory), false, 5));
        buttonCategoryIndex = 9;

    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        String boduanName;
        // When a band is chosen, its value is cast to a list of selector models, and the first
        // model's show value becomes BoDuanName. With nothing chosen, the fixed label 全部 is sent.
        if (!TextUtils.isEmpty(mFilters.get(bandIndex).getParamsValue())) {
            ArrayList<SelectorItemModel> models = (ArrayList<SelectorItemModel>) mFilters.get(bandIndex).getValue();
            boduanName = models.get(0).getData().showValue();
        } else {
            boduanName = "全部";
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        params.put("AvgDay", mFilters.get(averageIndex).getParamsValue());
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        params.put("BoDuanCode", mFilters.get(bandIndex).getParamsValue());
        params.put("DistrCode", mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", mFilters.get(groupIndex).getParamsValue());
        params.put("BoDuanName", boduanName);
        // The two switch items, built as true and false, are sent as IsBoDuan and IsCategory.
        params.put("IsBoDuan", mFilters.get(buttonBandIndex).getParamsValue());
        params.put("IsCategory", mFilters.get(buttonCategoryIndex).getParamsValue());
        // Only an exact empty string falls back to the value listToSTring builds from every loaded
        // category. Chosen categories are sent as the item's own param value.
        params.put("CategoryCode", "".equals(mFilters.get(categoryIndex).getParamsValue()) ? listToSTring(categoryInfo): mFilters.get(categoryIndex).getParamsValue());
        return params;
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int typeCode) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Each option list is fetched only when empty, so lists already loaded are reused on later
        // starts.
        if(categoryInfo.size() == 0){
            getCategoryInfo();
        }
        if(groupsInfo.size() == 0){
            getGroupInfo();
        }
        if(instituteInfo.size() == 0){
            getDistrictCodes();
        }
        if(bandInfo.size() == 0){
            getBandInfo();
        }
    }
}
