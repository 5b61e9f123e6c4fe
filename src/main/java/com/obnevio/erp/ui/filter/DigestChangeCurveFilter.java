/*
 * Builds the filter rows for a report query and turns what the user entered into a request
 * parameter map, including one composite row whose inputs change with a tab strip. initFilter
 * fills mFilters in a fixed order and records each row's position in an index field, and
 * getSearchParams reads rows back only through those indices, so both must change together. Rows
 * of type 7 bypass the base rendering: getFilterType passes them through, createCustomFilterView
 * inflates their layout, and bindCustomFilterData wires their tabs and inputs. The chosen tab is
 * kept in the position field and sent as SelectValue, while onStart loads the shared lookup lists
 * and refills the fixed option lists.
 */
package com.obnevio.erp.ui.filter;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.google.android.material.tabs.TabLayout;
import com.michael.library.adapter.BindableViewHolder;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemDigestRelatedInputBinding;
import com.obnevio.erp.databinding.ItemInputBinding;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.ui.base.BaseUIFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class DigestChangeCurveFilter extends BaseUIFilter{
    private final static String TAG = "DigestChangeCurveFilter";
    private String sysPinPm;
    Random random = new Random(System.currentTimeMillis());

    /**
     * Each index field holds the row's slot in mFilters as assigned in initFilter; getSearchParams
     * depends on them matching the insertion order.
     */
    int startTimeIndex;
    int endTimeIndex;
    int institutionIndex;
    int groupIndex;
    int customerNumIndex;
    int productNumIndex;
    int samePeriodProductNumIndex;
    int refundStartIndex;
    int refundEndIndex;
    int relatedFilterIndex;
    int searchTypeIndex;
    int searchAccordingDateIndex;
    /**
     * Tab chosen in the composite row (0, 1 or 2), set by its tab listener and sent unchanged as
     * SelectValue; it stays 0 until a tab is selected.
     */
    int position;

    @Override
    protected void initFilter() {
        // Clearing first keeps the indices below valid if initFilter runs again; otherwise new
        // rows would be appended after old ones and index 0 would still point at the old start
        // date.
        mFilters.clear();

        mFilters.add(new InputItemModel(4, getString(R.string.holderStart), new Date(), 5));
        startTimeIndex = 0;

        mFilters.add(new InputItemModel(4, getString(R.string.holderEnd), new Date(), 5));
        endTimeIndex = 1;

        InputItemModel institutionSelector = new InputItemModel(3, getString(R.string.holderSelectInstitution), null, 5);
        institutionIndex = 2;
        institutionSelector.isMultiSelect = true;
        // The selector holds the shared instituteInfo list itself, so items loaded later by
        // getDistrictCodes appear without rebuilding the row.
        institutionSelector.datas = instituteInfo;
        mFilters.add(institutionSelector);

        InputItemModel groupSelector = new InputItemModel(3, getString(R.string.holderSelectGroup), null, 5);
        groupSelector.datas = groupsInfo;
        groupIndex = 3;
        mFilters.add(groupSelector);

        InputItemModel customerSelector = new InputItemModel(3, getString(R.string.holderCustomerNum), null, 10);
        mFilters.add(customerSelector);
        customerSelector.datas = customers;
        customerNumIndex = 4;

        InputItemModel productNum = new InputItemModel(0, "请输入季节", null, 5);
        mFilters.add(productNum);
        productNumIndex = 5;

        InputItemModel samePeriodProductNum = new InputItemModel(0, "同期季节", null, 5);
        mFilters.add(samePeriodProductNum);
        samePeriodProductNumIndex = 6;


        mFilters.add(new InputItemModel(4, getString(R.string.holderRefundStart), new Date(), 5));
        refundStartIndex = 7;

        mFilters.add(new InputItemModel(4, getString(R.string.holderRefundEnd), new Date(), 5));
        refundEndIndex = 8;

        // This row has no label of its own; its three sub-inputs live in datas and are shown in
        // the composite layout.
        InputItemModel relatedFilter = new InputItemModel(7, null, null);
        relatedFilterIndex = 9;

        InputItemModel filter1 = new InputItemModel(3, "<=", null, 3);
        filter1.datas = symbolInfo;
        InputItemModel sale = new InputItemModel(4, "", new Date(), 7);
        InputItemModel selector = new InputItemModel(3, "请选择款式类型", null, 10);
        selector.datas = shopWayInfo;
        // Order matters: getSearchParams and the tab listener read the comparison selector at [0],
        // the date at [1] and the style selector at [2].
        relatedFilter.datas = new InputItemModel[]{filter1, sale, selector};
        mFilters.add(relatedFilter);

        InputItemModel mSearchType = new InputItemModel(3, getString(R.string.holderSearchType), null, 5);
        searchTypeIndex = 10;
        mSearchType.datas = shopTypeInfo;
        mFilters.add(mSearchType);

        mFilters.add(new InputItemModel(2, getString(R.string.holderAccordingDate), false, 5));
        searchAccordingDateIndex = 11;
    }

    @Override
    protected BindableViewHolder createCustomFilterView(ViewGroup parent, int viewType) {
        // Only view type 7 has a custom layout here; any other custom type yields no holder.
        switch (viewType) {
            case 7:
                ItemDigestRelatedInputBinding binding = ItemDigestRelatedInputBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new BindableViewHolder<>(binding);
        }
        return null;
    }

    @Override
    protected void bindCustomFilterData(BindableViewHolder holder, int position) {
        InputItemModel model = mFilters.get(position);

        switch (model.getType()) {
            case 7:
                setupRelatedFilter(holder, model);
                break;
        }
    }

    @Override
    protected int getFilterType(int position) {
        InputItemModel model = mFilters.get(position);
        // Types up to 6 are rendered by the base class, and higher types are returned as the view
        // type so they reach createCustomFilterView and bindCustomFilterData.
        if (model.getType() > 6) {
            return model.getType();
        } else {
            return super.getFilterType(position);
        }
    }

    private void setupRelatedFilter(BindableViewHolder holder, InputItemModel model) {
        final ItemDigestRelatedInputBinding binding = (ItemDigestRelatedInputBinding) holder.binding;

        final InputItemModel[] datas = (InputItemModel[]) model.datas;
        // Holders are reused, so old listeners are removed first; without this one tab click would
        // also fire listeners bound to an earlier model.
        binding.tabLayout.clearOnTabSelectedListeners();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 hides both inputs, tab 1 shows the comparison selector and the date, and
                // tab 2 shows only the style selector in the second slot, reusing the input2 view
                // that tab 1 bound to the date.
                switch (tab.getPosition()) {
                    case 0:
                        position = 0;
                        binding.setModel1(null);
                        binding.setModel2(null);
                        break;
                    case 1:
                        position = 1;
                        binding.setModel1(datas[0]);
                        setupBinding(binding.input1, datas[0]);

                        binding.setModel2(datas[1]);
                        setupBinding(binding.input2, datas[1]);
                        break;
                    case 2:
                        position = 2;
                        binding.setModel1(null);

                        binding.setModel2(datas[2]);
                        setupBinding(binding.input2, datas[2]);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Points one input view at a model and rebinds its buttons and text watcher to that model, so
     * a view switched between models writes only into the latest one.
     */
    private void setupBinding(ItemInputBinding binding, final InputItemModel model) {
        binding.setModel(model);

        binding.btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate(model);
            }
        });

        binding.btnSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseItems(model);
            }
        });

        // The previous watcher is kept as a tag on the EditText so it can be removed here; without
        // that, typing would update every model the field was ever bound to.
        Object oldWatcher = binding.editInput.getTag(R.id.editInput);
        if (oldWatcher instanceof SimpleTextWatcher) {
            binding.editInput.removeTextChangedListener((SimpleTextWatcher) oldWatcher);
        }
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only type-0 models take their value from typed text; for other types the text is
                // ignored.
                if (model.getType() == 0) {
                    model.setValue(s.toString());
                }
            }
        };
        binding.editInput.addTextChangedListener(watcher);
        binding.editInput.setTag(R.id.editInput, watcher);
    }

    /**
     * Opens a date picker that starts on the model's current date and writes the chosen day back
     * into the model, keeping the time of day from the Calendar.
     */
    protected void chooseDate(final InputItemModel model) {
        Date date = model.getDate();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so the value is set
                // directly; picking March gives month 2.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, dayOfMonth);

                model.setValue(calendar.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.show();
    }

    /**
     * Opens a SelectorFragment over the model's option list and stores the list the fragment
     * returns as the model's value.
     */
    protected void chooseItems(final InputItemModel model) {
        SelectorFragment selector = new SelectorFragment();
        final ArrayList<SelectorItemModel> datas = (ArrayList<SelectorItemModel>) model.datas;
        if (model.isMultiSelect) {
            selector.setSelectMode(1);
        } else {
            // In single-select mode earlier picks are cleared so the dialog opens with nothing
            // marked; in multi-select mode previous choices stay marked.
            if (datas != null) {
                for (SelectorItemModel data : datas) {
                    data.setSelected(false);
                }
            }
        }
        selector.setItemModels(datas);

        selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
            @Override
            public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                model.setValue(items);
            }
        });
        selector.show(getChildFragmentManager(), null);
    }

    @Override
    protected HashMap<String, Object> getSearchParams() {
        mFilters.get(customerNumIndex).getParamsValue();
        mFilters.get(searchTypeIndex).getParamsValue();
        mFilters.get(institutionIndex).getParamsValue();
        mFilters.get(groupIndex).getParamsValue();
        mFilters.get(groupIndex).getParamsValue();

        HashMap<String, Object> params = new HashMap<>();
        params.put("ProductCode", mFilters.get(productNumIndex).getParamsValue());
        params.put("BeginDate", mFilters.get(startTimeIndex).getParamsValue());
        params.put("EndDate", mFilters.get(endTimeIndex).getParamsValue());
        // An empty institution choice is replaced by listToSTring over every loaded institution,
        // so no selection queries all of them; the same rule applies to groups.
        params.put("DistrCode", "".equals(mFilters.get(institutionIndex).getParamsValue()) ? listToSTring(instituteInfo) : mFilters.get(institutionIndex).getParamsValue());
        params.put("GroupCode", "".equals(mFilters.get(groupIndex).getParamsValue()) ? listToSTring(groupsInfo) : mFilters.get(groupIndex).getParamsValue());
        params.put("BranchCode", mFilters.get(customerNumIndex).getParamsValue());
        params.put("TQProductCode", mFilters.get(samePeriodProductNumIndex).getParamsValue());

        InputItemModel[] datas = (InputItemModel[]) mFilters.get(relatedFilterIndex).datas;
        InputItemModel remaining_stock = datas[0];
        InputItemModel remaining_num = datas[1];
        InputItemModel vip_money = datas[2];

        // With no comparison chosen, RelationType defaults to "4".
        params.put("RelationType", "".equals(remaining_stock.getParamsValue()) ? "4" : remaining_stock.getParamsValue());
        params.put("ShopDate", remaining_num.getParamsValue());
        ArrayList<SelectorItemModel> value = (ArrayList<SelectorItemModel>) vip_money.getValue();
        String str = "";
        if (value != null) {
            for (SelectorItemModel val : value) {
                // Each display value is appended after a comma and the leading comma is dropped
                // afterwards: for items A and B, str goes "" to ",A" to ",A,B", then "A,B".
                str = String.format(Locale.CHINESE, "%s,%s", str, val.getData().showValue());
            }
            if (!TextUtils.isEmpty(str)) str = str.substring(1);
        }

        params.put("ProductStyleTypeText", vip_money.getValue() != null ? vip_money.getFormattedValue() : str);
        // With no style chosen, every style option from shopWayInfo is sent.
        params.put("ProductStyleTypeValue", "".equals(vip_money.getParamsValue()) ? listToSTring(shopWayInfo) : vip_money.getParamsValue());
        params.put("SelectValue", position);
        params.put("BackStartDate", mFilters.get(refundStartIndex).getParamsValue());
        params.put("BackEndDate", mFilters.get(refundEndIndex).getParamsValue());
        // With no search type chosen, SelectType defaults to "1".
        params.put("SelectType", "".equals(mFilters.get(searchTypeIndex).getParamsValue()) ? "1" : mFilters.get(searchTypeIndex).getParamsValue());
        params.put("IsDate", mFilters.get(searchAccordingDateIndex).getParamsValue());

        return params;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Lookup lists are fetched only while empty, so returning to the screen does not reload
        // them.
        if (customers.size() == 0) {
            getCustomersInfo();
        }

        if (groupsInfo.size() == 0) {
            getGroupInfo();
        }

        if (instituteInfo.size() == 0) {
            getDistrictCodes();
        }
        // The fixed option lists are cleared and refilled in place on every start, so rows that
        // hold these same list objects see the new items.
        parseSearchLX();
        parseSymbol();
        parseStyle();
    }

    /**
     * 查询类型
     */
    protected void parseSearchLX() {
        shopTypeInfo.clear();
        shopTypeInfo.add(new SelectorItemModel(new ShopType("0", "店铺"), false));
        shopTypeInfo.add(new SelectorItemModel(new ShopType("1", "办事处"), false));
    }

    protected void parseSymbol() {
        symbolInfo.clear();
        symbolInfo.add(new SelectorItemModel(new ShopType("0", ">"), false));
        symbolInfo.add(new SelectorItemModel(new ShopType("1", "<"), false));
        symbolInfo.add(new SelectorItemModel(new ShopType("2", "="), false));
        symbolInfo.add(new SelectorItemModel(new ShopType("3", ">="), false));
        symbolInfo.add(new SelectorItemModel(new ShopType("4", "<="), false));
    }

    /**
     * 款式方式
     */
    protected void parseStyle() {

        shopWayInfo.clear();
        shopWayInfo.add(new SelectorItemModel(new ShopType("ProductStyle", "款号"), false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("ColorCode", "颜色"), false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("CategoryName", "品类"), false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("SeriesName", "系列"), false));
        shopWayInfo.add(new SelectorItemModel(new ShopType("BoduanName", "波段"), false));

    }

}
