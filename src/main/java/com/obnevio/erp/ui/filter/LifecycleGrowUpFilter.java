/*
 * Builds the lifecycle growth search form with a date range, institution, group, product code,
 * average, mature date, band, category and a category-or-band search type, and maps it to request
 * parameters. initFilter adds ten items to mFilters and records their positions in index fields
 * used by getSearchParams. Before building the map, getSearchParams requires an average value and
 * a band choice, and it also reads the display text of the first selected band and category so it
 * can send that text next to the codes. onStart loads empty shared lists and rebuilds the two
 * search type options.
 */
package com.obnevio.erp.ui.filter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class LifecycleGrowUpFilter extends BaseUIFilter {

    private static final String TAG = LifecycleGrowUpFilter.class.getSimpleName();

    /**
     * These indexes must match the order in which initFilter adds items; getSearchParams reads
     * values and selected lists only through them.
     */
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int stockIndex;
    int averageIndex;
    int matureIndex;
    int bandIndex;
    int categoryIndex;
    int searchTypeIndex;

    @Override
    protected void initFilter() {
        mFilters.clear();
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        // isMultiSelect is not set for institution and group here, and their values are sent as
        // they are with no fallback list.
        InputItemModel institutionItem = new InputItemModel(3, getString(R.string.holderSelectInstitution), null,5);
        institutionIndex = 2;
        institutionItem.datas = instituteInfo;
        mFilters.add(institutionItem);
        InputItemModel groupItem = new InputItemModel(3, getString(R.string.holderSelectGroup), null,5);
        groupIndex = 3;
        groupItem.datas = groupsInfo;
        mFilters.add(groupItem);
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;
        mFilters.add(new InputItemModel(0, getString(R.string.holderAverage), null, 5));
        averageIndex = 5;
        // The mature date input starts at the current date, like the date range.
        mFilters.add(new InputItemModel(4, getString(R.string.holderMature), new Date(), 5));
        matureIndex = 6;
        InputItemModel bandItem = new InputItemModel(3, getString(R.string.holderBand), null,5);
        bandIndex = 7;
        bandItem.datas = bandInfo;
        mFilters.add(bandItem);
        InputItemModel categoryItem = new InputItemModel(3, getString(R.string.holderCategory), null,5);
        categoryIndex = 8;
        categoryItem.datas = categoryInfo;
        mFilters.add(categoryItem);
        InputItemModel searchTypeItem = new InputItemModel(3, getString(R.string.holderSearchType), null,5);
        searchTypeItem.datas = shopTypeInfo;
        searchTypeIndex = 9;
        mFilters.add(searchTypeItem);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // Without an average value a toast is shown and null is returned, so no request map is
        // built.
        if(TextUtils.isEmpty(mFilters.get(averageIndex).getParamsValue())){
            Toast.makeText(getActivity(), R.string.errorAverage, Toast.LENGTH_SHORT).show();
            return null;
        }
        // A band choice is also required; an empty one stops the search with a toast and a null
        // result.
        if(TextUtils.isEmpty(mFilters.get(bandIndex).getParamsValue())){
            Toast.makeText(getActivity(), R.string.holderBand, Toast.LENGTH_SHORT).show();
            return null;
        }
        // After the check above, getValue is treated as a list of selected options, and the first
        // entry's display text becomes BoDuanText. This relies on a non-empty band value meaning
        // the list holds at least one entry.
        String bandText = ((ArrayList<SelectorItemModel>)mFilters.get(bandIndex).getValue()).get(0).getData().showValue();
        // Category is optional, so its text keeps this fixed label unless a category is chosen, in
        // which case the first selected option's display text replaces it.
        String categoryText = "全部";
        if(!TextUtils.isEmpty(mFilters.get(categoryIndex).getParamsValue())){
            categoryText = ((ArrayList<SelectorItemModel>)mFilters.get(categoryIndex).getValue()).get(0).getData().showValue();
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("BeginDate",mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate",mFilters.get(endTimeIndex).getParamsValue());
        params.put("AVGDate",mFilters.get(averageIndex).getParamsValue());
        params.put("MatureDate",mFilters.get(matureIndex).getParamsValue());
        params.put("ProductCode",mFilters.get(stockIndex).getParamsValue());
        params.put("BoDuanCode",mFilters.get(bandIndex).getParamsValue());
        params.put("DistrCode",mFilters.get(institutionIndex).getParamsValue());
        params.put("CategoryCode",mFilters.get(categoryIndex).getParamsValue());
        params.put("BoDuanText",bandText);
        params.put("CategoryText",categoryText);
        // An empty search type sends "3", the code of the first option built in parseSearchLX.
        params.put("categoryAndWaveBandCode","".equals(mFilters.get(searchTypeIndex).getParamsValue()) ? "3" : mFilters.get(searchTypeIndex).getParamsValue());
        params.put("GroupCode",mFilters.get(groupIndex).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each remote option list is requested only while it is empty.
        if(instituteInfo.size() == 0) getDistrictCodes();
        if(bandInfo.size() == 0) getBandInfo();
        if(groupsInfo.size() == 0) getGroupInfo();
        if(categoryInfo.size() == 0) getCategoryInfo();

        parseSearchLX();
    }

    /**
     * Clearing first leaves exactly two options, with codes "3" and "6", on each start; the code
     * is sent as categoryAndWaveBandCode.
     */
    protected void parseSearchLX(){
        shopTypeInfo.clear();
        shopTypeInfo.add(new SelectorItemModel(new ShopType("3","品类"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("6","波段"),false));
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int itemViewType) {


    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }
}
