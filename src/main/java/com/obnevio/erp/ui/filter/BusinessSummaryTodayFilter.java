/*
 * Builds a five-entry filter for a daily business summary: one dated entry, multi-select brand,
 * institution and group lists, and a search-type selector. getSearchParams substitutes the full
 * loaded list for any empty multi-select pick and "1" for an empty search type, and it adds the
 * user's branch code. onStart loads any empty option list and then rebuilds the two search-type
 * choices.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class BusinessSummaryTodayFilter extends BaseUIFilter{

    int startTimeIndex;
    int brandIndex;
    int institutionIndex;
    int groupIndex;
    int searchTypeIndex;

    private static final String TAG = "BusinessSummaryTodayFilter";

    @Override
    protected void initFilter() {
        mFilters.clear();
        // Only one date is used, and getSearchParams sends it under the key Dates.
        mFilters.add(new InputItemModel(4,this.getString(R.string.holderStart),new Date(),5));
        startTimeIndex = 0;

        InputItemModel model = new InputItemModel(3,this.getString(R.string.holderBrand),null,5);
        brandIndex = 1;
        model.datas = brandInfo;
        model.isMultiSelect = true;
        mFilters.add(model);

        InputItemModel model1 = new InputItemModel(3,this.getString(R.string.holderSelectInstitution),null,5);
        institutionIndex = 2;
        model1.isMultiSelect = true;
        model1.datas = instituteInfo;
        mFilters.add(model1);

        InputItemModel model2 = new InputItemModel(3,this.getString(R.string.holderSelectGroup),null,5);
        groupIndex = 3;
        model2.isMultiSelect = true;
        model2.datas = this.groupsInfo;
        mFilters.add(model2);

        // The search-type list is shared with parseSearchLX, which refills it in place on each
        // start.
        InputItemModel model3 = new InputItemModel(3,this.getString(R.string.holderSearchType),null,10);
        model3.datas = shopTypeInfo;
        searchTypeIndex = 4;
        mFilters.add(model3);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String,Object> data = new HashMap<>();
        data.put("Dates",mFilters.get(startTimeIndex).getParamsValue());
        // An empty brand pick is replaced with listToSTring(brandInfo), which is built from every
        // loaded brand. The institution and group lines below follow the same rule.
        data.put("PingPCode",mFilters.get(brandIndex).getParamsValue().equals("") ? this.listToSTring(brandInfo):mFilters.get(brandIndex).getParamsValue());
        data.put("BranchId",super.userInfo.getBranchCode());
        data.put("BranchCategoryId",mFilters.get(institutionIndex).getParamsValue().equals("") ? this.listToSTring(instituteInfo):mFilters.get(institutionIndex).getParamsValue());
        data.put("GroupCode",mFilters.get(groupIndex).getParamsValue().equals("") ? this.listToSTring(groupsInfo):mFilters.get(groupIndex).getParamsValue());
        // Type defaults to "1", which is the code of the first choice that parseSearchLX adds.
        data.put("Type",mFilters.get(searchTypeIndex).getParamsValue().equals("") ? "1":mFilters.get(searchTypeIndex).getParamsValue());

        return data;
    }
    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.groupsInfo.size() == 0){
            this.getGroupInfo();
        }
        if (this.instituteInfo.size() == 0){
            this.getDistrictCodes();
        }
        if (this.brandInfo.size() == 0){
            this.getBrandInfo();
        }

        // This is called after the loads on every start, so the list always ends up holding
        // exactly the two choices with codes 1 and 2.
        parseSearchLX();
    }

    protected void parseSearchLX(){
        shopTypeInfo.clear();
        shopTypeInfo.add(new SelectorItemModel(new ShopType("1","自己与下级"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("2","同级"),false));
    }
}
