/*
 * Builds a goods sheet from scanned or typed product codes and posts it with OpType
 * App_GoodsReceive, together with an uploaded signature. A code from the embedded scanner, the
 * text field or the ZXing capture activity is looked up on the server. The matches are edited in a
 * size-input fragment and merged into dataList, and wrapData then rebuilds the table model and the
 * totals. Submitting checks for items and a chosen storage, then asks for a signature. It then
 * fetches and caches an upload token, uploads the signature image and, on the EventBus success
 * event, posts the sheet. Every server reply comes back through onRequestResult, which routes it
 * by web service path and OpType.
 */
package com.obnevio.erp.ui.goodmanage;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.michael.ui.SignActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiChangeValueBinding;
import com.obnevio.erp.databinding.UiGoodUseRefundSheetBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.dao.UserContactDao;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.model.ui.StorageInfo;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.barcode.UIPanDianInputSize;
import com.obnevio.erp.ui.base.BarCodeScanFragmentBase;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * dataList is the single source for the table, the totals and the posted goods list, and every
 * change to it is followed by wrapData and notifyDataSetChanged.
 */
public class UIGoodUseRefundSheet extends BarCodeScanFragmentBase {
    private static final String TAG = "UIGoodUseRefundSheet";
    private final static int REQUEST_CODE_SELECT_PERSON = 2;
    private UiGoodUseRefundSheetBinding binding;
    private TableAdapter adapter;
    /**
     * Torch state, flipped by the light button and passed to the scanner view.
     */
    boolean isOpen;
    /**
     * Cached item and money totals, recomputed by calculateCount and written to the view in
     * onResume once the view exists.
     */
    private int count;
    private double amount;
    private ArrayList<ProductInfoModel> dataList = new ArrayList<>();
    private SimpleTableModel tableModel;
    private SelectorFragment selector = new SelectorFragment();
    private UIPanDianInputSize inputSize;
    private UserContactDao contactDao;
    /**
     * Storage chosen in the selector, defaulting to the first row of the storage reply; getSign
     * refuses to save while it is null.
     */
    private SelectorItemModel storage;
    /**
     * Storage rows from SearchStockInfo, filled once because onStart only asks while this list is
     * empty.
     */
    private ArrayList<SelectorItemModel> storageInfos = new ArrayList<>();
    /**
     * Sheet date, starting at the current time, changed by chooseDate and sent as ReceiptDate.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Holds the local file path returned by the signature activity, then the upload key after a
     * successful upload. It is reset to null when the token or the upload fails, so the next
     * submit asks for a new signature.
     */
    private String signBitmapPath;
    UploadManager manager;
    /**
     * Upload token cached after the first QiniuUpToken reply and reused for later uploads.
     */
    private String upToken;

    @Override
    public void onRequestResult(RequestResult result) {
        // Routes replies by service path: product lookups, storage list, upload token and save
        // result. The token branch hides no prompt; on success uploadPic shows its own.
        switch (result.requestJob.getPathSegs()){
            case "BaseInfoWebService.ashx":
                hidePrompt();
                parseData(result);
                break;
            case "ControlWebService.ashx":
                hidePrompt();
                String opType = (String) result.requestJob.getParams().get("OpType");
                // Only SearchStockInfo replies are handled on this service; other OpTypes fall
                // through and are ignored.
                switch (opType){
                    case "SearchStockInfo":
                        parseStorageInfo(result);
                        break;
                }
                break;
            case "SysWebService.ashx":
                opType = (String) result.requestJob.getParams().get("OpType");
                switch (opType){
                    case "QiniuUpToken":
                        try {
                            upToken = result.response.result.getString("result");
                            Log.d(TAG, "Token received");
                            // An empty token is turned into an exception so it shares the catch
                            // path below, which clears signBitmapPath and reports the message.
                            if(TextUtils.isEmpty(upToken)) throw new IllegalArgumentException("Up token is null");
                            uploadPic(signBitmapPath);
                        } catch (JSONException | IllegalArgumentException e) {
                            Log.e(TAG, e.toString());
                            signBitmapPath = null;
                            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                        }
                        break;
                }
                break;
            case "SalesWebService.ashx":
                hidePrompt();
                parseSaveResult(result);
                break;
        }
    }

    /**
     * Carries the upload key from the upload callback to onPicUploaded.
     */
    private class UploadSuccessEvent{
        private String pic;
        private UploadSuccessEvent(String pic){
            this.pic = pic;
        }
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread whatever thread posted the
     * event. The stored value becomes the upload key, which saveData sends as the signature.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadSuccessEvent event){
        showPrompt(new PromptModel(getString(R.string.uploadSucceed), 0));
        signBitmapPath = event.pic;
        saveData();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    @NonNull
    public CompoundBarcodeView getBarCodeView() {
        return binding.barcodeScanner;
    }

    /**
     * Each code read by the embedded scanner goes straight to the product lookup.
     */
    @Override
    public void handleCode(String code) {
        Log.d(TAG, String.format(Locale.CHINESE, "SearchNormal code[%s]", code));
        doSearch(code);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wrapData must run before the adapter is built, because it creates tableModel, which the
        // adapter keeps; later calls only swap tableModel.dataSet. binding is still null here, so
        // calculateCount only sets the fields.
        wrapData();
        adapter = new TableAdapter(getContext(), tableModel);
        final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        final int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int row) {
                return rowHeight;
            }
            @Override
            public int findColumnWidth(int column) {
                // Column 0 is 90dp wide and the others three quarters of that, truncated: at
                // density 3.0 this gives 270px and 202px (from 202.5).
                int width;
                if(column == 0) width = columnWidth;
                else width = (int) (columnWidth * 0.75d);
                return width;
            }
        });

        selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
            @Override
            public void onSelectedItems(ArrayList<SelectorItemModel> selectedItems) {
                // Only the first selected item is used.
                storage = selectedItems.get(0);
                binding.btnSelector.setText(getString(R.string.repository, storage.getData().showValue()));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = UiGoodUseRefundSheetBinding.inflate(inflater, container, false);
        // Looks up whatever code is typed in the text field; doSearch ignores an empty field.
        binding.fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(binding.editBarCode.getText().toString());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.fabExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackAction();
            }
        });
        setAdapter(adapter);
        binding.btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate();
            }
        });
        // Labels start from the current date and storage and are rewritten by chooseDate, the
        // selector listener and parseStorageInfo.
        binding.btnDatePicker.setText(getString(R.string.sheetDate, InputItemModel.DATE_FORMAT.format(calendar.getTime())));
        binding.btnSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectStorage();
            }
        });
        binding.btnSelector.setText(getString(R.string.repository, storage != null ? storage.getData().showValue() : ""));
        binding.fabSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSign();
            }
        });
        binding.openLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = ! isOpen;
                binding.barcodeScanner.getBarcodeView().setTorch(isOpen);
            }
        });
        // The person button only displays the logged-in user name, set in onResume.
        binding.btnSelectPerson.setClickable(false);
        binding.btnScnaCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the ZXing capture activity; its result returns through
                // onActivityResult.
                IntentIntegrator.forSupportFragment(UIGoodUseRefundSheet.this)
                        .setCaptureActivity(BarCodeScanActivity.class)
                        .initiateScan();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the fragment starts again after the editor fragment or the signature activity, the
        // list is already filled and the request is skipped, so rows are not appended twice.
        if(storageInfos.size() == 0) getStorageInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // binding is null before onCreateView; the totals computed during onCreate reach the view
        // here.
        if(binding != null) {
            binding.tvCount.setText(getString(R.string.productCount, count));
            binding.tvAmount.setText(getString(R.string.amount, amount));
            binding.btnSelectPerson.setText(getString(R.string.person, userInfo.getUserName()));
        }
    }

    /**
     * Opens a dialog to type a new count for one row, then rebuilds the table and the totals.
     */
    private void changeCount(final ProductInfoModel model){
        Log.d(TAG, "Change count");
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // This local binding shadows the fragment's binding field, so inside the listeners below
        // it refers to the dialog views.
        UiChangeValueBinding binding = UiChangeValueBinding.inflate(LayoutInflater.from(getContext()), null, false);
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        binding.tvTitle.setText(String.format(Locale.CHINESE, "%s：%s-%s-%s", getString(R.string.barCode),
                model.getCode(), model.getColor(), model.getSize()));
        binding.editCount.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                binding.input.setError(null);
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = binding.editCount.getText().toString();
                if(TextUtils.isEmpty(value)) {
                    binding.input.setError(getString(R.string.errorCountNull));
                    return;
                }
                // The entered number replaces the count rather than adding to it; an empty field
                // stops above with an error, which typing clears.
                int count = Integer.parseInt(value);
                model.setCount(count);
                dialog.dismiss();
                wrapData();
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Looks up a product code with GetReceiptEntityByPCode, and parseData handles the reply. An
     * empty code, from an empty scan or an empty text field, sends nothing.
     */
    private void doSearch(String code){
        if(TextUtils.isEmpty(code)) return;
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "GetReceiptEntityByPCode");
        params.put("SysPinPM", "QF");
        params.put("ProductCode", code);
        params.put("ProductStyle", "");
        doRequest(new RequestJob("BaseInfoWebService.ashx", params));
    }

    /**
     * Requests the storage list for the user's branch; parseStorageInfo handles the reply.
     */
    private void getStorageInfo(){
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "SearchStockInfo");
        params.put("SysPinPM", "QF");
        params.put("BranchCode", userInfo.getBranchCode());
        doRequest(new RequestJob("ControlWebService.ashx", params));
    }

    /**
     * Removes by list index; the adapter passes its body row directly as this index.
     */
    private void deleteItem(int position){
        ProductInfoModel model = dataList.remove(position);
        Log.d(TAG, String.format(Locale.CHINESE, "Item[%s] deleted", model.getCode()));
        wrapData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends each row to storageInfos, gives the list to the selector and preselects the first
     * row. HTTP 200 with bad JSON shows the parse message, RESULT_ERROR shows the exception
     * message, and any other code shows its number.
     */
    private void parseStorageInfo(RequestResult result){
        if(result.resultCode == HttpURLConnection.HTTP_OK){
            try{
                JSONArray jsonList = result.response.result.getJSONObject("result").getJSONArray("rows");
                int length = jsonList.length();
                for(int i = 0 ; i < length ; i++){
                    StorageInfo storageInfo = new StorageInfo(jsonList.getJSONObject(i));
                    storageInfos.add(new SelectorItemModel(storageInfo, false));
                }
                selector.setItemModels(storageInfos);
                if(storageInfos.size() > 0) {
                    storage = storageInfos.get(0);
                    binding.btnSelector.setText(getString(R.string.pandianRepo, storage.getData().showValue()));
                }
            }catch (JSONException e){
                Log.e(TAG, e.toString());
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
            }

        }else if(result.resultCode == RequestResult.RESULT_ERROR){
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), null, null);
        }else{
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
        }
    }

    /**
     * Only GetReceiptEntityByPCode replies are handled: one or more product rows open the size
     * editor, and none shows a snackbar.
     */
    private void parseData(RequestResult result){
        String opType = (String) result.requestJob.getParams().get("OpType");
        switch (opType){
            case "GetReceiptEntityByPCode":
                if(result.resultCode == HttpURLConnection.HTTP_OK){
                    try {
                        JSONArray dataList = result.response.result.getJSONObject("result").getJSONArray("rows");
                        int length = dataList.length();
                        ArrayList<ProductInfoModel> modelList = new ArrayList<>(length);
                        for(int i = 0 ; i < length ; i++){
                            modelList.add(new ProductInfoModel(dataList.getJSONObject(i)));
                        }
                        if(modelList.size() > 0){
                            editProduct(modelList);
                        }else {
                            showSnackBarLong("没有查到数据", null, null);
                        }

                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                    }
                }else if(result.resultCode == RequestResult.RESULT_ERROR){
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), null, null);
                }else{
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
                }
        }
    }

    /**
     * Non-200 results show the exception message for -1 and the number otherwise. A reply of the
     * string True shows the success prompt, then after 1500 ms hides it and leaves the screen; any
     * other value reports a failed save.
     */
    private void parseSaveResult(RequestResult result){
        String opType = (String) result.requestJob.getParams().get("OpType");
        if(!opType.equals("App_GoodsReceive")) return;
        if(result.resultCode != HttpURLConnection.HTTP_OK){
            if(-1 == result.resultCode){
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), null, null);
            }else{
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
            }
        }else{
            try {
                String response = result.response.result.getString("result");
                if(response.equals("True")){
                    showPrompt(new PromptModel(getString(R.string.saveSuccess), 2));
                    S_HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hidePrompt();
                            handleBackAction();
                        }
                    }, 1500);
                }else{
                    showSnackBarLong(String.format(Locale.CHINESE, "%s", getString(R.string.saveFail)), null, null);
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
            }
        }
    }

    /**
     * Reuses one UIPanDianInputSize, fills it with the looked-up rows and shows it in place of
     * R.id.root on the back stack. Its listener merges the edited rows into dataList, and an empty
     * list adds nothing.
     */
    private void editProduct(ArrayList<ProductInfoModel> modelList){
        if(inputSize == null) inputSize = new UIPanDianInputSize();
        inputSize.setDataList(modelList);
        inputSize.setListener(new UIPanDianInputSize.OnEditEndListener() {
            @Override
            public void onEditEnd(ArrayList<ProductInfoModel> dataList) {
                Log.d(TAG, "On edit end");
                if(dataList.size() == 0) return;
                addNewProducts(dataList);
                wrapData();
                adapter.notifyDataSetChanged();
            }
        });
        getFragmentManager().beginTransaction().replace(R.id.root, inputSize).addToBackStack(null).commit();
    }

    private void addNewProducts(List<ProductInfoModel> modelList){
        boolean isExist;
        // Rows merge on product code, colour and size, and counts add up: an existing row with
        // count 2 plus an incoming one with count 3 gives 5. A row repeated inside one incoming
        // batch merges too, because the first copy is already in dataList when the second is checked.
        for(ProductInfoModel model0 : modelList){
            isExist = false;
            for(ProductInfoModel model1 : dataList){
                if(model0.getCode().equals(model1.getCode()) && model0.getColor().equals(model1.getColor()) && model0.getSize().equals(model1.getSize())){
                    model1.setCount(model0.getCount() + model1.getCount());
                    isExist = true;
                    break;
                }
            }
            if(!isExist) dataList.add(model0);
        }
    }

    /**
     * The selector lists what parseStorageInfo gave it; choosing updates storage through the
     * listener set in onCreate.
     */
    private void showSelectStorage(){
        selector.show(getChildFragmentManager(), null);
    }

    /**
     * The checks run in order: no items shows a message, no storage opens the selector, and no
     * signature starts the signature activity with request code 1. Once signBitmapPath is set, by
     * the signature result or a finished upload, submitting calls saveData directly without a new
     * signature.
     */
    private void getSign(){
        if(dataList.size() == 0){
            showSnackBarLong(R.string.noDataToSave, null, null);
            return;
        }
        if(storage == null){
            showSelectStorage();
            return;
        }
        if(TextUtils.isEmpty(signBitmapPath)){
            startActivityForResult(IntentHelper.signIntent(getContext(), SignActivity.Companion.getSAVE_TYPE_NORMAL()), 1);
        }else{
            saveData();
        }
    }

    /**
     * Relies on getSign's checks for a chosen storage and a non-empty dataList. Totals are
     * recomputed into locals that shadow the fields: price 10 count 2 and price 5.5 count 1 give
     * TotalQuantity 3 and TotalMoney 25.5, with Money 20 and 5.5 on the items.
     */
    private void saveData(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "App_GoodsReceive");
        params.put("SysPinPM", "QF");
        params.put("BranchId", userInfo.getBranchCode());
        params.put("ReceiptDate", InputItemModel.DATE_FORMAT.format(calendar.getTime()));
        params.put("StorageID", storage.getData().paramValue());
        params.put("StaffId", userInfo.getUserCode());
        int count = 0;
        double amount = 0;
        // SaveType is 2 when the type checkbox is ticked, else 1; Repaired is sent the same way as
        // 1 or 0.
        params.put("SaveType", binding.cbType.isChecked() ? "2" : "1");
        JSONArray arrayGoods = new JSONArray();

        for(ProductInfoModel model : dataList){
            count += model.getCount();
            double value = model.getPrice() * model.getCount();
            amount += value;
            JSONObject obj = model.toJSON();
            try {
                obj.put("Money", value);
                obj.put("PingPMId", model.getBrandId());
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
            arrayGoods.put(obj);
        }
        params.put("TotalQuantity", count);
        params.put("TotalMoney", amount);
        params.put("Remark", binding.editComment.getText().toString());
        params.put("Creator", userInfo.getUserCode());
        params.put("GoodsSubString", arrayGoods.toString());
        // The top-level PingPMId comes from the first item only.
        params.put("PingPMId", dataList.get(0).getBrandId());
        params.put("Repaired", binding.cbRepair.isChecked() ? "1" : "0");
        // Sends the part from the last slash on, slash included: /a/b/sign.png gives /sign.png. An
        // upload key such as ERP_1234 has no slash (index -1) and is sent whole, as is a path
        // whose only slash is at index 0.
        int index = signBitmapPath.lastIndexOf("/");
        params.put("Signature", index > 0 ? signBitmapPath.substring(index) : signBitmapPath);
        showPrompt(new PromptModel(null, 0));
        doRequest(new RequestJob("SalesWebService.ashx", params));
    }

    /**
     * Rebuilds the whole table into a new array: a header row from R.array.goodUseSheetColumns,
     * which must hold at least six entries, then one row per item. For example, price 12.5 with
     * count 3 shows 12.50, 3 and 37.50.
     */
    private void wrapData(){
        if(tableModel == null) tableModel = new SimpleTableModel();
        BaseTableItemModel[][] dataSet = new BaseTableItemModel[dataList.size() + 1][6];
        String[] columns = getResources().getStringArray(R.array.goodUseSheetColumns);
        for(int i = 0 ; i < dataSet[0].length ; i++){
            dataSet[0][i] = new BaseTableItemModel();
            dataSet[0][i].setValue(columns[i]);
        }
        int row = 0;
        for(ProductInfoModel model : dataList){
            row ++;
            dataSet[row][0] = new BaseTableItemModel(model.getCode());
            dataSet[row][1] = new BaseTableItemModel(model.getBrandId());
            dataSet[row][2] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", model.getPrice()));
            dataSet[row][3] = new BaseTableItemModel(String.valueOf(model.getCount()));
            dataSet[row][4] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", (model.getPrice() * model.getCount())));
            dataSet[row][5] = new BaseTableItemModel(getString(R.string.delete));
        }
        // The adapter shares this tableModel, so the new dataSet is what it reads after
        // notifyDataSetChanged.
        tableModel.dataSet = dataSet;
        calculateCount();
    }

    /**
     * Sets the fields even without a view, and onResume shows them later.
     */
    private void calculateCount(){
        count = 0;
        amount = 0;
        for(ProductInfoModel model : dataList){
            count += model.getCount();
            amount += model.getPrice() * model.getCount();
        }
        if(binding != null){
            binding.tvCount.setText(getString(R.string.productCount, count));
            binding.tvAmount.setText(getString(R.string.amount, amount));
        }
    }

    /**
     * Calendar and DatePicker both count months from 0, so the month passes through unchanged;
     * only year, month and day are set, and the time of day stays.
     */
    private void chooseDate(){
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, dayOfMonth);
                binding.btnDatePicker.setText(getString(R.string.sheetDate, InputItemModel.DATE_FORMAT.format(calendar.getTime())));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result is first offered to the ZXing parser, which returns null for request
        // codes it did not start. That lets the signature result (request code 1) fall through to
        // the check below. Scanned contents go to doSearch.
        if(resultCode == Activity.RESULT_OK){
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if(result != null){
                doSearch(result.getContents());
                return;
            }
        }
        // Signature result: with no cached token, the path waits in signBitmapPath until the token
        // reply calls uploadPic; otherwise the upload starts right away.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            signBitmapPath = data.getStringExtra(SignActivity.Companion.getEXTRA_BITMAP_PATH());
            Log.d(TAG, String.format(Locale.CHINESE, "Sign bitmap path[%s]", signBitmapPath));
            if(TextUtils.isEmpty(upToken)){
                getUpToken();
            }else{
                uploadPic(signBitmapPath);
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uploads the file under a key built from the current time in milliseconds, so 1234 gives
     * ERP_1234. Success posts that key as an UploadSuccessEvent, while failure clears
     * signBitmapPath and shows the error with a request to retry.
     */
    private void uploadPic(String path){
        showPrompt(new PromptModel(getString(R.string.startUpload), 0));
        if(manager == null) manager = new UploadManager();
        Log.d(TAG, String.format(Locale.CHINESE, "Upload pic[%s]", path));
        String key = String.format(Locale.CHINESE, "ERP_%d", System.currentTimeMillis());
        manager.put(path, key, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.d(TAG, String.format(Locale.CHINESE, "Upload response [%s]", info.toString()));
                if(info.isOK()){
                    EventBus.getDefault().post(new UploadSuccessEvent(key));
                }else{
                    signBitmapPath = null;
                    showSnackBarLong(String.format(Locale.CHINESE, "上传失败:%s, 请重试", info.error), null, null);
                }
            }
        }, null);
    }

    /**
     * Asks for an upload token for the sysimg bucket; the SysWebService branch of onRequestResult
     * stores it and starts the upload.
     */
    private void getUpToken(){
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("OpType", "QiniuUpToken");
        params.put("bucket", "sysimg");
        doRequest(new RequestJob("SysWebService.ashx", params));
    }

    private void searchUser(String barCode){
        Log.d(TAG, String.format(Locale.CANADA, "SearchNormal user[%s]", barCode));
        if(TextUtils.isEmpty(barCode)) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "GetUsersByDepartment");
        params.put("SysPinPM", "QF");
        params.put("DepartmentId", "-1");
        params.put("UserId", barCode);
        showPrompt(new PromptModel(null, 0));
        doRequest(new RequestJob("ControlWebService.ashx", params));
    }

    /**
     * Adds click actions to body cells and uses row directly as a dataList index; rows below 0 get
     * no click action.
     */
    private class TableAdapter extends SimpleTableFragment.SimpleTableAdapter{

        TableAdapter(Context context, SimpleTableModel tableModel) {
            super(context, tableModel);
        }

        @Override
        protected View getBody(final int row, int column, View convertView, ViewGroup parent) {
            View v = super.getBody(row, column, convertView, parent);
            // With six header columns this is column 4, tinted with the accent colour, and a click
            // deletes the row. Column 2 opens the count dialog, and every other cell gets the
            // secondary text colour.
            if(row >= 0 && column == tableModel.dataSet[0].length - 2){
                ((TextView)v.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.colorAccent));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem(row);
                    }
                });
            }else if(row >= 0 && column == 2){
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeCount(dataList.get(row));
                    }
                });
            } else {
                ((TextView)v.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
            }
            return v;
        }
    }
}
