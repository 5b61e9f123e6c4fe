/*
 * Drives an inbound entry screen: the user types or scans a product style, the server returns work
 * rows for it, the user picks a processing type (one row) and a supplier, then submits qualified
 * and unqualified counts. Searches and submissions both go through doRequest with createParams2,
 * and onRequestResult sends each successful reply to onRequestResponse by operation name. A search
 * fills list, typeMap and supplierMap from all rows and binds the first row. bindData copies the
 * bound row, mData, into the form and rebuilds the supplier choices. A single SelectorFragment
 * serves both pickers, so onClick replaces its items and listener before each show, and a
 * successful submission clears mData and the form.
 */
package com.obnevio.erp.ui.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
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
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  成品入库
 */
public class UIInboundTable extends AbsFragment implements View.OnClickListener {

    /**
     * Row currently bound to the form; null before any search and after a successful submit, and
     * submit does nothing while it is null.
     */
    private InboundModel mData;
    /**
     * Shared by the type and supplier pickers; whichever onClick branch ran last owns its items
     * and listener.
     */
    private SelectorFragment mFragment = new SelectorFragment();
    /**
     * Style from the last search or scan; sent with the submit, which does nothing while it is
     * empty.
     */
    private String productStyle;
    /**
     * Supplier used for submit: defaulted by bindData to the bound row's first Sub, replaced by a
     * choice in the supplier picker.
     */
    private SupplierSub supplier;
    /**
     * Search rows keyed by their index as text, the same key the type picker entries carry.
     */
    private HashMap<String, Object> typeMap;
    /**
     * Every Sub of every row, keyed by SupplierId; a later row's entry overwrites an earlier one
     * with the same id.
     */
    private HashMap<String, Object> supplierMap;
    /**
     * Type picker entries, one per parsed row, rebuilt on each non-empty search.
     */
    private ArrayList<SelectorItemModel> list = new ArrayList<>();
    /**
     * Supplier picker entries for the bound row, rebuilt by bindData.
     */
    private ArrayList<SelectorItemModel> supplierList = new ArrayList<>();

    @Override
    protected String getTitle() {
        return getString(R.string.inbound);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_inbound_table, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mFragment.setSelectMode(0);
        initEvent(view);
    }


    /**
     * A search starts either from the keyboard's search action or from a scan result in
     * onActivityResult; both end in loadData.
     */
    private void initEvent(View v) {
        EditText tieCode = v.findViewById(R.id.tie_code);
        ImageView scanButton = v.findViewById(R.id.iv_sao_yi_sao);
        tieCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves other actions to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Stored in the field before loading because the submit later sends this
                    // value.
                    productStyle = tieCode.getText().toString().trim();
                    loadData(productStyle);
                    return true;
                }
                return false;
            }

        });
        v.findViewById(R.id.fab_submit).setOnClickListener(this);
        scanButton.setOnClickListener(this);
        v.findViewById(R.id.btn_inbound_type).setOnClickListener(this);
        v.findViewById(R.id.btn_inbound_supplies).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_inbound_supplies: // 供应商
                // Nothing opens until bindData has filled supplierList from a bound row that has
                // suppliers.
                if (supplierList.isEmpty()) {
                     return;
                }
                // Clears earlier selection marks so the picker opens with nothing preselected.
                for (SelectorItemModel model : supplierList) {
                    model.setSelected(false);
                }
                mFragment.setItemModels(supplierList);
                mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> selectorItemModels) {
                        // Only the first selected item is used.
                        SelectorItemModel item = selectorItemModels.get(0);
                        // Looks up by supplier id in the currently bound row's Sub list. supplierMap,
                        // filled from all rows, is only used when no row is bound.
                        supplier = (SupplierSub) supplierMap.get(item.getData().paramValue());
                        if (mData != null && mData.getSub() != null) {
                            for (SupplierSub sub : mData.getSub()) {
                                if (TextUtils.equals(sub.getSupplierId(), item.getData().paramValue())) {
                                    supplier = sub;
                                    break;
                                }
                            }
                        }
                        ((Button) getView().findViewById(R.id.btn_inbound_supplies)).setText(item.getData().showValue());
                        ((EditText) getView().findViewById(R.id.et_inbound_good_count)).setText(String.valueOf(supplier.getQuantity()));
                    }
                });
                mFragment.show(getChildFragmentManager(), "show");
            break;
            case R.id.btn_inbound_type:  // 加工类型
                // Empty until a search returns rows, so the button does nothing before that.
                if (list.size() > 0) {
                    for (SelectorItemModel entity : list) {
                        entity.setSelected(false);
                    }
                    mFragment.setItemModels(list);
                    mFragment.setListener(new SelectorFragment.OnSelectedItemsListener() {
                        @Override
                        public void onSelectedItems(ArrayList<SelectorItemModel> selectorItemModels) {
                            SelectorItemModel item = selectorItemModels.get(0);
                            String key = item.getData().paramValue();
                            // Switching type rebinds the whole form, which resets supplier to that
                            // row's first Sub and overwrites the qualified count.
                            mData = (InboundModel) typeMap.get(key);
                            bindData();
                        }
                    });
                    mFragment.show(getChildFragmentManager(), "show");
                }
                break;
            case R.id.iv_sao_yi_sao: // 条形码扫描
                checkPermission(Manifest.permission.CAMERA, 999);
                // BarCodeScanActivity does the capture; its result comes back through
                // onActivityResult under IntentIntegrator.REQUEST_CODE.
                IntentIntegrator.forSupportFragment(this)
                        .setCaptureActivity(BarCodeScanActivity.class)
                        .initiateScan();
                break;
            case R.id.fab_submit:  // 添加到入库
                // Ignored without a prompt until a row is bound and a style has been entered or
                // scanned.
                if (mData == null || TextUtils.isEmpty(productStyle)) return;
                String passCount = ((EditText) getView().findViewById(R.id.et_inbound_good_count)).getText().toString().trim();
                String failCount = ((EditText) getView().findViewById(R.id.et_inbound_bed_count)).getText().toString().trim();
                // Checks run in order: qualified count present, not above what is left, not zero,
                // supplier set, unqualified count present; the first failure shows a prompt and
                // stops. Example: received 50 and already qualified 30 leave 20, so 25 is refused
                // and 20 passes.
                if (TextUtils.isEmpty(passCount)) {
                    showPromptShort(new PromptModel("合格数量不能为空", 1));
                    return;
                }
                // 合格数量不能超过已领料减已入库的数量
                if (( Integer.parseInt(passCount)) > mData.getHasReceivedQuantity() - mData.getHasQualifiedQuantity()) {
                    showPromptShort(new PromptModel("合格数量不能大于可入库数量", 1));
                    return;
                }
                // Zero is rejected here because the bound check above lets it through whenever
                // something remains.
                if (Integer.parseInt(passCount) == 0) {
                    showPromptShort(new PromptModel("合格数量不能为0", 1));
                    return;
                }

                if (supplier == null) {
                    showPromptShort(new PromptModel("供应商为空，不能入库", 1));
                    return;
                }
                // The unqualified count only has to be present; it is sent as text with no bound
                // check.
                if (TextUtils.isEmpty(failCount)) {
                    showPromptShort(new PromptModel("不合格数量不能为空", 1));
                    return;
                }
                // Loading prompt; onRequestResult hides it whatever the outcome.
                showPrompt(new PromptModel(null, 0));
                HashMap<String, Object> map = new HashMap<>();
                // Counts go as the trimmed field text; WorkId and TypeSub come from the bound row,
                // SupplierId and Price from the chosen supplier.
                map.put("WorkId", mData.getWorkId());
                map.put("QualifiedQuantity", passCount);
                map.put("UnqualifiedQuantity", failCount);
                map.put("UserId", userInfo.getUserCode());
                map.put("ProductStyle", productStyle);
                map.put("TypeSub", mData.getTypeSub());
                map.put("SupplierId", supplier.getSupplierId());
                map.put("Price",supplier.getPrice() );
                // The reply is handled under UpdateFX_Delivery in onRequestResponse.
                doRequest(new RequestJob("SalesWebService.ashx", createParams2("UpdateFX_Delivery", map)));
                break;
        }
    }

    /**
     * Empty input returns before any request, so no prompt is shown.
     */
    private void loadData(String productStyle) {
        if (TextUtils.isEmpty(productStyle)) {
            return;
        }
        ((EditText) getView().findViewById(R.id.tie_code)).setText(productStyle);
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> map = new HashMap<>();
        map.put("ProductStyle", productStyle);
        map.put("UserId", userInfo.getUserCode());
        // The reply is handled under SearchFX_DeliveryByProductStyle in onRequestResponse.
        doRequest(new RequestJob("SalesWebService.ashx", createParams2("SearchFX_DeliveryByProductStyle", map)));
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Hides the prompt shown by loadData or the submit before looking at the result.
        hidePrompt();
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            JSONObject jr = result.response.result;
            // A 200 reply without IsSuccess shows nothing; IsSuccess false shows the server's
            // Message.
            if (jr.has("IsSuccess")) {
                if (jr.optBoolean("IsSuccess")) {
                    onRequestResponse(getOpType(result), jr);
                } else {
                    showSnackBarShort(jr.optString("Message"), null, null);
                }
            }
        } else {
            // Shows the exception message, or the generic request error text, followed by the
            // status in brackets, so a 500 reply with no exception gives the error text then
            // [500].
            showSnackBarShort(String.format(Locale.CHINESE, "%s[%d]", (result.exception == null ? getString(R.string.requestError) : result.exception.getMessage()), result.resultCode), null, null);
        }
    }

    protected void onRequestResponse(String opType, JSONObject jr) {
        // Cases match the operation names passed to createParams2 in loadData and in the submit
        // branch.
        switch (opType) {
            case "SearchFX_DeliveryByProductStyle": // 查询
                JSONArray array = jr.optJSONObject("Result").optJSONArray("Rows");
                // An empty or missing Rows array leaves the previous rows, maps and bound row in
                // place and only prompts.
                if (array != null && array.length() > 0) {
                    list.clear();
                    typeMap = new HashMap<>();
                    supplierMap = new HashMap<>();
                    for (int i = 0; i < array.length(); i++) {
                        InboundModel model = JSON.parseObject(array.optString(i), InboundModel.class);
                        if (model != null) {
                            // The first row is bound at once; other rows are reached through the
                            // type picker. If row 0 fails to parse, nothing is bound and mData
                            // keeps its previous value.
                            if (i == 0) {
                                mData = model;
                                bindData();
                            }
                            // Rows are keyed by their position in the result, so each picker
                            // entry leads to its own row even when VendorIds repeat.
                            typeMap.put(String.valueOf(i), model);
                            list.add(new SelectorItemModel(new StorageInfo(String.valueOf(i), model.getTypeSubName()), false));
                            if (model.getSub() != null) {
                                for (SupplierSub sub : model.getSub()) {
                                    supplierMap.put(sub.getSupplierId(), sub);
                                }
                            }
                        }
                    }
                } else {
                    showPromptShort(new PromptModel("没有查询到数据", 1));
                }
                break;
            case "UpdateFX_Delivery":  // 入库
                showPromptShort(new PromptModel(jr.optString("Message"), 2));
                // Clears the form; list and typeMap are kept, so the type picker still offers the
                // last search's rows.
                mData = null;
                bindData();
                break;
        }
    }

    /**
     * Fills the form from mData, or blanks every field when it is null.
     */
    private void bindData() {
        if (mData != null) {
            // Rebuilt on each bind so the supplier picker offers only the bound row's suppliers.
            supplierList.clear();
            ((Button) getView().findViewById(R.id.btn_inbound_type)).setText(mData.getTypeSubName());
            // Available quantity is received minus already qualified, the same bound the submit
            // check uses; 50 and 30 display 20.
            int qualifiedQuantity = mData.getHasQualifiedQuantity();
            // The date shown below is MDate read as seconds and multiplied by 1000, since
            // DateFormat.format takes milliseconds.
            int hasReceivedQuantity = mData.getHasReceivedQuantity();
            ((TextView) getView().findViewById(R.id.tv_picking_count)).setText(String.valueOf(hasReceivedQuantity));
            ((TextView) getView().findViewById(R.id.tv_inbound_count)).setText(String.valueOf(qualifiedQuantity));
            ((TextView) getView().findViewById(R.id.tv_can_inbound_count)).setText(String.valueOf(hasReceivedQuantity - qualifiedQuantity));
            ((TextView) getView().findViewById(R.id.tv_inbound_date)).setText(DateFormat.format("yyyy-MM-dd HH:mm", Long.parseLong(mData.getMDate()) * 1000));
            List<SupplierSub> subList = mData.getSub();
            // With suppliers, the first becomes the default and its Quantity pre-fills the
            // qualified count; with none, the supplier button shows a notice instead.
            if (subList != null && !subList.isEmpty()) {
                // 0->默认第一个
                supplier = subList.get(0);
                ((Button) getView().findViewById(R.id.btn_inbound_supplies)).setText(supplier.getSupplierName());
                for (SupplierSub sub : subList) {
                    supplierList.add(new SelectorItemModel(new StorageInfo(sub.getSupplierId(),sub.getSupplierName()), false));
                }
                ((EditText) getView().findViewById(R.id.et_inbound_good_count)).setText(String.valueOf(supplier.getQuantity()));
            } else {
                ((Button) getView().findViewById(R.id.btn_inbound_supplies)).setText( "没有供应商可供选择");
            }
        } else {
            ((Button) getView().findViewById(R.id.btn_inbound_type)).setText(R.string.please_select);
            ((TextView) getView().findViewById(R.id.tv_picking_count)).setText("");
            ((TextView) getView().findViewById(R.id.tv_inbound_count)).setText("");
            ((TextView) getView().findViewById(R.id.tv_can_inbound_count)).setText("");
            ((TextView) getView().findViewById(R.id.tv_inbound_date)).setText("");
            ((Button) getView().findViewById(R.id.btn_inbound_supplies)).setText(R.string.please_select);
            ((EditText) getView().findViewById(R.id.et_inbound_good_count)).setText("");
            ((EditText) getView().findViewById(R.id.et_inbound_bed_count)).setText("");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful scan started through IntentIntegrator; the code is read from
        // the SCAN_RESULT extra and an empty one is ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == IntentIntegrator.REQUEST_CODE) {
            productStyle = data.getStringExtra("SCAN_RESULT");
            if (!TextUtils.isEmpty(productStyle)) {
                loadData(productStyle);
            }
        }
    }


    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        // The toolbar id comes from a different package's R class than the layout ids above.
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }


    /**
     * One search row parsed with fastjson: a processing type for the style, its received and
     * qualified counts, a date in seconds as text, and its supplier options in Sub.
     */
    private static class InboundModel {
        private String VendorId;
        private String WorkId;
        private String TypeSub;
        private String TypeSubName;
        private String TotalQuantity;
        /**
         * Received total; minus HasQualifiedQuantity it gives what can still be entered.
         */
        private int HasReceivedQuantity;
        private int HasQualifiedQuantity;
        private String MDate;
        private List<SupplierSub> Sub;

        public String getVendorId() {
            return VendorId;
        }

        public void setVendorId(String vendorId) {
            VendorId = vendorId;
        }

        public String getWorkId() {
            return WorkId;
        }

        public void setWorkId(String workId) {
            WorkId = workId;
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

        public String getTotalQuantity() {
            return TotalQuantity;
        }

        public void setTotalQuantity(String totalQuantity) {
            TotalQuantity = totalQuantity;
        }

        public int getHasReceivedQuantity() {
            return HasReceivedQuantity;
        }

        public void setHasReceivedQuantity(int hasReceivedQuantity) {
            HasReceivedQuantity = hasReceivedQuantity;
        }

        public int getHasQualifiedQuantity() {
            return HasQualifiedQuantity;
        }

        public void setHasQualifiedQuantity(int hasQualifiedQuantity) {
            HasQualifiedQuantity = hasQualifiedQuantity;
        }

        public String getMDate() {
            return MDate;
        }

        public void setMDate(String MDate) {
            this.MDate = MDate;
        }

        public List<SupplierSub> getSub() {
            return Sub;
        }

        public void setSub(List<SupplierSub> sub) {
            Sub = sub;
        }
    }

    /**
     * One supplier option of a row: SupplierId keys the picker and supplierMap, Quantity pre-fills
     * the qualified count, and Price is sent with the submit as text.
     */
    private static class SupplierSub {
        private int WorkId;
        private String SupplierId;
        private String SupplierName;
        private int Quantity;
        private String TypeSub;
        private String Price;

        public int getWorkId() {
            return WorkId;
        }

        public void setWorkId(int workId) {
            WorkId = workId;
        }

        public String getSupplierId() {
            return SupplierId;
        }

        public void setSupplierId(String supplierId) {
            SupplierId = supplierId;
        }

        public String getSupplierName() {
            return SupplierName;
        }

        public void setSupplierName(String supplierName) {
            SupplierName = supplierName;
        }

        public int getQuantity() {
            return Quantity;
        }

        public void setQuantity(int quantity) {
            Quantity = quantity;
        }

        public String getTypeSub() {
            return TypeSub;
        }

        public void setTypeSub(String typeSub) {
            TypeSub = typeSub;
        }
        
        public String getPrice() {
			return Price;
		}
        
        public void setPrice(String price) {
			Price = price;
		}
    }
}
