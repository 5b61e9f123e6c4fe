/*
 * Runs a stock-count screen: a scanned or typed product code is looked up on the server, the
 * matching rows are merged into an in-memory list of counted items, and the list is saved with a
 * chosen storage and date as one count sheet. Every network reply comes back through
 * onRequestResult, which picks the lookup, save or storage-list parser by service path. dataList
 * is the single source for the table: each change goes through wrapData, which rebuilds the table
 * model and the count and amount totals, and then the adapter is refreshed. A lookup that returns
 * several rows goes to a separate size-entry screen, whose chosen items are merged back the same
 * way. The storage list is requested only while it is empty, and its first entry becomes the
 * default storage.
 */
package com.obnevio.erp.ui.barcode;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiPandianBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.model.ui.StorageInfo;
import com.obnevio.erp.ui.base.BarCodeScanFragmentBase;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * When the size screen replaces this fragment on the back stack, only its view is destroyed, so
 * the list, date, storage and totals held in fields survive the round trip while binding is
 * inflated again.
 */
public class UIPanDian extends BarCodeScanFragmentBase {
    /**
     * Null until onCreateView runs; code that can run before the view exists, such as
     * calculateCount from onCreate, checks it first.
     */
    private UiPandianBinding binding;

    /**
     * Row 0 holds the column titles and each later row mirrors one dataList entry; wrapData swaps
     * in a whole new dataSet on every change.
     */
    private SimpleTableModel tableModel;
    /**
     * Counted lines, one per code, colour and size combination; duplicates are merged into the
     * count by addNewProducts.
     */
    private ArrayList<ProductInfoModel> dataList = new ArrayList<>();
    private TableAdapter adapter;

    /**
     * Created on the first multi-row lookup and reused afterwards, with its data and listener
     * replaced on each use.
     */
    private UIPanDianInputSize inputSize;

    private SelectorFragment selector = new SelectorFragment();

    private static final String TAG = "UIPanDian";

    /**
     * Only appended to by parseStorageInfo; onStart treats size 0 as not yet loaded.
     */
    private ArrayList<SelectorItemModel> storageInfos = new ArrayList<>();

    /**
     * Null until the storage list arrives or the user picks one; saveData refuses to send while it
     * is null.
     */
    private SelectorItemModel storage;

    /**
     * Count-sheet date, defaulting to the moment the fragment was created; only its date part is
     * shown and sent.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Cached totals written by calculateCount, kept so onResume can show them after the view is
     * recreated.
     */
    private int count;
    private double amount;

    /**
     * Torch state, flipped on each tap of the light button.
     */
    boolean isOpen;
    @NonNull
    @Override
    public CompoundBarcodeView getBarCodeView() {
        return binding.barcodeScanner;
    }

    /**
     * Scanned codes take the same path as a manual search, so the result arrives in parseData.
     */
    @Override
    public void handleCode(String code) {
        Log.d(TAG,String.format(Locale.CHINESE,"SearchNormal code[%s]",code));

        doSearch(code);
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Each branch hides the prompt shown when its request started; a reply from a path not listed
     * here leaves the prompt up.
     */
    @Override
    public void onRequestResult(RequestResult result) {
        switch (result.requestJob.getPathSegs()){
            case "BaseInfoWebService.ashx":
                hidePrompt();
                parseData(result);
                break;
            case "SalesWebService.ashx":
                hidePrompt();
                parseSaveResult(result);
                break;
            case "ControlWebService.ashx":
                hidePrompt();
                parseStorageInfo(result);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds tableModel before the adapter is created, because the adapter is given that model
        // at construction.
        wrapData();
        adapter = new TableAdapter(getContext(),tableModel);
        final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        // Initial sizing before any data is known: 90dp for the first column and three quarters of
        // that for the rest, e.g. 180px and 135px on a density-2 screen.
        final int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,90,getResources().getDisplayMetrics());
        adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int row) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int column) {
                if(column == 0){
                    return columnWidth;
                }

                return (int) (columnWidth * 0.75d);
            }
        });
        selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
            @Override
            public void onSelectedItems(ArrayList<SelectorItemModel> selectedItems) {
                // Only the first selected item is used, since a count sheet has one storage.
                storage = selectedItems.get(0);
                binding.btnSelector.setText(getString(R.string.pandianRepo,storage.getData().showValue()));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        binding = UiPandianBinding.inflate(inflater,container,false);
        binding.fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is typed, empty text included, as the product code.
                doSearch(binding.editBarCode.getText().toString());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        binding.fabExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackAction();
            }
        });

        // The adapter built in onCreate is reused, so rows added before the view was recreated
        // appear again.
        setAdapter(adapter);

        binding.btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate();
            }
        });
        // Shows the date kept in calendar, which survives view re-creation.
        binding.btnDatePicker.setText(getString(R.string.pandianDate, InputItemModel.DATE_FORMAT.format(calendar.getTime())));
        binding.btnSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectStorage();
            }
        });
        // The storage may already be set from an earlier load or selection, so the label is
        // restored here; otherwise it shows an empty name until parseStorageInfo fills it.
        binding.btnSelector.setText(getString(R.string.pandianRepo,storage != null ? storage.getData().showValue() : ""));
        binding.fabSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        binding.openLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the camera torch of the scanner view to match the new flag.
                isOpen = !isOpen;
                binding.barcodeScanner.getBarcodeView().setTorch(isOpen);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the request when the list is already loaded, so returning from the size screen
        // does not fetch or append the storages again.
        if(storageInfos.size() == 0){
            getStorageInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the total labels from the cached fields, because calculateCount cannot reach
        // the labels while binding is null.
        if(binding != null){
            binding.tvCount.setText(getString(R.string.productCount,count));
            binding.tvAmount.setText(getString(R.string.amount,amount));
        }
    }

    /**
     * Product lookup by code; the reply is routed by its BaseInfoWebService.ashx path to
     * parseData, which also checks the OpType.
     */
    private void doSearch(String barCode){
        showPrompt(new PromptModel(null,0));

        HashMap<String,Object> params = new HashMap<>();

        params.put("OpType","GetReceiptEntityByPCode");
        params.put("SysPinPM","QF");
        params.put("ProductCode",barCode);
        params.put("ProductStyle","");

        doRequest(new RequestJob("BaseInfoWebService.ashx",params));
    }

    /**
     * Fetches the storages for the user's branch; the reply goes to parseStorageInfo.
     */
    private void getStorageInfo(){
        showPrompt(new PromptModel(null,0));

        HashMap<String,Object> params = new HashMap<>();

        params.put("OpType","SearchStockInfo");
        params.put("SysPinPM","QF");
        params.put("BranchCode",userInfo.getBranchCode());

        doRequest(new RequestJob("ControlWebService.ashx",params));
    }

    /**
     * Index is a dataList position; after removal the table and totals are rebuilt from the
     * shorter list.
     */
    private void deleteItem(int index){
        ProductInfoModel model = dataList.remove(index);
        Log.d(TAG,String.format(Locale.CHINESE,"Item[%s] deleted",model.getCode()));

        wrapData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads result.rows into selector items, skipping rows with an empty code, and makes the first
     * kept row the default storage. Parse errors and failed requests are shown in a snackbar and
     * leave the list unchanged.
     */
    private void parseStorageInfo(RequestResult result){
        if(result.resultCode == 200){
            try {
                JSONArray array = result.response.result.getJSONObject("result").getJSONArray("rows");

                int len = array.length();
                for (int i = 0;i < len;i++){
                    StorageInfo model = new StorageInfo(array.getJSONObject(i));
                    if(!TextUtils.isEmpty(model.code)){
                        storageInfos.add(new SelectorItemModel(model,false));
                    }
                }
                selector.setItemModels(storageInfos);
                // With no usable rows the storage stays null, and showSelectStorage then opens
                // nothing.
                if(storageInfos.size() > 0){
                    storage = storageInfos.get(0);
                    binding.btnSelector.setText(getString(R.string.pandianRepo,storage.getData().showValue()));
                }
            } catch (JSONException e) {
                Log.e(TAG,e.toString());
                showSnackBarLong(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()),null,null);
            }
        } else if(result.resultCode == RequestResult.RESULT_ERROR){
            showSnackBarLong(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),
                    result.exception.getMessage()),null,null);
        } else {
            showSnackBarLong(String.format(Locale.CHINESE,"%s[%d]",getString(R.string.requestError),
                    result.resultCode),null,null);
        }
    }

    /**
     * Ignores replies to any other OpType on this service. With more than one row the user picks
     * sizes on a separate screen; with zero or one row the item is added directly with count 1.
     */
    private void parseData(RequestResult result){
        if(((String)result.requestJob.getParams().get("OpType")).equals("GetReceiptEntityByPCode")){
            if(result.resultCode == 200){
                try {
                    JSONArray array = result.response.result.getJSONObject("result").getJSONArray("rows");
                    int len = array.length();
                    // Several rows mean one code with several sizes, so the choice and counts are
                    // left to UIPanDianInputSize.
                    if(len > 1){
                        //列多个尺码选择
                        ArrayList<ProductInfoModel> models = new ArrayList<>(len);

                        for (int i = 0;i < len;i++){
                            models.add(new ProductInfoModel(array.getJSONObject(i)));
                        }

                        editProduct(models);
                    } else {
                        // Zero rows fall through here too: nothing is added, but the table is
                        // still rebuilt and resized.
                        ArrayList<ProductInfoModel> models = new ArrayList<>();
                        for (int i = 0;i < len;i++){
                            ProductInfoModel model = new ProductInfoModel(array.getJSONObject(i));
                            // Every new row must share the brand of the first listed item; one
                            // mismatch rejects the whole reply before anything is added.
                            if(dataList.size() > 0
                                && !dataList.get(0).getBrandId().equals(model.getBrandId())){
                                showSnackBarLong(getString(R.string.errorDiffBrand),null,null);
                                return;
                            }
                            // A single scan counts one piece; if the same code, colour and size is
                            // already listed, addNewProducts adds 1 to that line instead.
                            model.setCount(1);
                            models.add(model);
                        }
                        addNewProducts(models);
                        wrapData();

                        // Arrays sized from the rebuilt model, five columns and list length plus
                        // one rows, then filled by calculateItemSizez.
                        int [] columnWidth = new int[tableModel.dataSet[0].length];
                        int [] rowHeight = new int[tableModel.dataSet.length];
                        calculateItemSizez(tableModel,columnWidth,rowHeight);

                        adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
                            @Override
                            public int findRowHeight(int row) {
                                // Rows added later without a new looker, through deleteItem or the
                                // size screen, fall back to the first row's height.
                                return row < rowHeight.length ? rowHeight[row] : rowHeight[0];
                            }

                            @Override
                            public int findColumnWidth(int column) {
                                return columnWidth[column];
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    Log.e(TAG,e.toString());
                    showSnackBarLong(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()),null,null);
                }
            } else if(result.resultCode == RequestResult.RESULT_ERROR){
                showSnackBarLong(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),
                        result.exception.getMessage()),null,null);
            } else {
                showSnackBarLong(String.format(Locale.CHINESE,"%s[%d]",getString(R.string.requestError),
                        result.resultCode),null,null);
            }
        }
    }

    /**
     * Handles only the save OpType; a Result of Success opens the sheet-number dialog, and any
     * other value shows the save-failed message.
     */
    private void parseSaveResult(RequestResult result){
        if(!((String)result.requestJob.getParams().get("OpType")).equals("App_SavePanDianDan")){
            return;
        }

        if(result.resultCode == 200){
            try {
                JSONArray array = result.response.result.getJSONObject("result")
                        .getJSONArray("rows");

                // Only the first row is read; it carries both the status and, on success, the
                // sheet number in Rid.
                JSONObject object = array.getJSONObject(0);
                String rid  = object.getString("Result");
                if(rid.equals("Success")){
                    showDanhao(object.getString("Rid"));
                } else {
                    showSnackBarLong(String.format(Locale.CHINESE,"%s",
                            getString(R.string.saveFail)),null,null);
                }
            } catch (JSONException e) {
                Log.e(TAG,e.toString());
                showSnackBarLong(String.format(Locale.CHINESE,"%s[%s]",
                        getString(R.string.requestError),e.getMessage()),null,null);
            }
        } else if(-1 == result.resultCode){
            showSnackBarLong(String.format(Locale.CHINESE,"%s[%s]",
                    getString(R.string.requestError),result.exception.getMessage()),null,null);
        } else {
            showSnackBarLong(String.format(Locale.CHINESE,"%s[%d]",
                    getString(R.string.requestError),result.resultCode),null,null);
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it; its button leaves the screen through
     * handleBackAction.
     */
    private void showDanhao(String id){
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("单号：" + id)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handleBackAction();
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Hands the size rows to the reused size screen and swaps it into R.id.root on the back stack;
     * the items the user picks are merged into dataList by the listener.
     */
    private void editProduct(ArrayList<ProductInfoModel> models){
        if(inputSize == null){
            inputSize = new UIPanDianInputSize();
        }
        // The listener is set again on each call, so only the latest lookup's callback is active.
        inputSize.setDataList(models);
        inputSize.setListener(new UIPanDianInputSize.OnEditEndListener() {
            @Override
            public void onEditEnd(ArrayList<ProductInfoModel> selectedItems) {
                // The size screen pops its own back stack entry (handleBackAction), which undoes
                // the replace and brings the scan screen back.
                Log.d(TAG,"On edit end");
                //不需要保存到 dataList 中
                if(selectedItems.size() == 0){
                    return;
                }

                addNewProducts(selectedItems);
                wrapData();
                adapter.notifyDataSetChanged();
            }
        });
        getFragmentManager().beginTransaction()
                .replace(R.id.root,inputSize)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Merges by product code, colour and size: an existing entry's count grows (old 2 + new 1 = 3)
     * and unknown ones are appended. The parameter shadows the field, and oldDataList is the live field list,
     * so duplicates inside the incoming list also merge.
     */
    private void addNewProducts(List<ProductInfoModel> dataList){
        ArrayList<ProductInfoModel> oldDataList = this.dataList;
        for (ProductInfoModel model : dataList) {
            boolean isNew = true;
            for (ProductInfoModel old : oldDataList) {
                if(model.getCode().equals(old.getCode()) && model.getColor().equals(old.getColor()) && model.getSize().equals(old.getSize())){
                    old.setCount(old.getCount() + model.getCount());
                    isNew = false;
                    break;
                }
            }
            if(isNew){
                // The incoming object itself is stored, so later merges change that same
                // instance's count.
                oldDataList.add(model);
            }
        }
    }

    /**
     * Does nothing until at least one storage has loaded.
     */
    private void showSelectStorage(){
        if(storageInfos.size() == 0)
            return;
        selector.show(getChildFragmentManager(),null);
    }

    /**
     * Needs a non-empty list and a chosen storage, opening the storage picker when none is set.
     * Totals are recomputed from dataList rather than read from the cached fields, e.g. 2 at 12.50
     * and 1 at 3.00 give TotalQuantity 3 and TotalMoney 28.0.
     */
    private void saveData(){
        if(dataList.size() == 0){
            showSnackBarLong(R.string.noDataToSave,null,null);
            return;
        }

        if(storage == null){
            showSelectStorage();
            return;
        }

        HashMap<String,Object> params = new HashMap<>();
        params.put("OpType","App_SavePanDianDan");
        params.put("SysPinPM","QF");
        params.put("BranchId", userInfo.getBranchCode());
        // Sends only the calendar's date, formatted with the same pattern shown on the date
        // button.
        params.put("ReceiptDate",InputItemModel.DATE_FORMAT.format(calendar.getTime()));
        params.put("StorageID",storage.getData().paramValue());

        double amount = 0;
        int count = 0;
        JSONArray array = new JSONArray();
        for (ProductInfoModel model : dataList) {
            count += model.getCount();
            amount += model.getPrice() * model.getCount();
            array.put(model.toJSON());
        }

        params.put("TotalQuantity",count);
        params.put("TotalMoney",amount);
        params.put("Remark",binding.editComment.getText().toString());
        params.put("Creator",userInfo.getUserCode());
        // Each line is serialized with ProductInfoModel.toJSON and the array is sent as one
        // string.
        params.put("PanDianSubString",array.toString());
        // The first item's brand id is sent as the brand for the whole sheet.
        params.put("PingPMId",dataList.get(0).getBrandId());

        showPrompt(new PromptModel(null, 0));

        doRequest(new RequestJob("SalesWebService.ashx",params));
    }

    /**
     * Rebuilds the table from dataList and then refreshes the totals; callers must call
     * notifyDataSetChanged afterwards to redraw.
     */
    private void wrapData(){
        if(tableModel == null){
            tableModel = new SimpleTableModel();
        }

        // One header row plus one row per item, five columns each; an empty list gives a
        // header-only table.
        BaseTableItemModel [][] newDataSet = new BaseTableItemModel[dataList.size() + 1][5];

        // The string array must have at least five entries, one per column.
        String [] columnTitiles = getResources().getStringArray(R.array.pandianColumns);
        for (int i = 0;i < newDataSet[0].length; i++){
            BaseTableItemModel model = new BaseTableItemModel();
            model.setValue(columnTitiles[i]);
            newDataSet[0][i] = model;
        }

        int row = 0;
        for (ProductInfoModel model : dataList) {
            // Pre-increment leaves row 0 to the headers, e.g. price 12.5 and count 2 give 12.50, 2
            // and 25.00 for price, count and line total.
            newDataSet[++row][0] = new BaseTableItemModel(model.getCode());
            newDataSet [row][1] = new BaseTableItemModel(String.format(Locale.CHINESE,"%.2f",model.getPrice()));
            newDataSet [row][2] = new BaseTableItemModel(String.valueOf(model.getCount()));
            newDataSet [row][3] = new BaseTableItemModel(String.format(Locale.CHINESE,"%.2f",model.getPrice() * model.getCount()));
            newDataSet [row][4] = new BaseTableItemModel(getString(R.string.delete));

        }

        // Replaces the model's rows in place so the adapter, which holds the same model object,
        // sees the new data.
        tableModel.dataSet = newDataSet;
        calculateCount();
    }

    /**
     * Sums count and price times count over dataList into the cached fields.
     */
    private void calculateCount(){
        count = 0;
        amount = 0d;
        for (ProductInfoModel model : dataList) {
            count += model.getCount();
            amount += model.getPrice() * model.getCount();
        }

        // Skipped while the view does not exist; onResume shows the fields later.
        if(binding != null){
            binding.tvCount.setText(String.format(Locale.CHINESE,"总数：%d",count));
            binding.tvAmount.setText(getString(R.string.amount,amount));
        }
    }

    /**
     * Opens on the current sheet date and writes back only year, month and day, leaving the time
     * of day unchanged.
     */
    private void chooseDate(){
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR,year);
                // DatePicker and Calendar both count months from 0, so the value is stored as
                // received.
                calendar.set(Calendar.MONTH,month);
                calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                binding.btnDatePicker.setText(getString(R.string.pandianDate, InputItemModel.DATE_FORMAT.format(calendar.getTime())));
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Colours the column at index length minus two and turns it into a delete button; all other
     * cells get the secondary text colour.
     */
    private class TableAdapter extends SimpleTableFragment.SimpleTableAdapter{

        TableAdapter(Context context, SimpleTableModel model) {
            super(context, model);
        }

        @Override
        protected View getBody(int row, int column, View convertView, ViewGroup parent) {
            View view = super.getBody(row,column,convertView,parent);
            // The column index is compared against the header row's width, so it follows the
            // five-column layout from wrapData.
            if(row >= 0 && column == tableModel.dataSet[0].length - 2){
                TextView tvName = view.findViewById(android.R.id.text1);
                tvName.setTextColor(getResources().getColor(R.color.colorAccent));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter's row is passed straight to deleteItem as the dataList
                        // position.
                        deleteItem(row);
                    }
                });
            } else {
                TextView tvName = view.findViewById(android.R.id.text1);
                // Views are recycled, so the colour is reset here; otherwise a reused delete cell
                // would keep the accent colour.
                tvName.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
            }

            return view;
        }
    }
}
