/*
 * Builds a send-goods sheet from scanned or typed barcodes and submits it to the server. A code
 * goes to doSearchCode, and the reply is routed first by onRequestResult on the request path and
 * then by parseCode on OpType. Matching rows are edited in UIPanDianInputSize and merged into
 * dataList. Every change to dataList, a price or the discount runs wrapData, which rebuilds the
 * shared SimpleTableModel and the count and amount totals before the adapter is notified.
 * Warehouse and customer lists are fetched once the view exists, picking a customer requests a
 * discount that applies to every row, and submitting needs a customer code and finishes the
 * activity two seconds after a success reply.
 */
package com.obnevio.erp.ui.goodmanage;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiChangePriceBinding;
import com.obnevio.erp.databinding.UiSendGoodsSheetBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.InputItemModel;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.CustomInfo;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.SendFoodsInfoModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.model.ui.StorageInfo;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.ui.barcode.UIPanDianInputSize;
import com.obnevio.erp.ui.base.BarCodeScanFragmentBase;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its state lives in fields updated by network callbacks and click handlers; the fixed buttons
 * wired in initEvent share the single onClick below.
 */
public class UISendGoodsSheet extends BarCodeScanFragmentBase implements View.OnClickListener {
    private static final String TAG = "UISendGoodsSheet";

    /**
     * Set in onCreateView and null before it, which is why calculateCount and onResume check it
     * before touching views.
     */
    private UiSendGoodsSheetBinding mBinding;

    /**
     * Created by the first wrapData call and then kept, so the adapter built in onCreate keeps
     * seeing each new dataSet assigned to this same object.
     */
    private SimpleTableModel mTableModel;
    //基础数据
    private ArrayList<SendFoodsInfoModel> dataList = new ArrayList<>();
    private TableAdapter adapter;
    /**
     * Created on the first scan and reused afterwards; its listener is replaced on every
     * editProduct call.
     */
    private UIPanDianInputSize inputSize;
    //总的数量和金额
    private int count;
    /**
     * Both totals are recomputed from dataList by calculateCount and sent as TotalQuantity and
     * TotalMoney on submit.
     */
    private double amount;

    //选择框
    private SelectorFragment selector = new SelectorFragment();
    /**
     * Warehouse choices filled by parseStoreInfo; rows with an empty code are left out.
     */
    private ArrayList<SelectorItemModel> storageInfos = new ArrayList<>();
    /**
     * Customer choices filled by parseCustomInfo, with no filtering on code.
     */
    private ArrayList<SelectorItemModel> customInfos = new ArrayList<>();
    //打开日期
    private String date;
    //选择的仓库
    private SelectorItemModel storage;

    /**
     * Overwritten from each row in turn on every wrapData pass, so it holds the last row's brand;
     * sent with the discount request and as PingPMId on submit.
     */
    private String pingPCode;
    /**
     * Last code taken by handleCode from a scan; the typed-search button does not set it.
     */
    private String productCode;
    /**
     * Year and quarter of the last wrapped row, used only by getDiscount.
     */
    private String yearCode;
    private String quarter;
    /**
     * Percentage applied to every row in wrapData; at 100 a row total equals count times edited
     * price. Replaced by a GetBranchDiscount reply.
     */
    private double discount = 100;

    /**
     * Warehouse code sent as StorageID; set by the default pick in parseStoreInfo or by the
     * warehouse picker.
     */
    private String storeCode;
    /**
     * Customer code sent as InBranchId and as BranchId in the discount request; submit is refused
     * while it is empty.
     */
    private String customCode;
    //灯光
    private boolean isOpen;

    /**
     * Holds the sheet date; chooseDate opens the picker at it and writes the chosen day back, so
     * reopening starts from the last choice.
     */
    private Calendar calendar = Calendar.getInstance();

    //这样写方便直接复用表格
    private void wrapData() {
        // On the call from onCreate this creates the model the adapter is then built on.
        if (mTableModel == null)
            mTableModel = new SimpleTableModel();
        // One header row plus one row per item, nine columns each; the cells filled below and the
        // UISendGoodsSheet string array must both cover all nine columns.
        BaseTableItemModel[][] datas = new BaseTableItemModel[dataList.size() + 1][9];
        String[] cNames = getResources().getStringArray(R.array.UISendGoodsSheet);
        // Header labels come from the string array resource, one per column.
        for (int j = 0; j < datas[0].length; j++) {
            BaseTableItemModel item = new BaseTableItemModel();
            item.setValue(cNames[j]);
            datas[0][j] = item;
        }
        // Starts at 0 and is incremented before use, so the first item lands in row 1, below the
        // header.
        int i = 0;
        for (SendFoodsInfoModel model : dataList) {
            i++;
            // These are overwritten for each row, so after the loop they hold the last row's
            // values, which getDiscount and doSendGoodsSheet send.
            pingPCode = model.getBrandId();
            yearCode = model.getYear();
            quarter = model.getProQuarter();
            // Total is count times edited price scaled by the discount percentage: 3 items at
            // 50.00 with discount 80 give 3 × 50 / 100 × 80 = 120.0. The discount is stamped on
            // the row as text so submit can send it per item.
            model.setTotleMoney((model.getCount() * model.getEditPrice() / 100 * discount));
            model.setDiscount(String.valueOf(discount));

            datas[i][0] = new BaseTableItemModel(model.getCode());
            datas[i][1] = new BaseTableItemModel(model.getProductName());
            // Prices show two decimals, while the total in column 5 is the plain double text, such
            // as 120.0.
            datas[i][2] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", model.getEditPrice()));
            datas[i][3] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", model.getPrice()));
            datas[i][4] = new BaseTableItemModel(String.valueOf(model.getCount()));
            datas[i][5] = new BaseTableItemModel(model.getTotleMoney() + "");
            datas[i][6] = new BaseTableItemModel(model.getDiscount());
            datas[i][7] = new BaseTableItemModel(model.getUnit());
            datas[i][8] = new BaseTableItemModel(getString(R.string.delete));
        }
        mTableModel.dataSet = datas;
        // Totals are refreshed after the model so they match the rows just wrapped.
        calculateCount();
    }
    //删除列表里面的数据
    private void deleteItem(int position) {
        // The position indexes dataList directly; rebuilding and redrawing moves later rows up.
        SendFoodsInfoModel model = dataList.remove(position);
        Log.d(TAG, String.format(Locale.CHINESE, "Item[%s] deleted", model.getCode()));
        wrapData();
        adapter.notifyDataSetChanged();
    }

    //修改价格
    private void changeCount(SendFoodsInfoModel model) {
        Log.d(TAG, "Change count");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final UiChangePriceBinding binding = UiChangePriceBinding.inflate(LayoutInflater.from(getContext()),
                null, false);
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        binding.tvTitle.setText(String.format(Locale.CHINESE, "%s：%s-%s-%s",
                getString(R.string.barCode), model.getCode(), model.getColor(), model.getSize()));
        // Typing clears any error left by a rejected submit.
        binding.editCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                binding.input.setError(null);
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String priceS = binding.editCount.getText().toString();
                // Empty or non-numeric input keeps the dialog open with an error and leaves the
                // item unchanged.
                if (TextUtils.isEmpty(priceS)) {
                    binding.input.setError("请输入价格");
                    return;
                }
                double price;
                try {
                    price = Double.valueOf(priceS);
                } catch (NumberFormatException e) {
                    binding.input.setError("请输入价格");
                    return;
                }
                // Only the edited price is set here; wrapData then recomputes the row total and
                // the sheet totals from it before the redraw.
                model.setEditPrice(price);
                dialog.dismiss();
                wrapData();
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }


    //统计列表里面所有添加宝贝的金额和数量
    private void calculateCount() {
        // Reset first because both totals are summed from scratch over every row.
        count = 0;
        amount = 0;
        for (SendFoodsInfoModel item : dataList) {
            count += item.getCount();
            amount += item.getTotleMoney();
        }
        // During the call from onCreate the binding is still null, so only the fields are set;
        // onResume shows them once the view exists.
        if (mBinding != null) {
            mBinding.tvCount.setText(getString(R.string.productCount, count));
            mBinding.tvAmount.setText(getString(R.string.amount, amount));
        }
    }

    //编辑扫码出来的宝贝，可以直接复用UIPanDianInputSize页面
    private void editProduct(final ArrayList<ProductInfoModel> products) {
        // One editor instance is kept; only its data and listener change per scan.
        if (inputSize == null) {
            inputSize = new UIPanDianInputSize();
        }
        inputSize.setDataList(products);
        // The listener is set on every call so it always merges the rows of the current scan; an
        // empty result adds nothing.
        inputSize.setListener(new UIPanDianInputSize.OnEditEndListener() {
            @Override
            public void onEditEnd(ArrayList<ProductInfoModel> models) {
                Log.d(TAG, "On edit end");
                if (models.size() == 0)
                    return;
                List<SendFoodsInfoModel> m = new ArrayList<>();
                for (ProductInfoModel model : models) {
                    // The cast holds because parseProductCode fills the list with
                    // SendFoodsInfoModel objects, and it relies on the editor handing back objects
                    // of that class.
                    m.add((SendFoodsInfoModel) model);
                }
                // Merge, rebuild, redraw: without wrapData the table and totals would not reflect
                // the merged counts.
                addNewProducts(m);
                wrapData();
                adapter.notifyDataSetChanged();
            }
        });
        // The editor replaces the root container and goes on the back stack, so going back returns
        // to this sheet.
        getFragmentManager().beginTransaction()
                .replace(R.id.root, inputSize)
                .addToBackStack(null)
                .commit();

    }

    @NonNull
    @Override
    public CompoundBarcodeView getBarCodeView() {
        // Scanner view handed to the base class; it exists only after onCreateView has inflated
        // the binding.
        return mBinding.barcodeScanner;
    }

    @Override
    public void handleCode(String code) {
        Log.d(TAG, String.format(Locale.CHINESE, "SearchNormal code[%s]", code));
        // A code with commas is searched by its part before the first comma: "A123,XL" searches
        // "A123". "A123," splits to one piece, because trailing empty pieces are dropped, and is
        // ignored.
        if (code.contains(",")) {
            String[] strings = code.split(",");
            if (strings.length > 1) {
                doSearchCode(strings[0]);
                productCode = strings[0];
            }
        } else {
            doSearchCode(code);
            // Kept for the discount request sent when a customer is picked.
            productCode = code;
        }

    }

    private void doSearchCode(String code) {
        // An empty code sends nothing; otherwise a prompt is shown until onRequestResult hides it
        // on the reply.
        if (TextUtils.isEmpty(code)) return;
        showPrompt(new PromptModel(null, 0));
        Map<String, Object> params = new HashMap<>();
        // OpType is read back from the request params by parseCode to pick the parser.
        params.put("OpType", "GetReceiptEntityByPCode");
        params.put("SysPinPM", "QF");
        params.put("ProductCode", code);
        params.put("ProductStyle", "");
        doRequest(new RequestJob("BaseInfoWebService.ashx", params));
    }

    //根据扫码出来的数据，进行解析
    private void parseCode(RequestResult result) {
        // Product lookups and discount lookups both reply on BaseInfoWebService.ashx, so the
        // OpType stored in the request decides which branch runs.
        String opType = (String) result.requestJob.getParams().get("OpType");
        switch (opType) {
            case "GetReceiptEntityByPCode":
                parseProductCode(result);
                break;
            case "GetBranchDiscount":
                // A failed discount request leaves the previous discount in place.
                if (result.resultCode != HttpURLConnection.HTTP_OK)
                    break;
                try {
                    // The new discount applies to every row, so the whole table is rebuilt; a
                    // missing key or non-numeric value is only logged.
                    discount = Double.valueOf(result.response.result.getString("result"));
                    wrapData();
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    //根据扫码的结果来
    private void parseProductCode(RequestResult result) {
        // OK replies are parsed; RESULT_ERROR shows the exception message and any other code shows
        // the number itself.
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                //转成数组
                JSONObject jObj = result.response.result.getJSONObject("result");
                JSONArray array = jObj.getJSONArray("rows");
                int size = array.length();
                ArrayList<SendFoodsInfoModel> products = new ArrayList<>(size);
                //转成Model类
                ArrayList<ProductInfoModel> testProducts = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Each row starts with its edited price equal to the list price, so totals use
                    // that until the price dialog changes it.
                    SendFoodsInfoModel model = new SendFoodsInfoModel(array.getJSONObject(i));
                    model.setEditPrice(model.getPrice());
                    products.add(model);
                    // Both lists hold the same objects; products is used only for the emptiness
                    // check below.
                    testProducts.add(model);
                }
                // Rows go to the editor; an empty result shows a no-data message and leaves the
                // sheet as it was.
                if (products.size() > 0) {
                    editProduct(testProducts);
                } else {
                    showSnackBarLong("没有查到数据", null, null);
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                        getString(R.string.requestError), e.getMessage()), null, null);
            }


        } else if (result.resultCode == RequestResult.RESULT_ERROR) {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                    getString(R.string.requestError), result.exception.getMessage()), null, null);
        } else {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]",
                    getString(R.string.requestError), result.resultCode), null, null);
        }
    }

    //把原来的数据和新扫出来的合并在一起
    private void addNewProducts(List<SendFoodsInfoModel> newProducts) {
        // Matching is by code: a match adds the new count to the existing row, otherwise the new
        // object is appended. Existing A with count 2 plus new A with count 3 gives one row A with
        // count 5, and two entries with one code in the same batch also end up in one row, since
        // the first is appended before the second is checked.
        for (SendFoodsInfoModel product : newProducts) {
            boolean found = false;
            for (SendFoodsInfoModel item : dataList) {
                if (product.getCode().equals(item.getCode())) {
                    found = true;
                    item.setCount(item.getCount() + product.getCount());
                    break;
                }
            }
            if (!found) {
                dataList.add(product);
            }
        }

    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Every reply hides the prompt, then is parsed according to the path it was sent to.
        switch (result.requestJob.getPathSegs()) {
            case "BaseInfoWebService.ashx":
                hidePrompt();
                parseCode(result);
                break;
            case "ControlWebService.ashx":
                hidePrompt();
                parseInfo(result);
                break;
            case "SalesWebService.ashx":
                hidePrompt();
                parseResult(result);
                break;
            default:
                break;
        }
    }

    private void parseResult(RequestResult result) {
        String opType = (String) result.requestJob.getParams().get("OpType");
        // Only replies to the save request are handled here.
        if (opType.equals("App_SaveSalesNoWeiPeiQi")) {
            if (result.resultCode == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject jObj = result.response.result.getJSONObject("result");
                    // Only the first row of the reply is read; its Result and Message decide the
                    // outcome.
                    jObj = jObj.getJSONArray("rows").getJSONObject(0);
                    final String result1 = jObj.getString("Result");
                    final String message = jObj.getString("Message");
                    // On Success the message is shown as prompt type 2 and the activity finishes
                    // after 2000 ms; the return skips the type 1 prompt shown for any other
                    // result.
                    if (result1.equals("Success")) {
                        showPromptLong(new PromptModel(message, 2));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().finish();
                            }
                        }, 2000);
                        return;
                    }
                    showPromptLong(new PromptModel(message, 1));
                } catch (JSONException e) {
                    Log.e(TAG, e.toString());
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                            getString(R.string.requestError), e.getMessage()), null, null);
                }
            } else if (result.resultCode == RequestResult.RESULT_ERROR) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                        getString(R.string.requestError), result.exception.getMessage()), null, null);
            } else {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]",
                        getString(R.string.requestError), result.resultCode), null, null);
            }
        }
    }

    private void parseInfo(RequestResult result) {
        String opType = (String) result.requestJob.getParams().get("OpType");
        // Both list lookups reply on ControlWebService.ashx, so OpType decides which list is
        // filled.
        switch (opType) {
            case "SearchStockInfo":
                parseStoreInfo(result);
                break;
            case "SearchBranchInfo":
                parseCustomInfo(result);
                break;
            default:
                break;
        }
    }

    //解析仓库
    private void parseStoreInfo(RequestResult result) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                //转成数组
                JSONObject jObj = result.response.result.getJSONObject("result");
                JSONArray array = jObj.getJSONArray("rows");
                int size = array.length();
                // Cleared first so a repeated fetch replaces the list instead of appending to it.
                storageInfos.clear();
                for (int i = 0; i < size; i++) {
                    StorageInfo model = new StorageInfo(array.getJSONObject(i));
                    if (!TextUtils.isEmpty(model.code))
                        storageInfos.add(new SelectorItemModel(model, false));
                }
                // The shared selector gets this list now; opening either picker sets its own list
                // again.
                selector.setItemModels(storageInfos);
                // The first warehouse that has a non-empty code becomes the default selection,
                // unless an earlier choice is still in the list.
                SelectorItemModel picked = findByCode(storageInfos, storeCode);
                if (picked == null && !storageInfos.isEmpty())
                    picked = storageInfos.get(0);
                if (picked != null) {
                    storage = picked;
                    // storeCode is what the submit sends, so it is taken from the picked item
                    // along with the label text.
                    storeCode = storage.getData().paramValue();
                    mBinding.storeSelector.setText(storage.getData().showValue());
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                        getString(R.string.requestError), e.getMessage()), null, null);
            }


        } else if (result.resultCode == RequestResult.RESULT_ERROR) {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                    getString(R.string.requestError), result.exception.getMessage()), null, null);
        } else {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]",
                    getString(R.string.requestError), result.resultCode), null, null);
        }
    }

    //解析客户
    private void parseCustomInfo(RequestResult result) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                //转成数组
                JSONObject jObj = result.response.result.getJSONObject("result");
                JSONArray array = jObj.getJSONArray("rows");
                int size = array.length();
                // Cleared first so a repeated fetch replaces the list.
                customInfos.clear();
                for (int i = 0; i < size; i++) {
                    CustomInfo model = new CustomInfo(array.getJSONObject(i));
                    customInfos.add(new SelectorItemModel(model, false));
                }
                selector.setItemModels(customInfos);
                // storage is reused to hold the customer. The warehouse sent on submit comes
                // from storeCode, so this does not change it. An earlier choice is kept.
                SelectorItemModel picked = findByCode(customInfos, customCode);
                if (picked != null) {
                    storage = picked;
                    mBinding.customCode.setText(storage.getData().showValue());
                } else if (!customInfos.isEmpty()) {
                    storage = customInfos.get(0);
                    customCode = storage.getData().paramValue();
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                        getString(R.string.requestError), e.getMessage()), null, null);
            }


        } else if (result.resultCode == RequestResult.RESULT_ERROR) {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                    getString(R.string.requestError), result.exception.getMessage()), null, null);
        } else {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]",
                    getString(R.string.requestError), result.resultCode), null, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wrapData runs before the adapter is made because it creates the table model the adapter
        // takes.
        wrapData();
        adapter = new TableAdapter(getContext(), mTableModel);
        final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        // 90 dp converted to pixels for this screen's density.
        final int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                getResources().getDisplayMetrics());
        adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int row) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int column) {
                // Both branches return the same value, so every column is 90 dp wide.
                if (column == 0)
                    return columnWidth;
                else
                    return columnWidth * 1;
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiSendGoodsSheetBinding.inflate(LayoutInflater.from(getActivity()),
                container, false);
        return mBinding.getRoot();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selector.setSelectMode(0);

        // initData fills the labels and starts both lookups before clicks are wired and the
        // adapter attached.
        initData();
        initEvent();
        setAdapter(adapter);
        // Typed search sends the trimmed text as is and, unlike a scan, does not update
        // productCode or split on commas.
        mBinding.fabSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mBinding.editBarCode.getText().toString().trim();
                if (TextUtils.isEmpty(code))
                    return;
                doSearchCode(code);
            }
        });
    }

    @Override
    public void onResume() {
        // Shows the totals again, covering values computed while the view was gone.
        super.onResume();
        if (mBinding != null) {
            mBinding.tvCount.setText(getString(R.string.productCount, count));
            mBinding.tvAmount.setText(getString(R.string.amount, amount));
        }
    }

    private void initData() {

        // Sheet date defaults to today in the shared DATE_FORMAT and is sent as ReceiptDate.
        date = InputItemModel.DATE_FORMAT.format(calendar.getTime());
        mBinding.dateSelector.setText(getString(R.string.open_sheet_date, date));
        mBinding.storeSelector.setText(getString(R.string.select_store, getString(R.string.please_select)));
        mBinding.customCode.setText(getString(R.string.custom_code, getString(R.string.please_select)));
        // Two lookups are sent here; only getStoreName shows a prompt, and each reply hides it.
        getStoreName();
        getCustomCode();

    }

    private void initEvent() {
        mBinding.fabExit.setOnClickListener(this);
        mBinding.openLight.setOnClickListener(this);
        mBinding.dateSelector.setOnClickListener(this);
        mBinding.storeSelector.setOnClickListener(this);
        mBinding.customCode.setOnClickListener(this);
        mBinding.fabSubmit.setOnClickListener(this);
    }

    private void getStoreName() {
        showPrompt(new PromptModel(null, 0));
        Map<String, Object> map = new HashMap<>();
        map.put("OpType", "SearchStockInfo");
        map.put("SysPinPM", "QF");
        // Lists are scoped to the logged-in user's branch.
        map.put("BranchCode", userInfo.getBranchCode());
        doRequest(new RequestJob("ControlWebService.ashx", map));

    }

    private void getCustomCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("OpType", "SearchBranchInfo");
        map.put("SysPinPM", "QF");
        map.put("BranchCode", userInfo.getBranchCode());
        map.put("Type", 0);
        doRequest(new RequestJob("ControlWebService.ashx", map));
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_exit:
                handleBackAction();
                break;
            case R.id.open_light:
                // Torch state is kept in isOpen and flipped on each tap.
                isOpen = !isOpen;
                mBinding.barcodeScanner.getBarcodeView().setTorch(isOpen);
                break;
            case R.id.dateSelector:
                chooseDate();
                break;
            case R.id.storeSelector:
                if (storageInfos != null) {
                    // The one selector instance serves both pickers, so flags are cleared and its
                    // list and listener are set again before showing.
                    restStatus(storageInfos);
                    selector.setItemModels(storageInfos);
                    selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                        @Override
                        public void onSelectedItems(ArrayList<SelectorItemModel> selectorItemModels) {
                            if (selectorItemModels != null) {
                                // Only the first selected item is used.
                                storage = selectorItemModels.get(0);
                                storeCode = storage.getData().paramValue();
                                mBinding.storeSelector.setText(storage.getData().showValue());
                            }
                        }
                    });
                    selector.show(getChildFragmentManager(), null);
                }
                break;
            case R.id.customCode:
                if (customInfos != null) {
                    // Same reset as for warehouses, with this picker's list and listener.
                    restStatus(customInfos);
                    selector.setItemModels(customInfos);
                    selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                        @Override
                        public void onSelectedItems(ArrayList<SelectorItemModel> selectorItemModels) {
                            if (selectorItemModels != null) {
                                storage = selectorItemModels.get(0);
                                customCode = storage.getData().paramValue();
                                // Picking a customer requests that customer's discount; the reply
                                // rebuilds the table with it.
                                getDiscount(customCode);
                                mBinding.customCode.setText(storage.getData().showValue());

                            }
                        }
                    });
                }
                selector.show(getChildFragmentManager(), null);
                break;
            case R.id.fab_submit:
                // Remark and sure-man text are read straight from the input fields at tap time.
                doSendGoodsSheet(mBinding.etContext.getText().toString(),
                        mBinding.etDoName.getText().toString());
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void doSendGoodsSheet(String context, String name) {
        // Submission stops here while no customer code is set; the item list is not checked and
        // may be sent empty.
        if (TextUtils.isEmpty(customCode) || customCode == null) {
            showPromptShort(new PromptModel("请选择客户编号", 1));
            return;
        }
        showPrompt(new PromptModel(null, 0));
        Map<String, Object> map = new HashMap<>();
        try {
            // Each item sends code, edited price, count and the discount text stamped by wrapData.
            JSONArray array = new JSONArray();
            for (SendFoodsInfoModel model : dataList) {
                JSONObject jObj = new JSONObject();
                jObj.put("ProductCode", model.getCode());
                jObj.put("Price", model.getEditPrice());
                jObj.put("Quantity", model.getCount());
                jObj.put("Discount", model.getDiscount());
                array.put(jObj);
            }
            map.put("OpType", "App_SaveSalesNoWeiPeiQi");
            map.put("SysPinPM", "QF");
            map.put("PingPMId", pingPCode);
            map.put("StorageID", storeCode);
            map.put("OutBranchId", userInfo.getBranchCode());
            map.put("InBranchId", customCode);
            map.put("ReceiptDate", date);
            // Totals are the values last computed by calculateCount.
            map.put("TotalQuantity", count);
            map.put("TotalMoney", amount);
            // Empty remark and sure-man text are sent as empty strings.
            map.put("Remark", TextUtils.isEmpty(context) ? "" : context);
            map.put("Creator", userInfo.getUserCode());
            map.put("SureMan", TextUtils.isEmpty(name) ? "" : name);
            map.put("SaleSubString", array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doRequest(new RequestJob("SalesWebService.ashx", map));

    }
 /**
  * Brand, year and quarter come from the last wrapped row and productCode from the last scan; the
  * reply goes through BaseInfoWebService.ashx to parseCode.
  */
 private void getDiscount(String customCode) {
        showPrompt(new PromptModel(null, 0));
        Map<String,Object> params = new HashMap<>();
        params.put("OpType","GetBranchDiscount");
        params.put("SysPinPM","QF");
        params.put("PingPCode",pingPCode);
        params.put("ProductCode",productCode);
        params.put("YearCode",yearCode);
        params.put("Quarter",quarter);
        params.put("BranchId",customCode);
        doRequest(new RequestJob("BaseInfoWebService.ashx",params));
    }

    /**
     * Clears every selection flag so a reopened picker starts with nothing selected.
     */
    private void restStatus(ArrayList<SelectorItemModel> status) {
        for (SelectorItemModel selected : status) {
            selected.setSelected(false);
        }
    }

    /**
     * Returns the first item whose paramValue equals code; a null code or no match gives null.
     */
    private SelectorItemModel findByCode(ArrayList<SelectorItemModel> items, String code) {
        for (SelectorItemModel item : items) {
            if (code != null && code.equals(item.getData().paramValue()))
                return item;
        }
        return null;
    }

    private void chooseDate() {
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months and Calendar.MONTH are both zero-based, so the month is stored
                // unchanged.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                date = InputItemModel.DATE_FORMAT.format(calendar.getTime());
                mBinding.dateSelector.setText(getString(R.string.open_sheet_date, date));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Adds click handling and text colours on top of the shared table cells.
     */
    private class TableAdapter extends SimpleTableFragment.SimpleTableAdapter {

        TableAdapter(Context context, SimpleTableModel model) {
            super(context, model);
        }

        @Override
        protected View getBody(final int row, int column, View convertView, ViewGroup parent) {
            convertView = super.getBody(row, column, convertView, parent);
            // For data rows, the column at index length - 2 (7 with nine columns) is drawn in the
            // accent colour and removes the dataList entry at that row index on click.
            if (row >= 0 && column == mTableModel.dataSet[0].length - 2) {
                TextView textView = convertView.findViewById(android.R.id.text1);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteItem(row);
                    }
                });
            } else if (row >= 0 && column == 1) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeCount(dataList.get(row));
                    }
                });
            } else {
                // Any remaining cell, including the header, gets the secondary text colour.
                TextView textView = convertView.findViewById(android.R.id.text1);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorDarkSecondary));
            }
            return convertView;
        }
    }
}
