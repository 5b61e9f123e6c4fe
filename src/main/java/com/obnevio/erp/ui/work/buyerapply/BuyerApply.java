/*
 * Builds the product list for a purchase request from scanned or typed product codes, then hands
 * the list back to the calling screen as JSON. A code goes to doSearch, whose BaseInfo reply
 * parseData turns into ProductInfoModel rows and shows in a TempInputSize bottom sheet. When
 * editing ends, the rows are merged into dataList and a stock query is sent, and its reply fills
 * in stock counts. Deletions, count edits and stock replies rebuild the shared tableModel grid and
 * the totals through wrapData, then call adapter.notifyDataSetChanged so the table redraws.
 */
package com.obnevio.erp.ui.work.buyerapply;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiChangeValueBinding;
import com.obnevio.erp.databinding.UiGoodUseRefundSheetBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.ui.BottomSheetWrapperFragment;
import com.obnevio.erp.ui.barcode.UIPanDianInputSize;
import com.obnevio.erp.ui.base.BarCodeScanFragmentBase;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.me.UIContact;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyerApply extends BarCodeScanFragmentBase {
    private static final String TAG = "BuyerApply";
    private static final String OP_GET_STOCK_COUNT = "App_GetStockByProductCode";
    private static final int REQUEST_CODE_SELECT_PERSON = 2;
    /**
     * Grid shared with the adapter. wrapData replaces its dataSet in place, so the adapter created
     * in onCreate keeps seeing current rows without being recreated.
     */
    private SimpleTableModel tableModel;
    private TableAdapter adapter;
    private UiGoodUseRefundSheetBinding binding;
    /**
     * Products in the request, seeded from the EXTRA_DATA_LIST argument and returned as JSON on
     * submit. addNewProducts keeps codes unique when it merges new rows in.
     */
    private ArrayList<ProductInfoModel> dataList = new ArrayList<>();
    /**
     * Totals derived by calculateCount from dataList: summed quantities, and the sum of price
     * times quantity. They are cached so onResume can show them again.
     */
    private int count;
    private double amount;
    /**
     * Torch state for the openLight button; it starts false, so the first tap turns the light on.
     */
    boolean isOpen;
    /**
     * Key for the JSON product list, both in the fragment arguments and in the result intent;
     * UIAddBuyerApply uses it on both sides.
     */
    public static final String EXTRA_DATA_LIST = "com.obnevio.EXTRA_DATA_LIST";
    @Override
    protected String getTitle() {
        return null;
    }

    @NonNull
    @Override
    public CompoundBarcodeView getBarCodeView() {
        return binding.barcodeScanner;
    }

    @Override
    public void handleCode(String code) {
        Log.d(TAG, String.format(Locale.CHINESE, "SearchNormal code[%s]", code));
        doSearch(code);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Replies are routed by endpoint, then by OpType. A reply from any other endpoint is
        // ignored and the prompt stays up; a SalesWebService reply with another OpType hides the
        // prompt but is otherwise ignored.
        String path = result.requestJob.getPathSegs();
        String sOP = (String) result.requestJob.getParams().get("OpType");
        switch (path) {
            case "BaseInfoWebService.ashx":
                hidePrompt();
                parseData(result);
                break;
            case "SalesWebService.ashx":
                hidePrompt();
                switch (sOP) {
                    case OP_GET_STOCK_COUNT:
                        parseStockInfo(result);
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the arguments are read, so the first grid holds only the header row;
        // onViewCreated rebuilds it once the passed-in list is added. The adapter below needs the
        // non-null tableModel this call creates.
        wrapData();
        adapter = new TableAdapter(getContext(), tableModel);
        final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        final int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                90,
                getResources().getDisplayMetrics());
        adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int row) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int column) {
                // The code column gets 90dp and every other column 90 percent of that. At density
                // 2 this gives 180 px against 162 px.
                return column == 0 ? columnWidth : (int) (0.9 * columnWidth);
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            // The caller's list is appended to any rows already held, not swapped in.
            List<ProductInfoModel> dataList = JSON.parseArray(args.getString(EXTRA_DATA_LIST), ProductInfoModel.class);
            this.dataList.addAll(dataList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // binding stays null until this point, which is why calculateCount and onResume check it
        // before touching the labels.
        binding = UiGoodUseRefundSheetBinding.inflate(inflater, container, false);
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
        binding.fabSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
        binding.openLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = !isOpen;
                binding.barcodeScanner.getBarcodeView().setTorch(isOpen);
            }
        });
        // Rebuilds the grid now that binding exists, so the totals labels get set as well. With no
        // seeded rows, the header-only grid from onCreate stays.
        if (dataList.size() > 0) {
            wrapData();
        }
        // The extra fields and the date, person, selector and scan buttons of this layout take no
        // part in this screen.
        binding.lExtra.setVisibility(View.GONE);
        binding.btnDatePicker.setVisibility(View.GONE);
        binding.btnSelectPerson.setVisibility(View.GONE);
        binding.btnSelector.setVisibility(View.GONE);
        binding.btnScnaCode.setVisibility(View.GONE);
    }

    /**
     * Finishes the host activity with RESULT_OK and the current list as JSON. NotWriteDefaultValue
     * leaves out fields still at their default, and UIAddBuyerApply reads the list back with
     * JSON.parseArray.
     */
    private void returnData() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA_LIST, JSON.toJSONString(dataList, SerializerFeature.NotWriteDefaultValue));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void selectPerson() {
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIContact.class.getName());
        Bundle args = new Bundle();
        args.putInt(UIContact.Companion.getEXTRA_CONTACT_USE_TYPE(), UIContact.Companion.getUSE_TYPE_CHOOSE());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PERSON);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            // Shows the cached totals again, because calculateCount only sets the labels while a
            // binding exists.
            binding.tvCount.setText(getString(R.string.purchaseCount, count));
            binding.tvAmount.setText(getString(R.string.amount, amount));
        }
    }

    /**
     * Dialog that overwrites one product's quantity: the entered value replaces the count rather
     * than adding to it, then the grid and totals are rebuilt. It is reached by tapping a cell in
     * the code column.
     */
    private void changeCount(final ProductInfoModel model) {
        Log.d(TAG, "Change count");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final UiChangeValueBinding binding =
                UiChangeValueBinding.inflate(LayoutInflater.from(getContext()), null, false);
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        // The title is the barcode label followed by code-colour-size; code A1, colour red and
        // size M give A1-red-M.
        binding.tvTitle.setText(String.format(Locale.CHINESE, "%s：%s-%s-%s",
                getString(R.string.barCode),
                model.getCode(),
                model.getColor(),
                model.getSize()));
        binding.editCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clears the empty-input error as soon as the user types again.
                binding.input.setError(null);
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sCount = binding.editCount.getText().toString();
                // Empty input keeps the dialog open and shows an error; emptiness is the only
                // check made before parsing.
                if (TextUtils.isEmpty(sCount)) {
                    binding.input.setError(getString(R.string.errorCountNull));
                    return;
                }
                int count = Integer.parseInt(sCount);
                model.setCount(count);
                dialog.dismiss();
                wrapData();
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }


    /**
     * Looks up one product code on the BaseInfo service. The reply comes back through
     * onRequestResult to parseData, which recognises it by the OpType set here.
     */
    private void doSearch(String code) {
        if (TextUtils.isEmpty(code)) return;
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "GetReceiptEntityByPCode");
        params.put("SysPinPM", "QF");
        params.put("ProductCode", code);
        params.put("ProductStyle", "");
        RequestJob job = new RequestJob("BaseInfoWebService.ashx", params);
        doRequest(job);
    }

    private void parseData(RequestResult result) {

        // Only a successful GetReceiptEntityByPCode reply is parsed; a failed one, or any other
        // op, is reported as a request error.
        String sOp = getOpType(result);
        switch (sOp) {
            case "GetReceiptEntityByPCode":
                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        // Expects result.rows; each row becomes one ProductInfoModel, and a
                        // missing key raises JSONException, which is shown in the snackbar.
                        JSONArray rows = result.response.result.getJSONObject("result").getJSONArray("rows");
                        int len = rows.length();
                        ArrayList<ProductInfoModel> dataList = new ArrayList<>(len);
                        for (int i = 0; i < len; i++) {
                            JSONObject object = rows.getJSONObject(i);
                            ProductInfoModel model = new ProductInfoModel(object);
                            dataList.add(model);
                        }
                        // Matches go on to the size editor; an empty rows array only shows a
                        // no-data message.
                        if (dataList.size() > 0) {
                            editProduct(dataList);
                        } else {
                            showSnackBarLong("没有查到数据", null, null);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        showSnackBarLong(String.format(Locale.CHINESE,
                                "%s[%s]",
                                getString(R.string.requestError),
                                e.getMessage()), null, null);
                    }
                    break;
                }
                // A failed request falls through to the error report below
            default:
                // Failures that carry an exception show its message. Other codes show the number,
                // so a 500 reads as the requestError text followed by [500].
                if (result.resultCode == RequestResult.RESULT_ERROR) {
                    showSnackBarLong(String.format(Locale.CHINESE,
                            "%s[%s]",
                            getString(R.string.requestError),
                            result.exception.getMessage()), null, null);
                } else {
                    showSnackBarLong(String.format(Locale.CHINESE,
                            "%s[%d]",
                            getString(R.string.requestError),
                            result.resultCode), null, null);
                }
                break;
        }
    }

    /**
     * Shows the looked-up rows in a TempInputSize inside a bottom sheet. The submit button is
     * hidden while the sheet is open and comes back only when editing ends with at least one row.
     * Back in the sheet dismisses it through the OnBackListener.
     */
    private void editProduct(ArrayList<ProductInfoModel> dataList) {
        TempInputSize inputSize = new TempInputSize();
        inputSize.setDataList(dataList);
        inputSize.setListener(new UIPanDianInputSize.OnEditEndListener() {
            @Override
            public void onEditEnd(ArrayList<ProductInfoModel> dataList) {
                Log.d(TAG, "On edit end");
                if (dataList.size() == 0) return;
                // The stock query goes out before the rows are merged. parseStockInfo only sets
                // stock on dataList entries whose code matches, so the merge must be done by the
                // time that reply is handled. addNewProducts does not rebuild the grid; the redraw
                // comes with the stock reply.
                getStockCount(dataList);
                //适时增加或者改变数量
                addNewProducts(dataList);
                binding.fabSubmit.setVisibility(View.VISIBLE);
            }
        });
        final BottomSheetWrapperFragment fragment = new BottomSheetWrapperFragment();
        fragment.contentFragment = inputSize;
        inputSize.listener = new TempInputSize.OnBackListener() {
            @Override
            public void onBack() {
                fragment.dismiss();
            }
        };
        fragment.show(getChildFragmentManager(), "");
        binding.fabSubmit.setVisibility(View.GONE);
    }

    /**
     * Merges by code: a product already in dataList gets the new quantity added, so an existing A1
     * with count 2 plus an incoming A1 with count 3 gives 5. Otherwise the incoming model object
     * itself is appended, so two entries with one code in the same list also collapse.
     */
    private void addNewProducts(List<ProductInfoModel> list) {
        for (ProductInfoModel model : list) {
            boolean isExist = false;
            for (ProductInfoModel productInfoModel : dataList) {
                if (model.getCode().equals(productInfoModel.getCode())) {
                    productInfoModel.setCount(productInfoModel.getCount() + model.getCount());
                    isExist = true;
                    break;
                }
            }
            if (!isExist) dataList.add(model);
        }
    }

    /**
     * Rebuilds the grid from dataList: row 0 holds the seven headers and each later row one
     * product, in dataList order. buyerApplyColumns must supply at least seven entries.
     */
    private void wrapData() {
        if (tableModel == null) {
            tableModel = new SimpleTableModel();
        }
        BaseTableItemModel[][] data = new BaseTableItemModel[dataList.size() + 1][7];

        String[] columns = getResources().getStringArray(R.array.buyerApplyColumns);

        for (int i = 0; i < data[0].length; i++) {
            BaseTableItemModel item = new BaseTableItemModel();
            item.setValue(columns[i]);
            data[0][i] = item;
        }

        int row = 1;
        for (ProductInfoModel model : dataList) {
            data[row][0] = new BaseTableItemModel(model.getCode());
            data[row][1] = new BaseTableItemModel(model.getName());
            data[row][2] = new BaseTableItemModel(String.valueOf(model.getCount()));
            data[row][3] = new BaseTableItemModel((String.valueOf(model.getStockCount())));
            // Shortfall column: requested count minus stock, floored at 0. Count 5 with stock 3
            // shows 2; count 2 with stock 4 shows 0.
            int diff = model.getCount() - model.getStockCount();
            if (diff <= 0) diff = 0;
            data[row][4] = new BaseTableItemModel(String.valueOf(diff));
            data[row][5] = new BaseTableItemModel(String.format(Locale.CHINESE,
                    "%.2f", model.getPrice()));
            data[row][6] = new BaseTableItemModel(getString(R.string.delete));
            row++;
        }
        tableModel.dataSet = data;
        // Totals are recomputed on every rebuild, so they always match the grid.
        calculateCount();
    }

    /**
     * position is a dataList index; the adapter passes the body row index, and body row r shows
     * dataList entry r.
     */
    private void deleteItem(int position) {
        ProductInfoModel model = dataList.remove(position);
        Log.d(TAG, String.format(Locale.CHINESE, "Item[%s] deleted", model.getCode()));
        wrapData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the sales service for the stock of the just-edited products at the user's login branch,
     * with their codes joined into one comma-separated parameter.
     */
    private void getStockCount(List<ProductInfoModel> dataList) {
        showPrompt(new PromptModel(getString(R.string.searchStockCount), 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("SysPinPM", "QF");
        params.put("LoginBranchId", userInfo.getBranchCode());
        String barCode = "";
        for (ProductInfoModel model : dataList) {
            barCode = String.format(Locale.CHINESE, "%s, %s", barCode, model.getCode());
        }
        params.put("PorductCodeList", barCode);
        params.put("OpType", OP_GET_STOCK_COUNT);
        RequestJob job = new RequestJob("SalesWebService.ashx", params);
        doRequest(job);
    }

    /**
     * Copies StockQuantity onto the first dataList entry with the same ProductCode. Rows with no
     * match are skipped, and entries the reply does not list keep their earlier stock count.
     */
    private void parseStockInfo(RequestResult result) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONArray rows = result.response.result.getJSONObject("result").getJSONArray("rows");
                int count = rows.length();
                for (int i = 0; i < count; i++) {
                    JSONObject object = rows.getJSONObject(i);
                    String barCode = object.getString("ProductCode");
                    int countValue = object.getInt("StockQuantity");
                    for (ProductInfoModel model : dataList) {
                        if (model.getCode().equals(barCode)) {
                            model.setStockCount(countValue);
                            break;
                        }
                    }
                }
                wrapData();
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
            }
        } else if (-1 == result.resultCode) {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                    getString(R.string.requestError),
                    result.exception.getMessage()), null, null);
        } else {
            showSnackBarLong(String.format(Locale.CHINESE,
                    "%s[%d]",
                    getString(R.string.requestError),
                    result.resultCode), null, null);
        }
    }

    /**
     * Recomputes both totals from scratch; 3 units at 12.5 plus 2 at 4.0 give a count of 5 and an
     * amount of 45.5.
     */
    private void calculateCount() {
        count = 0;
        amount = 0;
        for (ProductInfoModel model : dataList) {
            count += model.getCount();
            amount += model.getPrice() * model.getCount();
        }
        if (binding != null) {
            binding.tvCount.setText(getString(R.string.productCount, count));
            binding.tvAmount.setText(getString(R.string.amount, amount));
        }
    }

    /**
     * Adds per-cell behaviour to the base table adapter: delete on the last column, count editing
     * on the code column, and secondary text colour elsewhere. Any cell with a negative index gets
     * the last branch.
     */
    private class TableAdapter extends SimpleTableFragment.SimpleTableAdapter {

        TableAdapter(Context context, SimpleTableModel tableModel) {
            super(context, tableModel);
        }

        @Override
        protected View getBody(final int index, int column, View convertView, ViewGroup parent) {
            convertView = super.getBody(index, column, convertView, parent);
            // With seven columns this is column 6; those cells take the accent colour and delete
            // row index on click.
            if (index >= 0 && column == tableModel.dataSet[0].length - 1) {
                TextView separator = convertView.findViewById(android.R.id.text1);
                int color = BuyerApply.this.getResources().getColor(R.color.colorAccent);
                separator.setTextColor(color);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem(index);
                    }
                });
            } else if (index >= 0 && column == 0) {
                // Tapping a code cell opens changeCount for the product in that row.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeCount(BuyerApply.this.dataList.get(index));
                    }
                });
            } else {
                TextView separator = convertView.findViewById(android.R.id.text1);
                int color = BuyerApply.this.getResources().getColor(R.color.textColorDarkSecondary);
                separator.setTextColor(color);
            }

            return convertView;
        }
    }

    /**
     * Size-input screen that forwards its back action to a listener instead of the base handling.
     * editProduct sets that listener to dismiss the enclosing bottom sheet, and it must be set
     * before back is pressed.
     */
    public static class TempInputSize extends UIPanDianInputSize {
        private OnBackListener listener;

        @Override
        protected void handleBackAction() {
            listener.onBack();
        }

        /**
         * Private, but the enclosing class can still implement it because the interface is nested
         * inside it.
         */
        private interface OnBackListener {
            void onBack();
        }
    }
}
