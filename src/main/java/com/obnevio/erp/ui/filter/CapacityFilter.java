/*
 * Builds a seven-entry filter for a capacity query: multi-select institution and group lists, a
 * product code, a customer, a season, a property and a coefficient entry preset to "1".
 * getSearchParams maps each entry to a request key. It replaces an empty institution or group pick
 * with the full loaded list and an empty season with "0001". onStart loads any empty option list
 * and then rebuilds the four season choices.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.HashMap;

public class CapacityFilter extends BaseUIFilter{

    int institutionIndex;
    int groupIndex;
    int stockIndex;
    int productTypeIndex;
    int seasonIndex;
    int coefficientIndex;
    int propIndex;

    @Override
    protected void initFilter() {
        mFilters.clear();

        InputItemModel model = new InputItemModel(3,this.getString(R.string.holderSelectInstitution),null,5);
        institutionIndex = 0;
        model.isMultiSelect = true;
        model.datas = instituteInfo;
        mFilters.add(model);

        InputItemModel model1 = new InputItemModel(3,this.getString(R.string.holderSelectGroup),null,5);
        groupIndex = 1;
        model1.isMultiSelect = true;
        model1.datas = groupsInfo;
        mFilters.add(model1);

        mFilters.add(new InputItemModel(0,this.getString(R.string.holderProductNum),null,5));
        stockIndex = 2;

        InputItemModel model2 = new InputItemModel(3,this.getString(R.string.holderCustomerNum),null,5);
        // productTypeIndex holds the customer selector's position (3), whose value is sent as
        // BranchCode.
        productTypeIndex = 3;
        model2.datas = customers;
        mFilters.add(model2);

        InputItemModel model3 = new InputItemModel(3,this.getString(R.string.holderSearchType),null,10);
        // The seasons reuse the shopTypeInfo list, which parseSeason clears and refills in place.
        // This entry's position is stored in seasonIndex.
        model3.datas = shopTypeInfo;
        seasonIndex = 4;
        mFilters.add(model3);

        InputItemModel model4 = new InputItemModel(3,this.getString(R.string.holderProp),null,5);
        propIndex = 5;
        model4.datas = propInfo;
        mFilters.add(model4);

        // The coefficient entry is the only one here created with a preset value, "1".
        // getSearchParams sends that value unchanged as Ratio.
        mFilters.add(new InputItemModel(0,this.getString(R.string.holderCoefficient),"1",5));
        coefficientIndex =6;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String,Object> data = new HashMap<>();
        data.put("BranchCode",mFilters.get(productTypeIndex).getParamsValue());
        data.put("ProductCode",mFilters.get(stockIndex).getParamsValue());
        data.put("DistrCode","".equals(mFilters.get(institutionIndex).getParamsValue()) ? this.listToSTring(instituteInfo):mFilters.get(institutionIndex).getParamsValue());
        data.put("GroupCode","".equals(mFilters.get(groupIndex).getParamsValue()) ? this.listToSTring(groupsInfo):mFilters.get(groupIndex).getParamsValue());
        // An empty season falls back to "0001", which is the code of the first season that
        // parseSeason adds.
        data.put("Season","".equals(mFilters.get(seasonIndex).getParamsValue()) ? "0001":mFilters.get(seasonIndex).getParamsValue());
        data.put("Ratio",mFilters.get(coefficientIndex).getParamsValue());
        // PropCode, like BranchCode and ProductCode, is sent as picked, with no fallback to the
        // full option list.
        data.put("PropCode",mFilters.get(propIndex).getParamsValue());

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
        if (customers.size() == 0){
            getCustomersInfo();
        }
        if (groupsInfo.size() == 0){
            getGroupInfo();
        }
        if (instituteInfo.size() == 0){
            getDistrictCodes();
        }
        // Property options, like the other lists, are requested only while propInfo is empty.
        if (propInfo.size() == 0){
            getPropInfo();
        }
        // parseSeason runs on every start, so the four season codes 0001 to 0004 are rebuilt even
        // when the other lists are already loaded.
        parseSeason();
    }

    protected void parseSeason(){
        shopTypeInfo.clear();
        shopTypeInfo.add(new SelectorItemModel(new ShopType("0001","春"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("0002","夏"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("0003","秋"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("0004","冬"),false));
    }
}
