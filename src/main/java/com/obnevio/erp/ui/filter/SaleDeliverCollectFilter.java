/*
 * Builds the filter form for a sale-delivery summary query and turns the user's choices into
 * request parameters. initFilter fills the shared mFilters list with twelve input models in a
 * fixed order and records each one's position in an index field. getSearchParams later reads the
 * values back through those same indexes, so the two methods must change together. onStart
 * requests each option list that the selectors draw on, but only while that list is still empty.
 */
package com.obnevio.erp.ui.filter;

import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.Date;
import java.util.HashMap;

public class SaleDeliverCollectFilter extends BaseUIFilter{

    private static final String TAG = "SaleDeliverCollectFilter";
    /**
     * Positions in mFilters, each written by initFilter as its model is added. A wrong value makes
     * getSearchParams read the wrong input or go past the end of the list.
     */
    int brandIndex;
    int stockIndex;
    int colorIndex;
    int bandIndex;
    int deliverIndex;
    int categoryIndex;
    int areaIndex;
    int groupIndex;
    int productTypeIndex;
    int institutionIndex;
    int startTimeIndex;
    int endTimeIndex;

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected void initFilter() {
        // Clearing first makes positions start again at 0, so a second call to initFilter rebuilds
        // the twelve models instead of appending another twelve after them.
        mFilters.clear();
        // Both date inputs start from the moment initFilter runs, so an untouched form queries a
        // range that begins and ends at that same date.
        InputItemModel inputModel = new InputItemModel(4, getString(R.string.holderStart), new Date(), 5);
        mFilters.add(inputModel);
        startTimeIndex = 0;
        InputItemModel endTimeModel = new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5);
        mFilters.add(endTimeModel);
        endTimeIndex = 1;
        InputItemModel brandInputModel = new InputItemModel(3, getString(R.string.holderBrand), null, 5);
        brandInputModel.datas = brandInfo;
        mFilters.add(brandInputModel);
        brandIndex = 2;
        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 3;
        InputItemModel colorInputModel = new InputItemModel(3, getString(R.string.holderColor), null, 5);
        // The index is set before the add and still matches, because four models (positions 0 to
        // 3) are already in the list at this point.
        colorIndex = 4;
        colorInputModel.datas = colorInfo;
        mFilters.add(colorInputModel);
        InputItemModel bandInputModel = new InputItemModel(3, getString(R.string.holderBand), null, 5);
        bandIndex = 5;
        bandInputModel.datas = bandInfo;
        mFilters.add(bandInputModel);
        InputItemModel deliverInputModel = new InputItemModel(3, getString(R.string.holderDeliverIndex), null, 5);
        deliverIndex = 6;
        deliverInputModel.datas = deliverInfo;
        mFilters.add(deliverInputModel);
        InputItemModel categoryInput = new InputItemModel(3, getString(R.string.holderCategory), null, 5);
        categoryIndex = 7;
        categoryInput.datas = categoryInfo;
        mFilters.add(categoryInput);
        InputItemModel areaInput = new InputItemModel(3, getString(R.string.holderArea), null, 5);
        areaIndex = 8;
        areaInput.datas = areaInfo;
        mFilters.add(areaInput);
        InputItemModel inputGroup = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 9;
        // Group and institution are the only inputs on this form marked multi-select.
        inputGroup.isMultiSelect = true;
        inputGroup.datas = groupsInfo;
        mFilters.add(inputGroup);
        InputItemModel spinnerModel = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        // productTypeIndex holds position 10, the selector whose options are customers, and its
        // value is sent as BranchCode.
        productTypeIndex = 10;
        spinnerModel.datas = customers;
        mFilters.add(spinnerModel);
        InputItemModel institutionModel = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 11;
        institutionModel.isMultiSelect = true;
        institutionModel.datas = instituteInfo;
        mFilters.add(institutionModel);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        // When no brand is chosen, the empty value is replaced by listToSTring over the whole
        // brandInfo list, so the request still carries brand codes. GroupCode and BranchCategoryId
        // use the same fallback with their own lists.
        params.put("PingPCode", "".equals(mFilters.get(brandIndex).getParamsValue()) ?
                listToSTring(brandInfo) : mFilters.get(brandIndex).getParamsValue());
        params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
        params.put("ColorCode", mFilters.get(colorIndex).getParamsValue());
        params.put("BoDuanCode", mFilters.get(bandIndex).getParamsValue());
        params.put("SalBussinesType", mFilters.get(deliverIndex).getParamsValue());
        params.put("CategoryCode", mFilters.get(categoryIndex).getParamsValue());
        params.put("AreaCode", mFilters.get(areaIndex).getParamsValue());
        params.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ?
                listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());
        // BranchCode has no fallback, so an empty customer choice is passed through unchanged.
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        params.put("BranchCategoryId", "".equals(mFilters.get(institutionIndex).getParamsValue()) ?
                listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());
        // BranchId comes from userInfo, not from any input on the form.
        params.put("BranchId", userInfo.getBranchCode());
        return params;
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each lookup runs only when its list is empty, so returning to the screen after the lists
        // are filled does not request them again.
        if (customers.size() == 0)
            getCustomersInfo();
        if (groupsInfo.size() == 0)
            getGroupInfo();
        if (instituteInfo.size() == 0)
            getDistrictCodes();
        if (categoryInfo.size() == 0){
            getCategoryInfo();
        }
        if (areaInfo.size() == 0){
            getAreaInfo();
        }
        if (colorInfo.size() == 0){
            getColorInfo();
        }
        if (bandInfo.size() == 0){
            getBandInfo();
        }
        if (categoryInfo.size() == 0){
            getCategoryInfo();
        }
        if (deliverInfo.size() == 0){
            getDeliverInfo();
        }
        if (brandInfo.size() == 0){
            getBrandInfo();
        }
    }
}
