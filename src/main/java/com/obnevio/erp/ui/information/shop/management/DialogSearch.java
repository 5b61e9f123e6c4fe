/*
 * A bottom sheet for picking an institution, a shop and a date range. Its picks are stored in
 * public static fields that outlive the dialog, and the search button only calls the registered
 * SearchListener. onStart requests the institution and shop lists when empty. onRequestResult
 * sends each reply by its OpType to a parser that appends rows to the matching list. onViewCreated
 * restores button labels by matching the stored values against those lists.
 */
package com.obnevio.erp.ui.information.shop.management;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.Nullable;

import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DialogSearchScoringBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.ui.base.BaseBottomSheetFragment;
import com.obnevio.erp.ui.base.BaseUIFilter;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.yx.common.vo.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogSearch extends BaseBottomSheetFragment implements View.OnClickListener{
    private DialogSearchScoringBinding binding;
    private SearchListener listener;
    private DatePickerDialog date_picker_start,date_picker_end;
    protected ArrayList<InputItemModel> mFilters = new ArrayList<>();
    /**
     * A single selector is shared by both list buttons, and each click replaces its items and
     * listener before showing it.
     */
    private SelectorFragment selector = new SelectorFragment();
    private Calendar calendar = Calendar.getInstance();
    private ArrayList<SelectorItemModel> instituteInfo = new ArrayList<>();
    private ArrayList<SelectorItemModel> customers = new ArrayList<>();
    /**
     * Static, so the values persist across dialog instances and can be read without a reference to
     * the dialog.
     */
    public static String params_institute ="" ;
    public static String params_customer = "";
    public static String params_start_time = "";
    public static String params_end_time = "";

    protected UserInfo userInfo = UserInfo.Companion.current(App.getInstance());
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogSearchScoringBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The plain label stays unless a loaded item's code equals the stored value, for example
        // when the list is still empty on the first show.
        binding.btnInstitution.setText("机构");
        for (SelectorItemModel item : instituteInfo) {
            if (params_institute.equals(item.getData().paramValue())) {
                binding.btnInstitution.setText(String.format(Locale.CHINESE,"机构：%s",item.getData().showValue()));
            }
        }
        binding.btnShop.setText("店铺");
        for (SelectorItemModel item : customers) {
            if (params_customer.equals(item.getData().paramValue()))
                binding.btnShop.setText(String.format(Locale.CHINESE,"店铺：%s",item.getData().showValue()));
        }
        binding.btnStartTime.setText(String.format(Locale.CHINESE,"开始时间：%s",params_start_time));
        binding.btnEndTime.setText(String.format(Locale.CHINESE,"结束时间：%s",params_end_time));

        binding.btnInstitution.setOnClickListener(this);
        binding.btnShop.setOnClickListener(this);
        binding.btnStartTime.setOnClickListener(this);
        binding.btnEndTime.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The lists are instance fields, so each new dialog instance fetches them again.
        if (instituteInfo.isEmpty())
            getInstituteInfo();
        if (customers.isEmpty())
            getCustomers();
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Replies with any code other than 200 are ignored. The OpType is read back from the
        // original request parameters to tell the two replies apart.
        if (result.resultCode == 200) {
            String opType = (String) result.requestJob.getParams().get("OpType");
            JSONObject response = result.response.result;
            switch (opType) {
                case "SearchBranchDistr": // 搜索区域信息
                    parseInstitutionData(response);
                    break;
                case "SearchBranchInfo": // 搜索客户信息
                    parseCustomerInfo(response);
                    break;
            }

        }
    }

    private void parseInstitutionData(JSONObject response) {
        try {
            // Rows are appended without clearing, and a JSONException partway through keeps the
            // rows parsed before it.
            JSONArray array = response.getJSONObject("result").getJSONArray("rows");
            int length = array.length();
            for (int i=0;i<length;i++) {
                JSONObject object = array.getJSONObject(i);
                instituteInfo.add(new SelectorItemModel(new BaseUIFilter.DistrInfo(object),false));
            }
            StringBuilder s = new StringBuilder();
            for (SelectorItemModel model : instituteInfo) {
                s.append(model.getData().paramValue()).append(",");
            }
            // Every code is joined with a trailing comma, e.g. codes A and B give "A,B,". This
            // is stored only when the static field holds no earlier pick.
            if (TextUtils.isEmpty(params_institute))
                params_institute = s.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parseCustomerInfo(JSONObject response) {
        try {
            // Shop rows are appended in order, and any parse error is only printed, leaving the
            // rows added so far.
            JSONArray array = response.getJSONObject("result").getJSONArray("rows");
            int length = array.length();
            for (int i=0;i<length;i++) {
                JSONObject object = array.getJSONObject(i);
                customers.add(new SelectorItemModel(new BaseUIFilter.BranchInfo(object),false));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_institution: {
                // Selection flags are cleared before each show, so the selector opens with nothing
                // checked.
                resetList(instituteInfo);
                selector.setItemModels(instituteInfo);
                selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> list) {
                        // Only the first selected item is read.
                        SelectorItemModel model = list.get(0);
                        binding.btnInstitution.setText(String.format(Locale.CHINESE, "机构：%s", model.getData().showValue()));
                        if (TextUtils.isEmpty(params_institute)) {
                            StringBuilder s = new StringBuilder();
                            for (SelectorItemModel item : instituteInfo) {
                                s.append(item.getData().paramValue()).append(",");
                            }
                            params_institute = s.toString();
                        } else {
                            params_institute = model.getData().paramValue();
                        }

                    }
                });
                showSelectStorage();
            }
            break;
            case R.id.btn_shop: {
                resetList(customers);
                selector.setItemModels(customers);
                selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> list) {
                        SelectorItemModel model = list.get(0);
                        binding.btnShop.setText(String.format(Locale.CHINESE, "店铺：%s", model.getData().showValue()));
                        // The shop pick always overwrites the stored value.
                        params_customer = model.getData().paramValue();
                    }
                });
                showSelectStorage();
            }
            break;
            case R.id.btn_start_time://打开开始日期
                // Each picker is built once and then reused, so it opens at the date the shared
                // calendar held when it was first created.
                if (date_picker_start == null) {
                    date_picker_start = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                            // The month from the picker is zero-based, so 0 is January and is
                            // formatted as "01" by the yyyy-MM-dd pattern. Both pickers write into
                            // the same calendar.
                            calendar.set(Calendar.YEAR, i);
                            calendar.set(Calendar.MONTH, i1);
                            calendar.set(Calendar.DAY_OF_MONTH, i2);
                            params_start_time = sdf.format(new Date(calendar.getTime().getTime()));
                            binding.btnStartTime.setText(String.format(Locale.CHINESE, "开始时间：%s", sdf.format(calendar.getTime())));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
                date_picker_start.show();
                break;
            case R.id.btn_end_time://打开结束日期
                if (date_picker_end == null) {
                    date_picker_end = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                            calendar.set(Calendar.YEAR, i);
                            calendar.set(Calendar.MONTH, i1);
                            calendar.set(Calendar.DAY_OF_MONTH, i2);
                            params_end_time = sdf.format(new Date(calendar.getTime().getTime()));
                            binding.btnEndTime.setText(String.format(Locale.CHINESE, "结束时间：%s", sdf.format(calendar.getTime())));
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
                date_picker_end.show();
                break;
            case R.id.btn_search:
                // Without a registered listener the search button does nothing.
                if (listener == null)
                    return;
                listener.search();
                break;
        }
    }
    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    private void showSelectStorage() {
        // Shown through the child fragment manager so the selector is tied to this dialog.
        selector.show(getChildFragmentManager(),null);
    }
    private void resetList(ArrayList<SelectorItemModel> models) {
        for (SelectorItemModel model : models) {
            model.setSelected(false);
        }
    }
    public interface SearchListener {
        void search();
    }
    private void getInstituteInfo() {
        // Both lists are requested with the same SysPinPM value and the user's branch, and they
        // differ only by OpType.
        getInfos("SearchBranchDistr","QF",userInfo.getBranchCode());
    }
    private void getCustomers() {
        getInfos("SearchBranchInfo","QF",userInfo.getBranchCode());
    }
    protected void getInfos(String type,String sysPinPm,String branchCode){
        HashMap<String,Object> params = new HashMap<>();
        params.put("OpType",type);
        params.put("SysPinPM",sysPinPm);
        // BranchCode is left out of the request when the user has none.
        if (!TextUtils.isEmpty(branchCode))
            params.put("BranchCode",branchCode);
        // The reply arrives in onRequestResult, which uses the OpType placed above to choose a
        // parser.
        doRequest(new RequestJob("ControlWebService.ashx",params));
    }
}
