/*
 * Builds the filter form for a sale-plan completion query and validates it before producing
 * request parameters. initFilter adds thirteen inputs to mFilters and records their positions. A
 * check-box listener turns the opening-date and comparison-symbol inputs on or off.
 * getSearchParams refuses to build parameters until a customer is chosen. onStart fetches the
 * customer, group and institution lists only when they are empty, and rebuilds the fixed
 * search-type and symbol lists every time.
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

public class SalePlanFinishFilter extends BaseUIFilter {

    private static final String TAG = "SalePlanFinishFilter";
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int stockIndex;
    int productTypeIndex;
    int synchronismIndex;
    int openDateIndex;
    int openTimeIndex;
    int openSymbolIndex;
    int openShopDateIndex;
    int searchTypeIndex;
    /**
     * Position of the second check box, whose value is sent as IsDate.
     */
    int buttonDate;
    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {

    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void initFilter() {
        // Clearing first keeps the positions below valid when initFilter runs more than once.
        mFilters.clear();

        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;
        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;

        InputItemModel spinnerModel = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        spinnerModel.isMultiSelect = true;
        institutionIndex = 2;
        spinnerModel.datas = instituteInfo;
        mFilters.add(spinnerModel);

        InputItemModel groupModel = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupIndex = 3;
        groupModel.isMultiSelect = true;
        groupModel.datas = groupsInfo;
        mFilters.add(groupModel);

        mFilters.add(new InputItemModel(0, getString(R.string.holderProductNum), null, 5));
        stockIndex = 4;

        InputItemModel customerModel = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 5);
        productTypeIndex = 5;
        customerModel.datas = customers;
        mFilters.add(customerModel);

        // A second product-number text input at position 6, sent as TQProductCode.
        mFilters.add(new InputItemModel(0, getString(R.string.holderSamePeriodProductNum), null, 5));
        synchronismIndex = 6;

        // The opening-date and symbol models are created here so the listener below can refer to
        // them. They are added to mFilters only later, after the practice-time input, which is why
        // their indexes are 10 and 9 rather than the next free slots.
        InputItemModel openDtae = new InputItemModel(4, getString(R.string.holderOpen), new Date(), 5);
        openDateIndex = 10;

        InputItemModel symbolModel = new InputItemModel(3, getString(R.string.holderSymbol), null, 3);
        openSymbolIndex = 9;

        // The check box starts unchecked (false). It sits at position 7 because seven models (0 to
        // 6) are already in the list.
        InputItemModel openShopDateModel = new InputItemModel(2, getString(R.string.holderOpenShopDate), false, 5);
        mFilters.add(openShopDateModel);
        openShopDateIndex = 7;
        // The opening date and its comparison symbol are only editable while the shop-date box is checked
        openShopDateModel.setListener(new InputItemModel.OnValueChangedListener() {
            @Override
            public void onValueChanged(Object value) {
                // A null value leaves both inputs as they are. Otherwise, a params value of "1"
                // from the box enables them and any other value disables them.
                if (value != null) {
                    if ("1".equals(mFilters.get(openShopDateIndex).getParamsValue())) {
                        openDtae.setEnabled(true);
                        symbolModel.setEnabled(true);
                    } else {
                        openDtae.setEnabled(false);
                        symbolModel.setEnabled(false);
                    }
                }
            }
        });

        // The practice-time input takes position 8, between the check box and the two models built
        // earlier.
        mFilters.add(new InputItemModel(5, getString(R.string.holderPracticeTime), null, 2));
        openTimeIndex = 8;

        // Both inputs start disabled to match the unchecked box, because the listener only changes
        // them when the box's value changes.
        symbolModel.setEnabled(false);
        symbolModel.datas = symbolInfo;
        mFilters.add(symbolModel);

        openDtae.setEnabled(false);
        mFilters.add(openDtae);

        InputItemModel searchTypeModel = new InputItemModel(3, getString(R.string.holderSearchType), null, 5);
        searchTypeModel.datas = shopTypeInfo;
        searchTypeIndex = 11;
        mFilters.add(searchTypeModel);

        mFilters.add(new InputItemModel(2, getString(R.string.holderDate), false, 5));
        buttonDate = 12;
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        // A customer is required. With none chosen, a toast is shown and the method returns null,
        // so no parameter map is built.
        if (TextUtils.isEmpty(mFilters.get(productTypeIndex).getParamsValue())) {
            Toast.makeText(getActivity(), R.string.errorCustomer, Toast.LENGTH_SHORT).show();
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
            params.put("ProductCode", mFilters.get(stockIndex).getParamsValue());
            params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
            params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
            // An empty institution or group choice is replaced by listToSTring over the full
            // option list, so the request still carries codes.
            params.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue()) ?
                    listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());
            params.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ?
                    listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());
            params.put("BranchCode", mFilters.get(productTypeIndex).getParamsValue());

            params.put("TQProductCode", mFilters.get(synchronismIndex).getParamsValue());
            params.put("IsShopDate", mFilters.get(openShopDateIndex).getParamsValue());
            // An empty symbol choice sends "0", the code that parseSymbol gives to ">". An empty
            // search type sends "1", the code of the first entry built by parseSearchLX.
            params.put("RelationType", "".equals(mFilters.get(openSymbolIndex).getParamsValue()) ? "0" : mFilters.get(openSymbolIndex).getParamsValue());
            // ShopDate is read whether or not its input is currently enabled.
            params.put("ShopDate", mFilters.get(openDateIndex).getParamsValue());
            params.put("SelectType", "".equals(mFilters.get(searchTypeIndex).getParamsValue()) ? "1" : mFilters.get(searchTypeIndex).getParamsValue());
            params.put("IsDate", mFilters.get(buttonDate).getParamsValue());
            return params;

    }

    @Override
    public void onStart() {
        super.onStart();
        if (customers.size() == 0)
            getCustomersInfo();
        if (groupsInfo.size() == 0)
            getGroupInfo();
        if (instituteInfo.size() == 0)
            getDistrictCodes();
        // These two lists are filled locally rather than fetched. Clearing at the start of each
        // method keeps a repeated onStart from adding duplicate entries.
        parseSearchLX();
        parseSymbol();
    }

    /**
     * Each entry pairs a code with a display label and starts unselected. The chosen code is what
     * SelectType sends.
     */
    protected void parseSearchLX() {
        shopTypeInfo.clear();
        shopTypeInfo.add(new SelectorItemModel(new ShopType("1", "办事处"), false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("0", "店铺"), false));
    }

    /**
     * Codes "0" to "4" go with >, <, =, >= and <= in that order, and the chosen code is what
     * RelationType sends.
     */
    protected void parseSymbol() {
        symbolInfo.clear();
        symbolInfo.add(new SelectorItemModel(new ShopType("0", ">"), false));
        symbolInfo.add(new SelectorItemModel(new ShopType("1", "<"), false));
        symbolInfo.add(new SelectorItemModel(new ShopType("2", "="), false));
        symbolInfo.add(new SelectorItemModel(new ShopType("3", ">="), false));
        symbolInfo.add(new SelectorItemModel(new ShopType("4", "<="), false));
    }
}
