/*
 * Runs a scan-driven receive screen: each scanned label of the form code,date triggers a product
 * lookup, and the returned rows are merged into a local list that is shown as a seven-column table
 * with running count and amount totals. On start it loads factories, then takes the first
 * factory's workshops, then the first workshop's groups, each chained through onRequestResult, and
 * the user can re-pick any level through one shared SelectorFragment. Every network reply comes
 * back through onRequestResult and is routed by the OpType it was sent with. Submitting posts the
 * chosen factory, workshop and group codes with the list and remarks, and a successful save leaves
 * the screen.
 */
package com.obnevio.erp.ui.goodmanage;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiChangeValueBinding;
import com.obnevio.erp.databinding.UiPieceCutReceiveUseBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.ProductInfoModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SelectableItem;
import com.obnevio.erp.model.ui.SelectorItemModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.text.SimpleTextWatcher;
import com.obnevio.erp.ui.base.BarCodeScanFragmentBase;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.ui.filter.SelectorFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIPieceCutReceiveUse extends BarCodeScanFragmentBase implements View.OnClickListener {
    private UiPieceCutReceiveUseBinding binding;
    /**
     * Rows the user has collected, one per distinct product code; the table model and the totals
     * are always rebuilt from this list.
     */
    private ArrayList<ProductInfoModel> dataList = new ArrayList<>();
    /**
     * Created lazily by wrapData; its dataSet holds a header row followed by one row per dataList
     * entry.
     */
    private SimpleTableModel tableModel;
    private TableAdapter adapter;
    /**
     * Sum of all row counts, recomputed by calculateCount.
     */
    private int count;
    /**
     * Sum of price times count over all rows, recomputed by calculateCount.
     */
    private double amount;
    /**
     * Current torch state, flipped on each press of the light button.
     */
    private boolean isOpen;
    /**
     * Options for the factory, workshop and group pickers, each refilled from its server reply.
     */
    private ArrayList<SelectorItemModel> factoryList = new ArrayList<>();
    private ArrayList<SelectorItemModel> workshopList = new ArrayList<>();
    private ArrayList<SelectorItemModel> teamList = new ArrayList<>();
    /**
     * Last item picked or auto-selected in whichever of the three pickers changed most recently;
     * it is shared by all three, so it only reflects the latest one.
     */
    private SelectorItemModel storage;
    /**
     * One picker instance is reused for all three lists; each use swaps in its item models and
     * listener before showing it.
     */
    private SelectorFragment selector = new SelectorFragment();
    /**
     * Codes sent on submit, set either from the first entry of a fresh reply or from the user's
     * choice, and an empty string when the reply had no entries.
     */
    private String params_factory_code;
    private String params_workshop_code;
    private String params_group_code;
    /**
     * Date part of the last scanned label; parseData stamps it onto each row built from the lookup
     * reply.
     */
    private String currentItemDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the table model before the adapter needs it; binding is still null here, so
        // calculateCount only updates the totals in memory.
        wrapData();
        adapter = new TableAdapter(getContext(), tableModel);
        int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        int defWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int row) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int column) {
                // Column 0 is 90dp wide and every other column is three quarters of that,
                // truncated to whole pixels, e.g. 270px at density 3 gives 202px.
                return column == 0 ? defWidth : (int) (0.75 * defWidth);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiPieceCutReceiveUseBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picker is switched to mode 0 before any list is handed to it.
        selector.setSelectMode(0);
        setAdapter(adapter);
        // storage is usually null when the view is first built, so the three buttons start with an
        // empty value in their labels.
        binding.btnFactory.setText(getString(R.string.factory, storage == null ? "" : storage.getData().showValue()));
        binding.btnWorkshop.setText(getString(R.string.workshop, storage == null ? "" : storage.getData().showValue()));
        binding.btnTeam.setText(getString(R.string.team, storage == null ? "" : storage.getData().showValue()));
        binding.fabExit.setOnClickListener(this);
        binding.fabOpenLight.setOnClickListener(this);
        binding.fabSubmit.setOnClickListener(this);
        binding.btnFactory.setOnClickListener(this);
        binding.btnWorkshop.setOnClickListener(this);
        binding.btnTeam.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading only when the list is empty keeps a return to this screen from re-running the
        // factory, workshop and group chain.
        if (factoryList.isEmpty()) {
            getFactoryComboBox();
        }
    }

    @NonNull
    @Override
    public CompoundBarcodeView getBarCodeView() {
        return binding.barcodeScanner;
    }

    @Override
    public void handleCode(String code) {
        // A label is expected as product code, comma, date; e.g. "A1,B2" looks up A1 and records
        // B2 as its date, while text without a comma only shows an error message.
        String[] datas = code.split(",");
        if (datas.length > 1) {
            doSearch(datas[0]);
            // currentItemDate is stored just after the lookup request is issued, and parseData
            // reads it when that request's reply is handled.
            currentItemDate = datas[1];
        } else {
            showSnackBarShort("扫码错误",null,null);
        }
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Replies are matched by the OpType of their request; an OpType with no case here is
        // ignored.
        switch ((String) result.requestJob.getParams().get("OpType")) {
            case "GetFactoryComboBox": {
                if (HttpURLConnection.HTTP_OK == result.resultCode) {
                    try {
                        if (result.response.result.getBoolean("IsSuccess")) {
                            // Old entries are cleared only once the server reports success, so a
                            // failed reply keeps the previous list.
                            factoryList.clear();
                            JSONArray jsonArray = result.response.result.getJSONArray("Result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CodeNamePair codeNamePair = new CodeNamePair();
                                codeNamePair.name = jsonArray.getJSONObject(i).getString("FactoryName");
                                codeNamePair.code = jsonArray.getJSONObject(i).getString("FactoryCode");
                                SelectorItemModel model = new SelectorItemModel<>(codeNamePair, false);
                                factoryList.add(model);
                            }
                            // Each entry is built fresh with selected false, so resetting here
                            // plainly leaves the whole list unselected before it goes to the
                            // picker.
                            resetList(factoryList);
                            selector.setItemModels(factoryList);
                            if (!factoryList.isEmpty()) {
                                // The first factory is chosen by default and its workshops are
                                // requested right away, which in turn leads to the group request;
                                // with no factories an empty code is sent down the chain instead.
                                storage = factoryList.get(0);
                                getWorkshopComboBox(storage.getData().paramValue());
                                params_factory_code = storage.getData().paramValue();
                            } else {
                                storage = null;
                                getWorkshopComboBox("");
                                params_factory_code = "";
                            }
                            binding.btnFactory.setText(getString(R.string.factory, storage == null ? "" : storage.getData().showValue()));
                        }else {
                            showPromptShort(new PromptModel("失败", 1));
                        }
                    } catch (JSONException e) {
                        showPromptShort(new PromptModel("失败", 1));
                        e.printStackTrace();
                    }
                } else {
                    // Only the factory load offers a retry action, since the later levels are
                    // requested again whenever their parent is chosen.
                    showSnackBarLong("获取失败", "点我重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getFactoryComboBox();
                        }
                    });
                }
                break;
            }
            case "GetWorkshopComboBox": {
                if (HttpURLConnection.HTTP_OK == result.resultCode) {
                    try {
                        if (result.response.result.getBoolean("IsSuccess")) {
                            workshopList.clear();
                            JSONArray jsonArray = result.response.result.getJSONArray("Result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CodeNamePair codeNamePair = new CodeNamePair();
                                codeNamePair.name = jsonArray.getJSONObject(i).getString("WorkshopName");
                                codeNamePair.code = jsonArray.getJSONObject(i).getString("WorkshopCode");
                                SelectorItemModel model = new SelectorItemModel<>(codeNamePair, false);
                                workshopList.add(model);
                            }
                            resetList(workshopList);
                            selector.setItemModels(workshopList);
                            if (!workshopList.isEmpty()) {
                                // Default selection of the first workshop starts the group request
                                // for it, the second step of the chain begun by the factory reply.
                                storage = workshopList.get(0);
                                getGroupComBoxLD(storage.getData().paramValue());
                                params_workshop_code = storage.getData().paramValue();
                            } else {
                                storage = null;
                                getGroupComBoxLD("");
                                params_workshop_code = "";
                            }
                            binding.btnWorkshop.setText(getString(R.string.workshop, storage == null ? "" : storage.getData().showValue()));
                        }else {
                            showPromptShort(new PromptModel("失败", 1));
                        }
                    } catch (JSONException e) {
                        showPromptShort(new PromptModel("失败", 1));
                        e.printStackTrace();
                    }

                } else {
                    // A failed workshop load leaves workshopList and params_workshop_code as they
                    // were.
                    showSnackBarLong("获取失败", null, null);
                }
                break;
            }
            case "GetGroupComBoxLD": {
                if (HttpURLConnection.HTTP_OK == result.resultCode) {
                    try {
                        if (result.response.result.getBoolean("IsSuccess")) {
                            // Groups are the last level, so this case only picks a default and
                            // sets the label without starting another request.
                            teamList.clear();
                            JSONArray jsonArray = result.response.result.getJSONArray("Result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CodeNamePair codeNamePair = new CodeNamePair();
                                codeNamePair.name = jsonArray.getJSONObject(i).getString("GroupName");
                                codeNamePair.code = jsonArray.getJSONObject(i).getString("GroupCode");
                                SelectorItemModel model = new SelectorItemModel<>(codeNamePair, false);
                                teamList.add(model);
                            }
                            resetList(teamList);
                            selector.setItemModels(teamList);
                            if (!teamList.isEmpty()) {
                                storage = teamList.get(0);
                                params_group_code = storage.getData().paramValue();
                            } else {
                                storage = null;
                                params_group_code = "";
                            }
                            binding.btnTeam.setText(getString(R.string.team, storage == null ? "" : storage.getData().showValue()));
                        }else {
                            showPromptShort(new PromptModel("失败", 1));
                        }
                    } catch (JSONException e) {
                        showPromptShort(new PromptModel("失败", 1));
                        e.printStackTrace();
                    }
                } else {
                    showSnackBarLong("获取失败", null, null);
                }
                break;
            }
            case "GetReceiptEntityByPCode": {
                // The wait prompt shown by doSearch is hidden whatever the outcome.
                hidePrompt();
                parseData(result);
                break;
            }
            case "SaveCaipianReceive": {
                hidePrompt();
                if (result.resultCode == HttpURLConnection.HTTP_OK){
                    try {
                        // On success the screen leaves through handleBackAction; on failure the
                        // collected rows stay so the user can try again.
                        if (result.response.result.getBoolean("IsSuccess")){
                            showSnackBarShort("保存成功",null,null);
                            handleBackAction();
                        }else {
                            showSnackBarShort("保存失败",null,null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showSnackBarShort("异常，请联系管理员",null,null);
                    }
                }else {
                    showSnackBarShort("网络异常",null,null);
                }
                break;
            }
        }
    }

    /**
     * Turns the lookup reply into rows: reads result.rows, makes one ProductInfoModel per entry
     * with count 1 and the scanned date, merges them into dataList and rebuilds the table, or
     * shows a message when there are no rows.
     */
    private void parseData(RequestResult result) {
        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject resultJson = result.response.result.getJSONObject("result");
                JSONArray jsonArray = resultJson.getJSONArray("rows");
                int dataCount = jsonArray.length();
                List<ProductInfoModel> productList = new ArrayList<>(dataCount);
                for (int i = 0; i < dataCount; i++) {
                    ProductInfoModel productInfoModel = new ProductInfoModel(jsonArray.getJSONObject(i));
                    productInfoModel.setDate(currentItemDate);
                    productInfoModel.setCount(1);
                    productList.add(productInfoModel);
                }
                if (productList.size() > 0) {
                    addNewProducts(productList);
                    wrapData();
                    adapter.notifyDataSetChanged();
                }else {
                    showSnackBarLong("没有查到数据",null,null);
                }
            } catch (JSONException e) {
                // The message is the generic request error text followed by the exception text in
                // brackets.
                showSnackBarLong(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()),null,null);
            }

        } else {
            showPromptShort(new PromptModel("网络异常", 1));
        }
    }


    /**
     * Merges by product code: a code already in dataList has the new count added to it, e.g. A1 at
     * 2 plus a scanned A1 at 1 becomes 3, and any other code is appended. Because appended items
     * join dataList at once, repeated codes within one reply are merged as well.
     */
    private void addNewProducts(List<ProductInfoModel> productList) {
        for (ProductInfoModel model : productList) {
            boolean codeExist = false;
            for (ProductInfoModel model1 : dataList) {
                if (model.getCode().equals(model1.getCode())) {
                    codeExist = true;
                    model1.setCount(model1.getCount() + model.getCount());
                    break;
                }
            }
            if (!codeExist) {
                dataList.add(model);
            }
        }
    }

    /**
     * Rebuilds the whole table grid from dataList and then the totals; it must run after every
     * change to dataList or to a row's count so the table, totals and list agree.
     */
    private void wrapData() {
        if (tableModel == null) {
            tableModel = new SimpleTableModel();
        }
        // One extra row holds the column headers; the string array must supply at least seven
        // names, one per column.
        BaseTableItemModel[][] items = new BaseTableItemModel[dataList.size() + 1][7];
        String[] columnNames = getResources().getStringArray(R.array.goodUseSheetColumnsWithDate);
        for (int i = 0; i < items[0].length; i++) {
            BaseTableItemModel item = new BaseTableItemModel();
            item.setValue(columnNames[i]);
            items[0][i] = item;
        }
        for (int i = 1; i < items.length; i++) {
            ProductInfoModel model = dataList.get(i - 1);
            items[i][0] = new BaseTableItemModel(model.getCode());
            items[i][1] = new BaseTableItemModel(model.getBrandId());
            // Price and line total use two decimals, e.g. price 12.5 and count 3 give "12.50" and
            // "37.50".
            items[i][2] = new BaseTableItemModel(String.format(Locale.CHINESE,"%.2f",model.getPrice()));
            items[i][3] = new BaseTableItemModel(String.valueOf(model.getCount()));
            items[i][4] = new BaseTableItemModel(String.format(Locale.CHINESE,"%.2f",model.getPrice()*model.getCount()));
            items[i][5] = new BaseTableItemModel(model.getDate());
            // The last column shows the delete label text in each row.
            items[i][6] = new BaseTableItemModel(getString(R.string.delete));
        }

        tableModel.dataSet = items;
        calculateCount();
    }

    /**
     * Recomputes count and amount from dataList and shows them once the view exists; before that
     * only the fields change and onResume shows them later.
     */
    private void calculateCount() {
        count = 0;
        amount = 0;
        for (ProductInfoModel model : dataList) {
            count += model.getCount();
            amount += model.getPrice() * model.getCount();
        }
        if (binding!=null){
            binding.tvCount.setText(getString(R.string.productCount, count));
            binding.tvAmount.setText(getString(R.string.amount, amount));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the totals worked out in onCreate, while binding was still null, on screen once the
        // view exists.
        if (binding != null) {
            binding.tvCount.setText(getString(R.string.productCount, count));
            binding.tvAmount.setText(getString(R.string.amount, amount));
        }
    }

    /**
     * Adds click handling and text colours on top of the base table adapter; row is used directly
     * as an index into dataList.
     */
    private class TableAdapter extends SimpleTableFragment.SimpleTableAdapter {

        TableAdapter(Context context, SimpleTableModel data) {
            super(context, data);
        }

        @Override
        protected View getBody(final int row, final int column, View convertView, ViewGroup parent) {
            View convert = super.getBody(row, column, convertView, parent);
            // The column at dataSet width minus two is coloured with the accent and deletes its
            // row on click.
            if (row>=0&&column==tableModel.dataSet[0].length-2){
                ((TextView)convert.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.colorAccent));
                convert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem(row);
                    }
                });
            } else if (row>=0&&column==2){
                // A click in column 2 opens the count editor for that row's product.
                convert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeCount(dataList.get(row));
                    }
                });
            } else {
                ((TextView)convert.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
            }
            return convert;
        }
    }

    private void showSelectStorage() {
        selector.show(getChildFragmentManager(), null);
    }

    /**
     * Removes one row and redraws; the index comes straight from the table's row number.
     */
    private void deleteItem(int index){
        dataList.remove(index);
        wrapData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a dialog for typing a new count for one row, replacing its count rather than adding to
     * it, then rebuilds the table and totals.
     */
    private void changeCount(ProductInfoModel model){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // This local binding belongs to the dialog and hides the fragment's binding field inside
        // this method.
        UiChangeValueBinding binding = UiChangeValueBinding.inflate(LayoutInflater.from(getContext()),null,false);
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        binding.tvTitle.setText(String.format(Locale.CHINESE,"%s：%s-%s-%s",getString(R.string.barCode),model.getCode(),model.getColor(),model.getSize()));
        binding.editCount.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                // Clears the empty-count error as soon as the user edits the text.
                binding.input.setError(null);
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countStr = binding.editCount.getText().toString();
                // Empty input shows an error and keeps the dialog open without changing the row.
                if (TextUtils.isEmpty(countStr)){
                    binding.input.setError(getString(R.string.errorCountNull));
                    return;
                }
                int countInt = Integer.parseInt(countStr);
                model.setCount(countInt);
                dialog.dismiss();
                wrapData();
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_open_light:
                // The torch state is tracked here and pushed to the scanner view each time.
                isOpen = !isOpen;
                binding.barcodeScanner.getBarcodeView().setTorch(isOpen);
                break;
            case R.id.fab_exit:
                handleBackAction();
                break;
            case R.id.fab_submit:
                submit();
                break;
            case R.id.btn_workshop:
                resetList(workshopList);
                selector.setItemModels(workshopList);
                // The listener is replaced on each open so a pick applies to the list being shown;
                // picking a workshop reloads the groups for it.
                selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        // Only the first picked item is used.
                        storage = items.get(0);
                        binding.btnWorkshop.setText(getString(R.string.workshop, storage == null ? "" : storage.getData().showValue()));
                        getGroupComBoxLD(storage.getData().paramValue());
                        params_workshop_code = storage.getData().paramValue();
                    }
                });
                showSelectStorage();
                break;
            case R.id.btn_factory:
                resetList(factoryList);
                selector.setItemModels(factoryList);
                // Picking a factory reloads its workshops, and that reply goes on to reload the
                // groups.
                selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        storage = items.get(0);
                        binding.btnFactory.setText(getString(R.string.factory, storage == null ? "" : storage.getData().showValue()));
                        getWorkshopComboBox(storage.getData().paramValue());
                        params_factory_code = storage.getData().paramValue();
                    }
                });
                showSelectStorage();
                break;
            case R.id.btn_team:
                resetList(teamList);
                selector.setItemModels(teamList);
                // Groups start no further request, so picking one only updates the label and
                // params_group_code.
                selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
                    @Override
                    public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                        storage = items.get(0);
                        binding.btnTeam.setText(getString(R.string.team, storage == null ? "" : storage.getData().showValue()));
                        params_group_code = storage.getData().paramValue();
                    }
                });
                showSelectStorage();
                break;
        }
    }

    /**
     * Sends the save request with the current codes, the rows and the trimmed remarks; the reply
     * arrives as the SaveCaipianReceive case.
     */
    private void submit() {
        showPrompt(new PromptModel("请等待...", 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("SysPinPM", "QF");
        params.put("OpType", "SaveCaipianReceive");
        params.put("UserId", userInfo.getUserCode());
        params.put("FactoryCode", params_factory_code);
        params.put("WorkshopCode", params_workshop_code);
        params.put("GroupCode", params_group_code);
        params.put("ReceiveList", makeReceiveList());
        params.put("Remarks",binding.etContext.getText().toString().trim());
        doRequest(new RequestJob("SCWebService.ashx", params));
    }

    /**
     * Builds one JSON object per row with product code, quantity as a string and date taken from
     * the scanned label; an empty dataList gives an empty array.
     */
    private JSONArray makeReceiveList() {
        JSONArray array = new JSONArray();
        for (ProductInfoModel model : dataList) {
            Map<String, String> map = new HashMap<>();
            map.put("ProductCode", model.getCode());
            map.put("ReceiveQuantity", String.valueOf(model.getCount()));
            map.put("MarketDate",model.getDate());
            array.put(new JSONObject(map));
        }
        return array;
    }

    /**
     * Looks up a scanned product code; empty codes are skipped without a request, and the reply is
     * handled by parseData.
     */
    private void doSearch(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return;
        }
        showPrompt(new PromptModel(null, 0));
        HashMap<String, Object> params = new HashMap<>();
        params.put("OpType", "GetReceiptEntityByPCode");
        params.put("SysPinPM", "QF");
        params.put("ProductCode", productCode);
        params.put("ProductStyle", "");
        doRequest(new RequestJob("BaseInfoWebService.ashx", params));
    }

    /**
     * Wraps a code and name pair so the picker shows the name while the code is sent in requests.
     */
    private class CodeNamePair implements SelectableItem {
        String code;
        String name;

        @Override
        public String showValue() {
            return name;
        }

        @Override
        public String paramValue() {
            return code;
        }
    }

    /**
     * First step of the picker chain; its reply selects a factory and requests that factory's
     * workshops.
     */
    private void getFactoryComboBox() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("SysPinPM", "QF");
        params.put("OpType", "GetFactoryComboBox");
        doRequest(new RequestJob("SCWebService.ashx", params));
    }

    /**
     * Asks for the workshops of one factory; an empty code is sent when there are no factories.
     */
    private void getWorkshopComboBox(String factoryCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("SysPinPM", "QF");
        params.put("OpType", "GetWorkshopComboBox");
        params.put("FactoryCode", factoryCode);
        doRequest(new RequestJob("SCWebService.ashx", params));
    }

    /**
     * Asks for the groups of one workshop; an empty code is sent when there are no workshops.
     */
    private void getGroupComBoxLD(String workshopCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("SysPinPM", "QF");
        params.put("OpType", "GetGroupComBoxLD");
        params.put("WorkshopCode", workshopCode);
        doRequest(new RequestJob("SCWebService.ashx", params));
    }

    /**
     * Clears selection flags so the picker opens with nothing marked.
     */
    private void resetList(ArrayList<SelectorItemModel> models) {
        for (SelectorItemModel model : models) {
            model.setSelected(false);
        }
    }
}
