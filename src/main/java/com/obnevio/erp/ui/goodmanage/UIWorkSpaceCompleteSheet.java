/*
 * Runs a barcode-scanning screen that builds a list of products and submits their received
 * quantities for a chosen factory, workshop and group. On start it requests the factory list. Each
 * list reply auto-selects its first entry and requests the next level, and a manual pick in the
 * shared selector clears the lower lists and requests again. A scanned code triggers a product
 * lookup whose rows are merged into dataList. Every change to dataList is followed by wrapData,
 * which rebuilds the table model and the count and amount totals before the adapter is notified.
 * Submit sends all rows with the current codes and the last scanned date.
 */
package com.obnevio.erp.ui.goodmanage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiChangeValueBinding;
import com.obnevio.erp.databinding.UiWorkSpaceCompleteSheetBinding;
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

public class UIWorkSpaceCompleteSheet extends BarCodeScanFragmentBase implements View.OnClickListener
{
    private final static String TAG = "UIWorkSpaceCompleteSheet";
    private UiWorkSpaceCompleteSheetBinding mBinding;
    /**
     * One selector dialog serves all three levels. Its item list and listener are replaced before
     * each show, so the level that was opened last decides where a choice goes.
     */
    private SelectorFragment selector = new SelectorFragment();

    private ArrayList<SelectorItemModel> factoryList = new ArrayList<>();
    private ArrayList<SelectorItemModel> workspaceList = new ArrayList<>();
    private ArrayList<SelectorItemModel> groupList = new ArrayList<>();

    /**
     * Last item picked or auto-selected at any level. The three selection listeners and the three
     * list parsers all overwrite it.
     */
    private SelectorItemModel storage;
    private SimpleTableModel tableModel;

    private TableAdapter adapter;
    /**
     * Products in table order. Body row n and the row index passed to the click handlers both
     * refer to dataList.get(n).
     */
    private ArrayList<ProductInfoModel> dataList = new ArrayList<>();

    /**
     * Torch state, flipped on each press of the light button.
     */
    private boolean isOpen;

    /**
     * Totals cached by calculateCount so onResume can redraw them once the view exists.
     */
    private int count;
    private double amount;

    /**
     * Date from the last scanned code. It is applied to every row shown and to every entry sent on
     * submit, not stored per scan.
     */
    private String date;

    /**
     * Codes of the current selection at each level. They stay null until a list reply or a manual
     * pick sets them, and they are sent as they are on submit.
     */
    private String factoryCode;
    private String workspaceCode;
    private String groupCode;

    /**
     * Adapts a name/code pair to SelectableItem so factory, workshop and group entries share one
     * type: the selector shows the name, and the code is what gets stored and sent.
     */
    public class Workspace implements SelectableItem
    {
        public String name;
        public String code;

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
     * Supplies the scanner view from the binding to the base class, so it works only after
     * onCreateView has inflated the binding.
     */
    @NonNull
    @Override
    public CompoundBarcodeView getBarCodeView() {
        return mBinding.barcodeScanner;
    }

    @Override
    public void handleCode(String code)
    {
        Log.d(TAG, String.format(Locale.CHINESE, "SearchNormal code[%s]", code));
        // Scanned content is "<product code>,<date>"
        String[] infos = code.split(",");
        // A code without a comma yields one part and is ignored. For "A1,B,C" the product "A1" is
        // searched, "B" becomes the date and the third part is dropped.
        if (infos.length > 1)
        {
            doSearch(infos[0]);

            date = infos[1];

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // wrapData runs here before any view exists, so the adapter is built on a table holding
        // only the header row, and calculateCount skips the labels because mBinding is still null.
        super.onCreate(savedInstanceState);
        wrapData();

        adapter = new TableAdapter(getContext(), tableModel);
        final int size = getResources().getDimensionPixelOffset(R.dimen.size48);
        // The first column is 90dp wide and every other column is three quarters of that,
        // truncated to whole pixels; at a density of 2 that gives 180px and 135px.
        final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int row) {
                return size;
            }

            @Override
            public int findColumnWidth(int column) {
                return column == 0 ? width : width * 3 / 4;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mBinding = UiWorkSpaceCompleteSheetBinding.inflate(LayoutInflater.from(getActivity()), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selector.setSelectMode(0);
        // On the first creation no level has been chosen yet, so all three labels show an empty value
        // until the factory list arrives.
        mBinding.factoryNameSelector.setText(getString(R.string.factoryName, nameOf(factoryList, factoryCode)));
        mBinding.workSpaceNameSelector.setText(getString(R.string.workSpaceName, nameOf(workspaceList, workspaceCode)));
        mBinding.classNameSelector.setText(getString(R.string.className, nameOf(groupList, groupCode)));
        initEvent();
        setAdapter(adapter);

    }

    /**
     * Factories are requested only while the list is empty. The parser appends to factoryList, so
     * another onStart after a successful load would otherwise duplicate the entries.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (factoryList.isEmpty()) {
            doFactoryComboBox();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Totals computed while the view was absent, as in onCreate, are applied here.
        if (mBinding != null) {
            mBinding.tvCount.setText(getString(R.string.productCount, count));
            mBinding.tvAmount.setText(getString(R.string.amount, amount));
        }
    }

    private void initEvent()
    {
        // The exit button goes to the base class back handling, while the light button and the
        // selector and submit buttons share onClick.
        mBinding.fabExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackAction();
            }
        });
        mBinding.openLight.setOnClickListener(this);
        mBinding.factoryNameSelector.setOnClickListener(this);
        mBinding.workSpaceNameSelector.setOnClickListener(this);
        mBinding.classNameSelector.setOnClickListener(this);
        mBinding.fabSubmit.setOnClickListener(this);
    }

    private void selectFactory(){
        // Installs the factory listener on the shared selector. Only the first returned item is
        // used, and a null result leaves the selection unchanged.
        selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
            @Override
            public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                if (items != null) {
                    storage = items.get(0);
                    factoryCode = storage.getData().paramValue();
                    // Changing the factory empties the workshop and group lists before the new
                    // request, so only workshops of the selected factory are offered.
                    workspaceList.clear();
                    groupList.clear();
                    doWorkSpaceComboBox(factoryCode);
                    mBinding.factoryNameSelector.setText(getString(R.string.factoryName,storage.getData().showValue()));
                }
            }
        });
    }

    private void selectWorkSpace()
    {
        // Picking a workshop clears only the group list, then requests the groups for the new
        // workshop code.
        selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
            @Override
            public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                if (items != null) {
                    storage = items.get(0);
                    workspaceCode = storage.getData().paramValue();
                    groupList.clear();
                    doGroupComBox(workspaceCode);
                    mBinding.workSpaceNameSelector.setText(getString(R.string.workSpaceName, storage.getData().showValue()));
                }
            }
        });
    }

    private void selectGroup()
    {
        // Group is the last level, so a pick only stores the code and updates the label without
        // any request.
        selector.setListener(new SelectorFragment.OnSelectedItemsListener() {
            @Override
            public void onSelectedItems(ArrayList<SelectorItemModel> items) {
                if (items != null) {
                    storage = items.get(0);
                    groupCode = storage.getData().paramValue();
                    mBinding.classNameSelector.setText(getString(R.string.className, storage.getData().showValue()));
                }
            }
        });
    }


    /**
     * Adds per-column click behavior on top of the cell views built by SimpleTableAdapter.
     */
    private class TableAdapter extends SimpleTableFragment.SimpleTableAdapter
    {
        TableAdapter(Context context, SimpleTableModel model)
        {
            super(context, model);
        }

        @Override
        protected View getBody(int row, int column, View convertView, ViewGroup parent) {
            View view = super.getBody(row, column, convertView, parent);
            // Cells in column dataSet[0].length - 2, index 5 of the 7 columns built by wrapData,
            // get the accent color and remove their row on click; row is used directly as a
            // dataList index.
            if (row >= 0 && column == tableModel.dataSet[0].length - 2)
            {
                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem(row);
                    }
                });
            }
            else if (row >= 0 && column == 2)
            {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeCount(dataList.get(row));
                    }
                });
            }
            else
                ((TextView) view.findViewById(android.R.id.text1)).setTextColor(ContextCompat.getColor(getActivity(), R.color.textColorDarkSecondary));
            return view;
        }
    }

    /**
     * Each entry takes its MarketDate from the single date field, and ReceiveQuantity is the count
     * as text. The whole list goes as one JSON string under ReceiveList.
     */
    private void updateData() {
        if (dataList.size() > 0) {
            showPrompt(new PromptModel(null, 0));
            // Type 2 is sent when the cbDestory box is checked, otherwise 1.
            final int type = mBinding.cbDestory.isChecked() ? 2 : 1;
            final JSONArray array = new JSONArray();
            try {
                for (ProductInfoModel data : dataList) {
                    Map<String, String> map = new HashMap<>();
                    map.put("ProductCode", data.getCode());
                    map.put("ReceiveQuantity", String.valueOf(data.getCount()));
                    map.put("MarketDate",date);
                    array.put(new JSONObject(map));
                }
                Map<String, Object> map = new HashMap<>();
                map.put("OpType", "UpdateCaiPianReceive");
                map.put("SysPinPM", "QF");
                map.put("UserId", userInfo.getUserCode());
                map.put("FactoryCode", factoryCode);
                map.put("WorkshopCode", workspaceCode);
                map.put("GroupCode",groupCode);
                map.put("Type", type);
                map.put("ReceiveList", array.toString());
                final RequestJob job = new RequestJob("SCWebService.ashx", map);
                doRequest(job);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            showSnackBarShort("产品不能为空！", null, null);
    }

    /**
     * Replies are routed by the service path of the originating job. Product lookups go to
     * parseData, and everything sent to SCWebService goes to parse, which splits on OpType; that
     * covers the three list requests and the submit. A reply for any other path matches no case,
     * so the loading prompt stays shown.
     */
    @Override
    public void onRequestResult(RequestResult result) {
        String path = result.requestJob.getPathSegs();
        switch (path) {
            case "BaseInfoWebService.ashx":
                hidePrompt();
                parseData(result);
                break;
            case "SCWebService.ashx":
                parse(result);
                break;
        }
    }

    private void parse(RequestResult result) {
        // The operation name is read back from the job's own parameters, not from the reply. On a
        // non-OK status the prompt is hidden and the status code is shown. On OK with an OpType
        // not listed below, the prompt stays up.
        final String opType = (String) result.requestJob.getParams().get("OpType");

        if (result.resultCode == HttpURLConnection.HTTP_OK) {
            switch (opType) {
                case "UpdateCaiPianReceive":
                    hidePrompt();
                    parseUpdateData(result);
                    break;
                case "GetFactoryComboBox":
                    hidePrompt();
                    parseFactoryName(result);
                    break;
                case "GetWorkshopComboBox":
                    hidePrompt();
                    parseWorkspace(result);
                    break;
                case "GetGroupComBoxLD":
                    hidePrompt();
                    parseGroup(result);
                    break;

            }
        } else {
            hidePrompt();
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
        }

    }

    private void parseUpdateData(RequestResult result){
        String stri =  result.response.result.toString();
        if (stri != null )
        {
            // IsSuccess and Message must both be present. A missing key throws JSONException,
            // which is only printed, so the user sees nothing after the prompt was hidden.
            try {
                JSONObject json = new JSONObject(stri);
                boolean isSuccess = json.getBoolean("IsSuccess");
                String message = json.getString("Message");
                if (isSuccess)
                {
                    // On success the message stays for two seconds, then the prompt is hidden and
                    // the host activity is finished if the fragment is still attached.
                    showPrompt(new PromptModel(message,2));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hidePrompt();
                            if (getActivity() != null)
                                getActivity().finish();
                        }
                    },2000);

                }else {
                    // A server-side failure shows its message briefly and keeps the list for
                    // another submit.
                    showPromptShort(new PromptModel(message,1));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Reads result.rows from the reply. Each row becomes a product with the current date and a
     * count of 1, so every scan adds one unit. Transport errors show the exception message, and
     * other statuses show the code.
     */
    private void parseData(RequestResult result) {
        final String opType = (String) result.requestJob.getParams().get("OpType");

        switch (opType) {
            case "GetReceiptEntityByPCode":
                if (result.resultCode == HttpURLConnection.HTTP_OK) {
                    try {
                        final JSONObject json = result.response.result;
                        JSONObject resultJson = json.getJSONObject("result");
                        final JSONArray array = resultJson.getJSONArray("rows");
                        final int length = array.length();
                        ArrayList<ProductInfoModel> dataSet = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            ProductInfoModel data = new ProductInfoModel(array.getJSONObject(i));
                            data.setDate(date);
                            data.setCount(1);
                            dataSet.add(data);
                        }
                        // Only a non-empty result touches dataList, after which the table and
                        // totals are rebuilt; an empty rows array shows a no-data snackbar.
                        if (dataSet.size() > 0) {
                            addNewProducts(dataSet);
                            wrapData();
                            adapter.notifyDataSetChanged();
                        } else
                            showSnackBarLong("没有查到数据", null, null);
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                    }
                } else if (result.resultCode == RequestResult.RESULT_ERROR) {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.getMessage()), null, null);
                } else {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null);
                }
                break;
        }
    }

    private void doSearch(String barCode) {
        // An empty product code sends nothing and shows no prompt.
        if (TextUtils.isEmpty(barCode))
            return;
        showPrompt(new PromptModel(null, 0));
        Map<String, Object> map = new HashMap<>();
        map.put("OpType", "GetReceiptEntityByPCode");
        map.put("SysPinPM", "QF");
        map.put("ProductCode", barCode);
        map.put("ProductStyle","");
        final RequestJob job = new RequestJob("BaseInfoWebService.ashx", map);
        doRequest(job);
    }

    private  void doFactoryComboBox() {
        showPrompt(new PromptModel(null, 0));
        Map<String, Object> map = new HashMap<>();
        map.put("OpType", "GetFactoryComboBox");
        map.put("SysPinPM", "QF");
        final RequestJob job = new RequestJob("SCWebService.ashx", map);
        doRequest(job);
    }

    private void parseFactoryName(RequestResult result){
        try {
            // Each element is read as a string and parsed again, which accepts both object
            // elements and elements holding JSON text. Entries are appended to factoryList, not
            // replacing it.
            JSONArray array = result.response.result.getJSONArray("Result");
            if (array != null){

                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = new JSONObject(array.getString(i));
                    Workspace workspace = new Workspace();
                    workspace.code = json.getString("FactoryCode");
                    workspace.name = json.getString("FactoryName");
                    factoryList.add(new SelectorItemModel(workspace, false));
                }
                // The first factory is auto-selected. A non-empty code chains into the workshop
                // request, while an empty list or empty code shows a load-failure prompt and stops
                // the chain.
                storage = factoryList.isEmpty() ? null : factoryList.get(0);
                factoryCode = storage == null ? null : storage.getData().paramValue();
                if (factoryCode != null && !TextUtils.isEmpty(factoryCode)){
                    doWorkSpaceComboBox(factoryCode);
                    mBinding.factoryNameSelector.setText(getString(R.string.factoryName,storage.getData().showValue()));
                    Log.d(TAG,array.toString());
                }else {
                    showPromptShort(new PromptModel("工厂信息加载失败，请退出重试！",1));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void doWorkSpaceComboBox(String code) {
        showPrompt(new PromptModel(null, 0));
        Map<String, Object> map = new HashMap<>();
        map.put("OpType", "GetWorkshopComboBox");
        map.put("SysPinPM", "QF");
        map.put("FactoryCode",code);
        final RequestJob job = new RequestJob("SCWebService.ashx", map);
        doRequest(job);
    }

    private void parseWorkspace(RequestResult result) {
        try {
            // Follows the factory pattern but appends to workspaceList, which is cleared only by
            // selectFactory before a manual pick.
            JSONArray array = result.response.result.getJSONArray("Result");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = new JSONObject(array.getString(i));
                    String code = json.getString("WorkshopCode");
                    String name = json.getString("WorkshopName");
                    Workspace workspace = new Workspace();
                    workspace.code = code;
                    workspace.name = name;
                    workspaceList.add(new SelectorItemModel(workspace, false));
                }
                // The first workshop is auto-selected and chains into the group request, or the
                // chain stops with a failure prompt.
                storage = workspaceList.isEmpty() ? null : workspaceList.get(0);
                workspaceCode = storage == null ? null : storage.getData().paramValue();
                if (workspaceCode != null && !TextUtils.isEmpty(workspaceCode)){
                    doGroupComBox(workspaceCode);
                    mBinding.workSpaceNameSelector.setText(getString(R.string.workSpaceName, storage.getData().showValue()));
                    Log.d(TAG,array.toString());
                }else {
                    showPromptShort(new PromptModel("车间信息加载失败，请退出重试！",1));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doGroupComBox (String code) {
        showPrompt(new PromptModel(null, 0));
        Map<String, Object> map = new HashMap<>();
        map.put("OpType", "GetGroupComBoxLD");
        map.put("SysPinPM", "QF");
        map.put("WorkshopCode", code);
        final RequestJob job = new RequestJob("SCWebService.ashx", map);
        doRequest(job);
    }

    private void parseGroup(RequestResult result) {
        try {
            JSONArray array = result.response.result.getJSONArray("Result");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = new JSONObject(array.getString(i));
                    String code = json.getString("GroupCode");
                    String name = json.getString("GroupName");
                    Workspace workspace = new Workspace();
                    workspace.code = code;
                    workspace.name = name;
                    groupList.add(new SelectorItemModel(workspace, false));
                }
                // The first group is auto-selected, which ends the chain of requests.
                storage = groupList.isEmpty() ? null : groupList.get(0);
                groupCode = storage == null ? null : storage.getData().paramValue();
                if (groupCode != null && !TextUtils.isEmpty(groupCode)){
                    mBinding.classNameSelector.setText(getString(R.string.className, storage.getData().showValue()));
                    Log.d(TAG,array.toString());
                }else {
                    showPromptShort(new PromptModel("班组信息加载失败，请退出重试！",1));
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the selected flag on every entry, so the selector opens with nothing checked whatever
     * the current choice is.
     */
    private void restStatus(ArrayList<SelectorItemModel> list){
        for (SelectorItemModel model : list) {
            model.setSelected(false);
        }
    }

    /**
     * Returns the shown name of the entry whose code equals code, or "" when code is null or
     * nothing matches. On first creation the lists are empty, so every label gets "".
     */
    private String nameOf(ArrayList<SelectorItemModel> list, String code) {
        for (SelectorItemModel model : list) {
            if (code != null && code.equals(model.getData().paramValue()))
                return model.getData().showValue();
        }
        return "";
    }

    @Override
    public void onClick(View view)
    {
        // Each selector button resets its list, loads it into the shared selector and installs
        // that level's listener before showing it. The order matters because the listener set last
        // receives the choice, and an empty list still opens the dialog.
        switch (view.getId())
        {
            case R.id.openLight:
                isOpen = !isOpen;
                mBinding.barcodeScanner.getBarcodeView().setTorch(isOpen);
                break;

            case R.id.factoryNameSelector:
               if (factoryList != null){
                   restStatus(factoryList);
                   selector.setItemModels(factoryList);
                   selectFactory();
                   selector.show(getChildFragmentManager(),null);
               }
                break;
            case R.id.workSpaceNameSelector:
                if (workspaceList != null){
                    restStatus(workspaceList);
                    selector.setItemModels(workspaceList);
                    selectWorkSpace();
                    selector.show(getChildFragmentManager(),null);
                }
                break;
            case R.id.classNameSelector:
                if (groupList != null){
                    restStatus(groupList);
                    selector.setItemModels(groupList);
                    selectGroup();
                    selector.show(getChildFragmentManager(),null);
                }
                break;


            case R.id.fabSubmit:
                updateData();
                break;
        }

    }

    /**
     * Removes by position, so position must be a dataList index. The table and totals are then
     * rebuilt.
     */
    private void deleteItem(int position) {
        ProductInfoModel model = dataList.remove(position);
        Log.d(TAG, String.format(Locale.CHINESE, "Item[%s] deleted", model.getCode()));
        wrapData();
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens a dialog titled with the product code, color and size. Typing clears any error, and an
     * empty field shows an error and keeps the dialog open. Otherwise the text is parsed as an int
     * that replaces the count rather than adding to it, and the table is rebuilt.
     */
    private void changeCount(ProductInfoModel model) {
        Log.d(TAG, "Change count");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final UiChangeValueBinding binding = UiChangeValueBinding.inflate(LayoutInflater.from(getContext()), null, false);
        builder.setView(binding.getRoot());
        final AlertDialog dialog = builder.create();
        binding.tvTitle.setText(String.format(Locale.CHINESE, "%s：%s-%s-%s", getString(R.string.barCode), model.getCode(), model.getColor(), model.getSize()));
        binding.editCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                binding.input.setError(null);
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countStr = binding.editCount.getText().toString();
                if (TextUtils.isEmpty(countStr)) {
                    binding.input.setError(getString(R.string.errorCountNull));
                    return;
                }
                int count = Integer.parseInt(countStr);
                model.setCount(count);
                dialog.dismiss();
                wrapData();
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the whole table on each call rather than patching it. Row 0 holds the 7 titles from
     * the string array, which therefore needs at least 7 entries, and each product fills the next
     * row.
     */
    private void wrapData() {
        if (tableModel == null)
            tableModel = new SimpleTableModel();
        BaseTableItemModel[][] dataSet = new BaseTableItemModel[dataList.size() + 1][7];
        String[] titles = getResources().getStringArray(R.array.UIWorkSpaceCompleteSheet);
        for (int i = 0; i < dataSet[0].length; i++) {
            BaseTableItemModel item = new BaseTableItemModel();
            item.setValue(titles[i]);
            dataSet[0][i] = item;
        }
        int i = 0;
        for (ProductInfoModel data : dataList) {
            dataSet[++i][0] = new BaseTableItemModel(data.getCode());//款式编码
            dataSet[i][1] = new BaseTableItemModel(data.getBrandId());//品牌
            // With price 12.5 and count 3 the price column shows "12.50" and the amount column
            // "37.50".
            dataSet[i][2] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", data.getPrice()));//售价
            dataSet[i][3] = new BaseTableItemModel(String.valueOf(data.getCount()));//数量
            dataSet[i][4] = new BaseTableItemModel(String.format(Locale.CHINESE, "%.2f", data.getPrice() * data.getCount()));//金额
            dataSet[i][5] = new BaseTableItemModel(date);//产能日期
            dataSet[i][6] = new BaseTableItemModel(getString(R.string.delete));//操作
        }

        tableModel.dataSet = dataSet;
        calculateCount();

    }

    /**
     * Sums counts and price times count over dataList; 12.5×3 plus 4×2 gives count 5 and amount
     * 45.5. The labels are updated only when the view exists.
     */
    private void calculateCount() {
        count = 0;
        amount = 0;
        for (ProductInfoModel data : dataList) {
            count += data.getCount();
            amount += (data.getPrice() * data.getCount());
        }
        if (mBinding != null) {
            mBinding.tvCount.setText(getString(R.string.productCount, count));
            mBinding.tvAmount.setText(getString(R.string.amount, amount));
        }
    }

    /**
     * Merges by product code: a match adds the new count to the existing row instead of adding a
     * row, so scanning the same code twice gives one row with count 2. New rows are appended
     * inside the loop, so duplicates within one batch merge into the row added first. The date
     * test compares each new product's date with the date field, which parseData has just copied
     * into it.
     */
    private void addNewProducts(List<ProductInfoModel> newDataSet) {
        for (ProductInfoModel newData : newDataSet) {
            boolean isOld = false;
            for (ProductInfoModel data : dataList) {
                if (newData.getCode().equals(data.getCode()) && newData.getDate().equals(date)) {
                    isOld = true;
                    data.setCount(data.getCount() + newData.getCount());
                    break;
                }
            }
            if (!isOld)
                dataList.add(newData);
        }
    }
}
