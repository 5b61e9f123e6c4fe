/*
 * Builds a thirteen-entry filter for a product sales and stock query: two dated entries,
 * multi-select institution and group lists, a product code, a customer, five toggle entries, a
 * search type and a shop. A listener on the month toggle enables or disables three other toggles.
 * getSearchParams refuses to build a map without a product code, and it substitutes every loaded
 * option for an empty institution or group pick. onStart loads any empty option list and then
 * rebuilds the fixed search-type choices.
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

import java.util.Date;
import java.util.HashMap;

public class BandSaleStockFilter extends BaseUIFilter{

    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int stockIndex;
    int groupIndex;
    int productTypeIndex;
    int searchTypeIndex;

    private static final String TAG = "BandSaleStockFilter";

    /**
     * These are the positions in mFilters of the toggle and shop entries. Like the indexes above,
     * each must equal the order in which initFilter adds its entry.
     */
    private int buttonBandIndex;
    private int buttonCategoryIndex;
    private int buttonSeriesIndex;
    private int buttonMonthIndex;
    private int buttonBrandIndex;
    private int shopIndex;

    @Override
    protected void initFilter() {
        mFilters.clear();
        mFilters.add(new InputItemModel(4,this.getString(R.string.holderStart),new Date(),5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4,this.getString(R.string.holderEnd),new Date(),5));
        endTimeIndex = 1;

        InputItemModel model = new InputItemModel(3,this.getString(R.string.holderSelectInstitution),null,5);
        // isMultiSelect allows several institutions to be picked. An empty pick is replaced by the
        // whole list in getSearchParams.
        model.isMultiSelect = true;
        institutionIndex = 2;
        model.datas = instituteInfo;
        mFilters.add(model);

        InputItemModel model1 = new InputItemModel(3,this.getString(R.string.holderSelectGroup),null,5);
        model1.isMultiSelect = true;
        groupIndex = 3;
        model1.datas = groupsInfo;
        mFilters.add(model1);

        mFilters.add(new InputItemModel(0,this.getString(R.string.holderProductNum),null,5));
        stockIndex = 4;

        InputItemModel model2 = new InputItemModel(3,this.getString(R.string.holderCustomerNum),null,5);
        // productTypeIndex holds the position of the customer selector (5), whose value
        // getSearchParams sends as BranchCode.
        productTypeIndex = 5;
        model2.datas = customers;
        mFilters.add(model2);

        // buttonBand starts as true and the other three toggles start as false. These final locals
        // are captured by the month listener below.
        final InputItemModel buttonBand = new InputItemModel(2,getString(R.string.holderButtonBand),true,3);
        mFilters.add(buttonBand);
        buttonBandIndex = 6;
        final InputItemModel buttonCategory = new InputItemModel(2,getString(R.string.holderButtonCategory),false,3);
        mFilters.add(buttonCategory);
        buttonCategoryIndex = 7;
        final InputItemModel buttonSeries = new InputItemModel(2,getString(R.string.holderSeriesButton),false,3);
        mFilters.add(buttonSeries);
        buttonSeriesIndex = 8;
        final InputItemModel buttonMonth = new InputItemModel(2,getString(R.string.holderMonth),false,4);
        mFilters.add(buttonMonth);
        buttonMonthIndex = 9;
        // Monthly view disables the band, category and series toggles
        buttonMonth.setListener(new InputItemModel.OnValueChangedListener() {
            @Override
            public void onValueChanged(Object value) {
                // A null value is ignored, which leaves the three toggles as they were. The test
                // reads the month entry's params value, not the value passed in.
                if (value != null){
                    if ("1".equals(mFilters.get(buttonMonthIndex).getParamsValue())){
                        buttonBand.setEnabled(false);
                        buttonCategory.setEnabled(false);
                        buttonSeries.setEnabled(false);
                    }else {
                        buttonBand.setEnabled(true);
                        buttonCategory.setEnabled(true);
                        buttonSeries.setEnabled(true);
                    }
                }
            }
        });
        // This toggle is never kept in a local, so the month listener does not affect it.
        mFilters.add(new InputItemModel(2,getString(R.string.holderBrandIndex),false,4));
        buttonBrandIndex = 10;
        InputItemModel model3 = new InputItemModel(3,getString(R.string.holderSearchType),null,5);
        model3.datas = shopTypeInfo;
        searchTypeIndex = 11;
        mFilters.add(model3);

        InputItemModel model4 = new InputItemModel(3,getString(R.string.holderShop),null,5);
        shopIndex = 12;
        model4.datas = shopInfo;
        mFilters.add(model4);

    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // Without a product code no map is built: a short toast is shown and null is returned
        // instead.
        if (TextUtils.isEmpty(mFilters.get(stockIndex).getParamsValue())){
            Toast.makeText(getActivity(),R.string.errorProduct,Toast.LENGTH_SHORT).show();
            return null;
        }
        HashMap<String,Object> data = new HashMap<>();
        data.put("ProductCode",mFilters.get(stockIndex).getParamsValue());
        data.put("BeginDate",mFilters.get(startTimeIndex).getParamsValue());
        data.put("EndDate",mFilters.get(endTimeIndex).getParamsValue());
        // When no institution is picked the value is "", and listToSTring(instituteInfo) supplies
        // the whole option list in its place. The group line below applies the same rule with
        // groupsInfo.
        data.put("DistrCode","".equals(mFilters.get(institutionIndex).getParamsValue()) ? listToSTring(instituteInfo):mFilters.get(institutionIndex).getParamsValue());
        data.put("GroupCode","".equals(mFilters.get(groupIndex).getParamsValue())?listToSTring(groupsInfo):mFilters.get(groupIndex).getParamsValue());
        data.put("BranchCode",mFilters.get(productTypeIndex).getParamsValue());
        data.put("IsBoDuan",mFilters.get(buttonBandIndex).getParamsValue());
        data.put("IsCategory",mFilters.get(buttonCategoryIndex).getParamsValue());
        data.put("IsSeries",mFilters.get(buttonSeriesIndex).getParamsValue());
        data.put("IsMonth",mFilters.get(buttonMonthIndex).getParamsValue());
        // An empty search type is sent as "0", which is the code of the first choice added in
        // parseSearchLX.
        data.put("SelectType","".equals(mFilters.get(searchTypeIndex).getParamsValue()) ? "0":mFilters.get(searchTypeIndex).getParamsValue());
        data.put("IsPingPm",mFilters.get(buttonBrandIndex).getParamsValue());
        data.put("ShopType",mFilters.get(shopIndex).getParamsValue());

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
        // Each option list is requested only while it is empty, so a restart does not repeat loads
        // for lists that are already filled.
        if (customers.size() == 0){
            getCustomersInfo();
        }
        if (groupsInfo.size() == 0){
            getGroupInfo();
        }
        if (instituteInfo.size() == 0){
            getDistrictCodes();
        }
        if (shopInfo.size() == 0){
            getShopInfo();
        }

        // This runs on every start, after the conditional loads, so the search-type choices are
        // always rebuilt.
        parseSearchLX();
    }

    protected void parseSearchLX(){
        // Clearing and refilling keeps the same list object that initFilter gave to the
        // search-type entry, so that entry sees the new choices. Four codes, 0, 2, 1 and 3, are
        // added with their display labels, and none is selected.
        shopTypeInfo.clear();
        shopTypeInfo.add(new SelectorItemModel(new ShopType("0","全部"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("2","办事处"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("1","店铺"),false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("3","总代"),false));
    }

}
