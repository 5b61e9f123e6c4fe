/*
 * Lets a user enter or scan a product style code, look up the matching work rows, choose one of
 * their types, and submit a picking quantity and number of days. The search reply fills hashMap
 * and list, and the first row becomes mData and is shown at once; choosing another type in the
 * SelectorFragment swaps mData and rebinds the views. Submitting checks the entered quantity
 * against mData's receivable quantity before the save request. A successful save shows the server
 * message and closes the activity two seconds later. Replies to both requests arrive through
 * onRequestResult, which dispatches by operation name.
 */
package com.obnevio.erp.ui.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.obnevio.erp.R;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.StorageInfo;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIPickingTable extends AbsFragment implements View.OnClickListener {
    /**
     * One selector dialog instance, reused each time the type button is tapped; its item list is
     * replaced before every show.
     */
    private SelectorFragment mFragment = new SelectorFragment();
    /**
     * Row currently shown and submitted; null until a search returns at least one parsable row,
     * and the submit button does nothing while it is null.
     */
    private PickingModel mData;
    /**
     * Maps each row's TypeSub to its row and is rebuilt on every non-empty search; the type button
     * only opens the selector when list has items, which happens only after this map has been
     * created.
     */
    private HashMap<String, Object> hashMap;
    /**
     * Selector entries, one per parsed row, in response order.
     */
    private ArrayList<SelectorItemModel> list = new ArrayList<>();

    @Override
    protected String getTitle() {
        return getString(R.string.picking);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_picking_table, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the soft keyboard from opening on its own when the screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mFragment.setSelectMode(0);
        initEvent(view);
    }

    private void initEvent(View view) {
        EditText tieCode = view.findViewById(R.id.tie_code);
        tieCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts the lookup; other actions return false
                // so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String code = tieCode.getText().toString().trim();
                    loadData(code);
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.fab_submit).setOnClickListener(this);
        view.findViewById(R.id.iv_sao_yi_sao).setOnClickListener(this);
        view.findViewById(R.id.btn_picking_type).setOnClickListener(this);
    }

    /**
     * Empty codes are ignored, so a blank field or an empty scan result sends nothing.
     */
    private void loadData(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        EditText tieCode = getView().findViewById(R.id.tie_code);
        // Writes the code back into the field so that a code from the scanner is visible too.
        tieCode.setText(code);
        // Shows a prompt that onRequestResult hides when the reply arrives.
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> map = new HashMap<>();
        map.put("UserId", userInfo.getUserCode());
        map.put("ProductStyle", code);
        doRequest(new RequestJob("OA_WorkWebService.ashx", createParams2("SearchOA_WorkByProductStyle", map)));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        hidePrompt();
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            JSONObject json = result.response.result;
            // A 200 reply without an IsSuccess key produces no message at all.
            if (json.has("IsSuccess")) {
                if (json.optBoolean("IsSuccess")) {
                    // getOpType gives the operation name the request was built with, which
                    // onRequestResponse switches on.
                    onRequestResponse(getOpType(result), json);
                } else {
                    showSnackBarShort(json.optString("Message"), null, null);
                }
            }
        } else {
            // Shows the exception message, or the generic request error text when there is no
            // exception, followed by the HTTP code in brackets; for example a 500 with no
            // exception gives the error text then "[500]".
            showSnackBarShort(String.format(Locale.CHINESE,"%s[%d]"
                    , result.exception == null ? getString(R.string.requestError) : result.exception.getMessage()
                    , result.resultCode), null, null);
        }
    }

    protected void onRequestResponse(String opType, JSONObject json) {
        switch (opType) {
            case "SearchOA_WorkByProductStyle": {
                // Each row is read as JSON text and parsed into a PickingModel; rows that parse to
                // null are skipped.
                JSONArray array = json.optJSONObject("Result").optJSONArray("Rows");
                if (array != null && array.length() > 0) {
                    hashMap = new HashMap<>();
                    list.clear();
                    for (int index = 0; index < array.length(); index++) {
                        PickingModel model = JSON.parseObject(array.optString(index), PickingModel.class);
                        if (model != null) {
                            // The row at index 0 becomes the shown row; the other rows are
                            // reachable through the type selector.
                            if (index == 0) {
                                mData = model;
                                bindData();
                            }
                            // A later row with the same TypeSub replaces the earlier one in
                            // hashMap, while list still gets one entry per row.
                            hashMap.put(model.getTypeSub(), model);
                            list.add(new SelectorItemModel(new StorageInfo(model.getTypeSub(), model.getTypeSubName()), false));
                        }
                    }
                } else {
                    showPromptShort(new PromptModel("没有查询到数据", 1));
                }
                break;
            }
            case "SaveFX_Delivery": {
                showPrompt(new PromptModel(json.optString("Message"), 2));
                // Closes the screen after 2000 ms; the null check covers the fragment having been
                // detached by then.
                S_HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) getActivity().finish();
                    }
                }, 2000);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sao_yi_sao:
                // Asks for the camera permission with request code 999, then starts the scan right
                // away; the scanned text comes back through onActivityResult.
                checkPermission(Manifest.permission.CAMERA, 999);
                IntentIntegrator.forSupportFragment(this).setCaptureActivity(BarCodeScanActivity.class).initiateScan();
                break;
            case R.id.fab_submit:
                if (mData != null) {
                    EditText etCount = getView().findViewById(R.id.et_can_picking_count);
                    String count = etCount.getText().toString().trim();
                    // An empty quantity is rejected before any parsing.
                    if (TextUtils.isEmpty(count)) {
                        showPromptShort(new PromptModel("可领货数量不能为空", 1));
                        return;
                    } else {
                        String countOne = mData.getCanReceivedQuantity();
                        // Both values are parsed as integers; for example an entry of 5 against a
                        // receivable quantity of 3 is refused, while 3 passes.
                        if (Integer.parseInt(count) > Integer.parseInt(countOne)) {
                            showPromptShort(new PromptModel("领货数量不能大于可领货数量", 1));
                            return;
                        }
                        showPrompt(new PromptModel(null, 0));
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("SId", mData.getSId());
                        map.put("UserId", userInfo.getUserCode());
                        map.put("ReceivedQuantity", count);
                        // MDays is whatever the days field holds now, which bindData first filled
                        // from the row's MDate.
                        map.put("MDays", ((EditText) getView().findViewById(R.id.et_picking_day)).getText().toString().trim());
                        map.put("Remarks", "");
                        doRequest(new RequestJob("SalesWebService.ashx", createParams2("SaveFX_Delivery", map)));
                    }
                }
                break;
            case R.id.btn_picking_type:
                if (list.size() > 0) {
                    // Clears earlier selections so the dialog opens with nothing checked.
                    for (SelectorItemModel model : list) {
                        model.setSelected(false);
                    }
                    mFragment.setItemModels(list);
                    mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                        @Override
                        public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                            // Takes the first selected item and looks its value up in hashMap,
                            // which is keyed by TypeSub.
                            String key = items.get(0).getData().paramValue();
                            mData = (PickingModel) hashMap.get(key);
                            bindData();
                        }
                    });
                    mFragment.show(getChildFragmentManager(), "show");
                }
                break;
        }
    }

    /**
     * Copies mData's type name, receivable quantity and MDate into the type button, the count
     * label and the days field; does nothing while mData is null.
     */
    private void bindData() {
        if (mData != null) {
            Button btnPickingType = getView().findViewById(R.id.btn_picking_type);
            btnPickingType.setText(mData.getTypeSubName());
            TextView tvPickingCount = getView().findViewById(R.id.tv_picking_count);
            tvPickingCount.setText(mData.getCanReceivedQuantity());
            EditText daysPicking = getView().findViewById(R.id.et_picking_day);
            daysPicking.setText(mData.getMDate());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only scan results are handled; the scanned text goes through loadData, which skips
            // it if empty.
            if (requestCode == IntentIntegrator.REQUEST_CODE) {
                loadData(data.getStringExtra(Intents.Scan.RESULT));
            }
        }
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        // The toolbar id comes from the com.yx.common resources, not from this app's R.
        return com.yx.common.R.id.toolbar;
    }


    /**
     * Row of the search reply, filled by fastjson through its setters; every value, quantities
     * included, is kept as a string, and the submit step parses CanReceivedQuantity itself.
     */
    private static class PickingModel {
        private String SId;
        private String TypeSub;
        private String TypeSubName;
        private String VendorId;
        private String TotalQuantity;
        private String CanReceivedQuantity;
        private String TotalAmount;
        private String MDate;

        public String getSId() {
            return SId;
        }

        public void setSId(String SId) {
            this.SId = SId;
        }

        public String getTypeSub() {
            return TypeSub;
        }

        public void setTypeSub(String typeSub) {
            TypeSub = typeSub;
        }

        public String getTypeSubName() {
            return TypeSubName;
        }

        public void setTypeSubName(String typeSubName) {
            TypeSubName = typeSubName;
        }

        public String getVendorId() {
            return VendorId;
        }

        public void setVendorId(String vendorId) {
            VendorId = vendorId;
        }

        public String getTotalQuantity() {
            return TotalQuantity;
        }

        public void setTotalQuantity(String totalQuantity) {
            TotalQuantity = totalQuantity;
        }

        public String getCanReceivedQuantity() {
            return CanReceivedQuantity;
        }

        public void setCanReceivedQuantity(String canReceivedQuantity) {
            CanReceivedQuantity = canReceivedQuantity;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getMDate() {
            return MDate;
        }

        public void setMDate(String MDate) {
            this.MDate = MDate;
        }
    }
}
