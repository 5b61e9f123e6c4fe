/*
 * Builds a list of rolls to take off shelves and submits them in one request. Each code from the
 * embedded scanner is looked up on the server through getShelfInfo, and the scanner stays paused
 * until the reply reaches onRequestResult. The first returned row becomes an OutShelfModel, which
 * is appended unless its roll code is already listed. wrapData turns the list into the table that
 * TableAdapter draws. Submitting sends each item's shelf id and quantity, and a fully successful
 * reply clears the list.
 */
package com.obnevio.erp.ui.information.wms;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiOutTheShelvesBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.OutShelfModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.base.BarCodeScanFragmentBase;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIOutTheShelves extends BarCodeScanFragmentBase implements View.OnClickListener {

    /**
     * Looked-up rolls in scan order, kept unique by roll code; table rows follow this order.
     */
    private ArrayList<OutShelfModel> dataList = new ArrayList<>();
    private TableAdapter adapter;
    private UiOutTheShelvesBinding mBinding;
    private SimpleTableModel tableModel;
    private boolean isOpen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrapData();
        adapter = new TableAdapter(getContext(), tableModel);
        final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        final int columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics());
        adapter.setSizeLooker(new SimpleTableFragment.SimpleTableAdapter.ItemSizeLooker() {
            @Override
            public int findRowHeight(int i) {
                return rowHeight;
            }

            @Override
            public int findColumnWidth(int i) {
                if (i == 0) {
                    return columnWidth;
                }
                return (int) (columnWidth * 0.75);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = UiOutTheShelvesBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setAdapter(adapter);
        mBinding.fabExit.setOnClickListener(this);
        mBinding.fabOpenLight.setOnClickListener(this);
        mBinding.fabSubmit.setOnClickListener(this);
    }

    @Override
    public void onRequestResult(RequestResult requestResult) {
        switch (getOpType(requestResult)) {
            case "GetSC_MaterialShelf":
                // Closes the wait prompt opened by getShelfInfo before any result message appears.
                hidePrompt();
                try {
                    if (requestResult.response.result.getBoolean("IsSuccess")) {
                        JSONObject result = requestResult.response.result.getJSONObject("Result");
                        JSONArray rows = result.getJSONArray("Rows");
                        // An empty Rows array means the roll was not found or is already off the
                        // shelf, and nothing is added.
                        if (rows.length() == 0) {
                            showPromptShort(new PromptModel("物料不存在，或者已下架", 1));
                            return;
                        }
                        // Only the first row is used, parsed with fastjson from that row's JSON
                        // text.
                        OutShelfModel item = JSON.parseObject(rows.getString(0), OutShelfModel.class);
                        // Duplicates are matched on roll code. With rolls A and B listed, scanning
                        // B again shows a prompt and leaves the list unchanged, though the table
                        // is still rebuilt. An empty list skips the loop and adds the item
                        // directly.
                        if (!dataList.isEmpty()) {
                            boolean exists = false;
                            for (int j = 0; j < dataList.size(); j++) {
                                if (dataList.get(j).getRollCode().equals(item.getRollCode())) {
                                    showPromptShort(new PromptModel("已经存在", 1));
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                dataList.add(item);
                            }
                        } else {
                            dataList.add(item);
                        }
                        wrapData();
                        adapter.notifyDataSetChanged();
                    } else {
                        showPromptShort(new PromptModel(requestResult.response.result.getString("Message"), 1));
                    }
                } catch (JSONException e) {
                    showPromptShort(new PromptModel("解析出错，请联系管理员", 1));
                    e.printStackTrace();
                }
                // Reached after a success, a server failure or a parse error, so scanning restarts
                // once the lookup has been handled.
                mBinding.barcodeScanner.resume();
                break;
            case "SaveSC_MaterialShelfOff":
                try {
                    // As with the lookup, IsSuccess tells whether the call went through, and
                    // Result tells whether the removal was accepted. Only a true Result clears the
                    // list and the table.
                    if (requestResult.response.result.getBoolean("IsSuccess")) {
                        String info = requestResult.response.result.getString("Message");
                        showPromptShort(new PromptModel(info, 2));
                        if (requestResult.response.result.getBoolean("Result")) {
                            showPromptShort(new PromptModel(info, 2));
                            dataList.clear();
                            wrapData();
                            adapter.notifyDataSetChanged();
                        } else {
                            showPromptShort(new PromptModel(info, 2));

                        }
                    } else {
                        showPromptShort(new PromptModel("操作失败", 1));
                    }
                } catch (JSONException e) {
                    showPromptShort(new PromptModel(e.getMessage(), 1));
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public CompoundBarcodeView getBarCodeView() {
        return mBinding.barcodeScanner;
    }

    @Override
    public void handleCode(String result) {
        // Every scan triggers a server lookup, so duplicates are detected only after the reply
        // arrives.
        getShelfInfo(result);
    }

    private void getShelfInfo(String roleCode) {
        showPrompt(new PromptModel(null, 0));
        // Pausing stops further codes from being handled while the lookup is pending. The
        // GetSC_MaterialShelf branch of onRequestResult calls resume.
        mBinding.barcodeScanner.pause();
        HashMap<String, Object> params = new HashMap<>();
        params.put("RollCode", roleCode);
        doRequest(new RequestJob("SCWebService.ashx", createParams("GetSC_MaterialShelf", params)));
    }

    private void wrapData() {
        if (tableModel == null) {
            tableModel = new SimpleTableModel();
        }
        // One header row plus one row per roll, five columns each; two rolls give a 3 by 5 array.
        BaseTableItemModel[][] data = new BaseTableItemModel[dataList.size() + 1][5];
        int rowIndex = 0;
        data[rowIndex][0] = new BaseTableItemModel("卷号");
        data[rowIndex][1] = new BaseTableItemModel("物料编号");
        data[rowIndex][2] = new BaseTableItemModel("色号");
        data[rowIndex][3] = new BaseTableItemModel("数量");
        data[rowIndex++][4] = new BaseTableItemModel("操作");

        for (OutShelfModel item : dataList) {
            data[rowIndex][0] = new BaseTableItemModel(item.getRollCode());
            data[rowIndex][1] = new BaseTableItemModel(item.getMaterialCode());
            data[rowIndex][2] = new BaseTableItemModel(item.getColorCode());
            data[rowIndex][3] = new BaseTableItemModel(item.getQuantity());
            data[rowIndex++][4] = new BaseTableItemModel("删除");
        }
        tableModel.dataSet = data;
    }

    /**
     * The index must be a valid list position, because ArrayList.remove throws otherwise. The
     * rebuild moves later rows up by one.
     */
    private void deleteItem(int index) {
        dataList.remove(index);
        wrapData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_exit:
                handleBackAction();
                break;
            case R.id.fab_open_light:
                // Flips the stored state first and then applies it, so each press alternates the
                // torch on and off.
                isOpen = !isOpen;
                mBinding.barcodeScanner.getBarcodeView().setTorch(isOpen);
                break;
            case R.id.fab_submit:
                commit();
                break;
        }
    }

    private class TableAdapter extends SimpleTableFragment.SimpleTableAdapter {

        TableAdapter(Context context, SimpleTableModel tableModel) {
            super(context, tableModel);
        }

        @Override
        protected View getBody(final int row, int column, View convertView, ViewGroup parent) {
            View bodyView = super.getBody(row, column, convertView, parent);
            // This table has five columns, so dataSet[0].length - 2 is 3, the quantity column.
            // Column 3 in every row from 0 down gets the accent colour and a click that removes
            // list entry row. Other cells get the secondary colour.
            if (row >= 0 && column == tableModel.dataSet[0].length - 2) {
                TextView textView = bodyView.findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.colorAccent));
                bodyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem(row);
                    }
                });
            } else {
                TextView textView = bodyView.findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.textColorDarkSecondary));
            }
            return bodyView;
        }
    }

    private void commit() {
        // Rejects an empty list before the wait prompt is shown, so no prompt is left open.
        if (dataList.isEmpty()) {
            showSnackBarShort("至少有一个卷号", null, null);
            return;
        }
        showPrompt(new PromptModel("请等待", 0));
        HashMap<String, Object> params = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        // Each entry carries only the item's shelf id and its quantity, and the roll code is not
        // sent. The array goes into the List parameter, which is built with createParams2 rather
        // than createParams.
        for (OutShelfModel item : dataList) {
            HashMap<String, Object> entry = new HashMap<>();
            entry.put("ShelfId", item.getId());
            entry.put("Quantity", item.getQuantity());
            jsonArray.put(new JSONObject(entry));
        }
        params.put("UserId", userInfo.getUserCode());
        params.put("List", jsonArray);
        // The reply is handled by the SaveSC_MaterialShelfOff case of onRequestResult.
        doRequest(new RequestJob("SCWebService.ashx", createParams2("SaveSC_MaterialShelfOff", params)));
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        // Toolbar title. getToolbarId supplies the toolbar id from the common module's resources.
        return "物料下架";
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

}
