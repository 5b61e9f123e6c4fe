/*
 * Collects roll codes for putting material on a shelf and submits them together with one shelf
 * code. The shelf code comes from a separate capture activity started by the scan-goods button and
 * returned in onActivityResult. Roll codes come from the embedded scanner through handleCode. Both
 * feed wrapData, which rebuilds the table model that TableAdapter draws, and each change is
 * followed by notifyDataSetChanged. Submitting sends the joined roll codes, the shelf code and the
 * pre-shrink flag; a fully successful reply clears the shelf code and the list.
 */
package com.obnevio.erp.ui.information.wms;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiOnTheShelvesBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.base.BarCodeScanFragmentBase;
import com.obnevio.erp.ui.base.SimpleTableFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class UIOnTheShelves extends BarCodeScanFragmentBase implements View.OnClickListener {

    /**
     * Scanned roll codes in scan order. handleCode keeps them unique, and table rows follow this
     * order.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private TableAdapter adapter;
    private UiOnTheShelvesBinding mBinding;
    private SimpleTableModel tableModel;
    /**
     * Shelf code from the last capture-activity scan. It is empty until then and again after a
     * successful submit, and commit refuses to send while it is empty.
     */
    private String numGoodsShelves = "";
    /**
     * Torch state, flipped by the light button and applied to the scanner each time.
     */
    private boolean isOpen;
    /**
     * Pre-shrink flag held as 0 or 1, set by the switch and sent as IsPreshrunk.
     */
    private int isYuSuo=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wrapData must run before the adapter is built because it creates tableModel. Later calls
        // only replace tableModel.dataSet on the same object, so the adapter keeps seeing current
        // data.
        wrapData();
        adapter = new TableAdapter(getContext(), tableModel);
        final int rowHeight = getResources().getDimensionPixelOffset(R.dimen.size48);
        // Converts 90 dp to pixels and truncates. At a density of 2.0 the first column is 180 px
        // and every other column is (int)(180 * 0.75) = 135 px.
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
        mBinding = UiOnTheShelvesBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setAdapter(adapter);
        mBinding.fabExit.setOnClickListener(this);
        mBinding.fabOpenLight.setOnClickListener(this);
        mBinding.fabSubmit.setOnClickListener(this);
        mBinding.fabScanGoods.setOnClickListener(this);
        mBinding.switchIsSuo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { //是否预缩
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isYuSuo =1;
                }else {
                    isYuSuo =0;
                }
            }
        });
        // The listener only fires when the checked state actually changes. Unchecking an already
        // unchecked switch therefore leaves isYuSuo at its initial 0, which agrees with the
        // switch.
        mBinding.switchIsSuo.setChecked(false);//选中框为不打勾

    }

    @Override
    public void onRequestResult(RequestResult requestResult) {
        switch (getOpType(requestResult)) {
            case "SaveSC_MaterialShelf"://提交上架
                try {
                    // IsSuccess tells whether the call went through, and Result tells whether the
                    // shelving was accepted. The server Message is shown in both Result cases.
                    // Only a true Result resets the shelf code, the roll list and the table.
                    if (requestResult.response.result.getBoolean("IsSuccess")) {
                        String info = requestResult.response.result.getString("Message");
                        showPromptShort(new PromptModel(info, 2));
                        if (requestResult.response.result.getBoolean("Result")) {
                            showPromptShort(new PromptModel(info, 2));
                            numGoodsShelves="";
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
        // A repeated roll code only shows a toast and leaves the list and table untouched. A new
        // one is appended and the table is rebuilt, so the list and the rows stay in step.
        if (dataList.contains(result)) {
            Toast.makeText(getContext(), "此物料存在", Toast.LENGTH_SHORT).show();
            return;
        }else {
        dataList.add(result);
        wrapData();
        adapter.notifyDataSetChanged();}

    }

    private void wrapData() {
        if (tableModel == null) {
            tableModel = new SimpleTableModel();
        }
        // Two fixed rows come first, the shelf code row and a column header row, then one row per
        // roll code; with three rolls the array is 5 by 2. The rowIndex++ on the second cell moves
        // to the next row only after both cells of a row are filled.
        BaseTableItemModel[][] data = new BaseTableItemModel[dataList.size() + 2][2];
        int rowIndex = 0;
        data[rowIndex][0] = new BaseTableItemModel("货架号");
        data[rowIndex++][1] = new BaseTableItemModel(numGoodsShelves);
        data[rowIndex][0] = new BaseTableItemModel("卷号");
        data[rowIndex++][1] = new BaseTableItemModel("操作");

        int itemCount = dataList.size();
        for (int i = 0; i < itemCount; i++) {
            String item = dataList.get(i);
            data[rowIndex][0] = new BaseTableItemModel(item);
            data[rowIndex++][1] = new BaseTableItemModel(getString(R.string.delete));
        }
        tableModel.dataSet = data;
    }

    /**
     * The index must be a valid list position, because ArrayList.remove throws otherwise. The
     * rebuild moves every later row up by one.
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
            case R.id.fab_scan_goods:
                // The shelf code scan runs in a separate capture activity. Its text comes back
                // through onActivityResult under IntentIntegrator.REQUEST_CODE, not through
                // handleCode.
                checkPermission(Manifest.permission.CAMERA, 999);
                IntentIntegrator.forSupportFragment(this)
                        .setCaptureActivity(BarCodeScanActivity.class)
                        .initiateScan();
                break;

        }
    }

    /**
     * An inner, non-static class, so its click handlers can call the fragment's deleteItem and
     * getResources.
     */
    private class TableAdapter extends SimpleTableFragment.SimpleTableAdapter {

        TableAdapter(Context context, SimpleTableModel tableModel) {
            super(context, tableModel);
        }

        @Override
        protected View getBody(final int row, int column, View convertView, ViewGroup parent) {
            View bodyView = super.getBody(row, column, convertView, parent);
            // This table has two columns, so dataSet[0].length - 2 is 0. Column 0 from row 1 down
            // gets the accent colour and a click that removes list entry row - 1. Every other cell
            // gets the secondary colour.
            if (row >= 1 && column == tableModel.dataSet[0].length - 2) {
                TextView textView = bodyView.findViewById(android.R.id.text1);
                textView.setTextColor(getResources().getColor(R.color.colorAccent));
                bodyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteItem(row - 1);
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
        // The checks run in this order, so a missing shelf code is reported before an empty roll
        // list.
        if (TextUtils.isEmpty(numGoodsShelves)) {
            showSnackBarShort("货架号不能为空", null, null);
            return;
        }
        if (dataList.isEmpty()) {
            showSnackBarShort("至少有一个卷号", null, null);
            return;
        }

        showPrompt(new PromptModel("请等待", 0));
        // Each roll code is followed by a comma, so a list of A and B is sent as A,B, with a
        // trailing comma.
        StringBuilder builder = new StringBuilder();
        for (String filed : dataList) {
            builder.append(filed).append(",");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", userInfo.getUserCode());
        params.put("RollCode", builder.toString());
        params.put("GoodsShelvesCode", numGoodsShelves);
        params.put("IsPreshrunk", isYuSuo);
        // The reply comes back to onRequestResult under the SaveSC_MaterialShelf operation name.
        doRequest(new RequestJob("SCWebService.ashx", createParams("SaveSC_MaterialShelf", params)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that returns data replaces the shelf code. getStringExtra can
        // return null, and TextUtils.isEmpty treats null as empty, so commit still refuses to
        // submit in that case.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null)
                switch (requestCode) {
                    case IntentIntegrator.REQUEST_CODE:
                        numGoodsShelves = data.getStringExtra("SCAN_RESULT");
                        wrapData();
                        adapter.notifyDataSetChanged();
                        break;
                }
        }

    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Toolbar title. getToolbarId supplies the toolbar id from the common module's resources.
     */
    @Override
    protected String getTitle() {
        return "物料上架";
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
