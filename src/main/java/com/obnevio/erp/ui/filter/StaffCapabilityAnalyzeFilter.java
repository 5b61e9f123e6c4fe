/*
 * Builds the staff capability analysis filter form and turns its entries into request parameters.
 * initFilter adds ten inputs in a fixed order and records each one's position in an index field,
 * and getSearchParams later reads values back into a map through those fields. Several selectors
 * share list objects with the filter, so onStart fills those lists, either by request or locally,
 * and onRequestResult parses the quarter and type-name replies back into them. Picking a second
 * institution triggers a fresh type-name request scoped to that institution.
 */
package com.obnevio.erp.ui.filter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffCapabilityAnalyzeFilter extends BaseUIFilter {
    private static final String TAG = "StaffCapabilityAnalyzeFilter";

    /**
     * Each index field holds the position in mFilters of one input and is assigned in initFilter
     * as that item is added. getSearchParams reads values only through these fields, so reordering
     * the adds needs matching index changes.
     */
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;

    int groupIndex;

    int quartersIndex;

    int typeNameIndex;

    int institutionTwoIndex;

    int productTypeIndex;

    int searchTypeIndex;

    int daysIndex;

    /**
     * These lists back the quarter and type-name selectors. The items hold these same list
     * objects, so the parse methods clear and refill them in place rather than replacing them.
     */
    private ArrayList<SelectorItemModel> quartersInfo = new ArrayList<>();
    private ArrayList<SelectorItemModel> typeNameInfo = new ArrayList<>();

    @Override
    protected void initFilter() {
        // Clearing first means each call rebuilds exactly ten items at positions 0 through 9,
        // which matches the index values set below.
        mFilters.clear();
        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;
        InputItemModel institutional = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        institutional.datas = instituteInfo;
        mFilters.add(institutional);
        InputItemModel productGroup = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        productGroup.datas = groupsInfo;
        mFilters.add(productGroup);
        InputItemModel Quarters = new InputItemModel(3, getString(R.string.holderQuarters), null, 5);
        quartersIndex = 4;
        Quarters.datas = quartersInfo;
        mFilters.add(Quarters);
        InputItemModel productType = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 5;
        productType.datas = customers;
        mFilters.add(productType);
        // The first and second institution selectors both read instituteInfo, so they offer the
        // same entries.
        InputItemModel institutionTwo = new InputItemModel(3, getString(R.string.holderInstitutionTwo), null, 5);
        institutionTwoIndex = 6;
        institutionTwo.datas = instituteInfo;
        mFilters.add(institutionTwo);
        // Reload the type names whenever the second institution changes
        institutionTwo.setListener(new InputItemModel.OnValueChangedListener() {
            @Override
            public void onValueChanged(Object newValue) {
                // An empty selection falls back to the code 9999, the same value onStart sends,
                // instead of sending an empty district code.
                if (TextUtils.isEmpty(mFilters.get(institutionTwoIndex).getParamsValue())) {
                    getTypeName("9999");
                } else {
                    getTypeName(mFilters.get(institutionTwoIndex).getParamsValue());
                }
            }
        });
        InputItemModel typeName = new InputItemModel(3, getString(R.string.holderTypeName), null, 5);
        typeNameIndex = 7;
        typeName.datas = typeNameInfo;
        mFilters.add(typeName);
        mFilters.add(new InputItemModel(0, getString(R.string.holderdays), null, 5));
        daysIndex = 8;
        InputItemModel searchType = new InputItemModel(3, getString(R.string.holderSearchType), null, 5);
        searchType.datas = shopTypeInfo;
        searchTypeIndex = 9;
        mFilters.add(searchType);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        //品种
        params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());
        params.put("DistrTypeCode", mFilters.get(institutionTwoIndex).getParamsValue());
        // 机构
        params.put("DistrCode", mFilters.get(institutionIndex).getParamsValue());
        //商品系列
        params.put("GroupCode", mFilters.get(groupIndex).getParamsValue());
        //季度
        params.put("PositionCode", mFilters.get(quartersIndex).getParamsValue());
        // For TypeCode and SelectType below, 3 and 1 are substituted only when the selector
        // returns an empty string. A null value does not equal "" and is passed through as is.
        params.put("SalDay", mFilters.get(daysIndex).getParamsValue());
        //分析类型
        params.put("TypeCode", ("".equals(mFilters.get(typeNameIndex).getParamsValue())) ? "3" : mFilters.get(typeNameIndex).getParamsValue());
        //搜索类型
        params.put("SelectType", ("".equals(mFilters.get(searchTypeIndex).getParamsValue())) ? "1" : mFilters.get(searchTypeIndex).getParamsValue());
        return params;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Customers, groups and institutions are fetched only while their lists are empty, so
        // loaded data is reused across starts. Quarters and type names are requested on every
        // start.
        if (customers.size() == 0) {
            getCustomersInfo();
        }
        if (groupsInfo.size() == 0) {
            getGroupInfo();
        }
        if(instituteInfo.size()==0){
            getDistrictCodes();
        }
        getQuarters();
        parseSearchLX();
        // Type names start out requested with code 9999 whatever the second institution holds; its
        // listener re-requests them once it changes.
        getTypeName("9999");
    }

    /**
     * Fills the search-type selector with four fixed entries coded 1 to 4. Clearing first stops
     * each onStart from appending a duplicate set.
     */
    protected void parseSearchLX() {
        shopTypeInfo.clear();
        shopTypeInfo.add(new SelectorItemModel(new ShopType("1", "业绩整体表现"), false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("2", "员工销售商品结构"), false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("3", "员工销售客户结构"), false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("4", "诊断结论表"), false));
    }

    /**
     * Sends a GetFocusTypeName request for the given district code. The reply comes back through
     * onRequestResult, which routes it to parseTypeNameData by its OpType.
     */
    private void getTypeName(String DistrCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "GetFocusTypeName");
        params.put("SysPinPM", "QF");
        params.put("DistrCode", DistrCode);
        doRequest(new RequestJob("ControlWebService.ashx", params));
    }

    /**
     * Requests the quarter list for the user's branch and parent branch; parseQuartersData handles
     * the reply.
     */
    private void getQuarters() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ParentBranchCode", userInfo.getParentBranchCode());
        params.put("OpType", "GetDaoGTypeInfo");
        params.put("SysPinPM", "QF");
        params.put("BranchCode", userInfo.getBranchCode());
        doRequest(new RequestJob("ControlWebService.ashx", params));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            // Replies are matched to their request by reading OpType back from the job's own
            // parameters, so every request sent from here must set OpType.
            String opType = (String) result.requestJob.getParams().get("OpType");
            JSONObject responseObj = result.response.result;
            switch (opType) {
                case "GetFocusTypeName":
                    parseTypeNameData(responseObj);
                    break;
                case "GetDaoGTypeInfo":
                    parseQuartersData(responseObj);
                    break;


            }
        }
        // The base handler still receives every result, including non-OK ones and op types not
        // matched above.
        super.onRequestResult(result);
    }

    private void parseQuartersData(JSONObject json) {
        quartersInfo.clear();
        try {
            // The payload is expected under result.rows. A missing key or a non-object row throws
            // JSONException, which stops the loop and keeps the rows already added before the
            // error is shown.
            JSONObject resultObj = json.getJSONObject("result");

            JSONArray objs = resultObj.getJSONArray("rows");

            int len = objs.length();
            for (int i = 0; i < len; i++) {
                SelectorItemModel item = new SelectorItemModel(new QuartersInfo(objs.getJSONObject(i)), false);
                quartersInfo.add(item);
            }
        } catch (JSONException e) {
            showError(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()));
        }
    }

    private void parseTypeNameData(JSONObject json) {
        typeNameInfo.clear();
        try {
            JSONObject resultObj = json.getJSONObject("result");
            JSONArray objs = resultObj.getJSONArray("rows");
            // For example, four rows yield three type-name entries, from indices 1 to 3. A single
            // row or an empty array yields none.
            int len = objs.length();
            // The first row is skipped
            for (int i = 1; i < len; i++) {
                SelectorItemModel item = new SelectorItemModel(new TypeNameInfo(objs.getJSONObject(i)), false);
                typeNameInfo.add(item);
            }
        } catch (JSONException e) {
            showError(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()));
        }
    }


    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        // This filter builds no custom filter views: it returns null here and binds nothing below.
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder viewHolder, int position) {

    }
}
