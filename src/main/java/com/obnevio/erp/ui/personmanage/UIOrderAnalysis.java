/*
 * Shows one branch's online-order summary as a table for a single record passed in as JSON,
 * reloading it on every start and on pull-to-refresh, and lets the user view or capture a
 * signature for it. All server replies arrive in onRequestResult and are dispatched by op type.
 * The signing chain runs sign screen result, then an upload token if none is cached, then a Qiniu
 * upload, then SaveBranchOrderSign, and on success hands the updated record back to the caller.
 * signBitmapPath and upToken carry state between these asynchronous steps. calculateItemSize
 * measures every cell up front so the table adapter gets fixed row heights and column widths.
 */
package com.obnevio.erp.ui.personmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.michael.ui.SignActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiRefreshTableBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.BaseTableItemModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.SimpleTableModel;
import com.obnevio.erp.ui.base.SimpleTableFragment;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UIOrderAnalysis extends SimpleTableFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * Local file from the sign screen, kept so the token reply can start the upload once a token
     * arrives.
     */
    private String signBitmapPath;
    /**
     * Cached after the first fetch, so later signatures upload without asking again.
     */
    private String upToken;

    /**
     * Parsed from EXTRA_DATA; its PingPM, year and quarter key both the query and the save, and
     * its sign and path fields decide between viewing and signing.
     */
    private UIOrderList.Table table;

    /**
     * A missing EXTRA_TYPE reads as 0, which is the case that shows the sign menu.
     */
    private int type;

    private UiRefreshTableBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated directly without calling the base class's onCreateView.
        mBinding = UiRefreshTableBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are parsed here, and onViewCreated runs before onStart, so table and type are
        // set before the first refresh.
        String json = getArguments().getString(EXTRA_DATA);
        type = getArguments().getInt(EXTRA_TYPE);

        table = JSON.parseObject(json, UIOrderList.Table.class);
        mBinding.refresh.setOnRefreshListener(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment becomes visible again, including after returning from the
        // sign screen or the picture viewer.
        onRefresh();
    }

    private void loadData(){
        // Empty strings are sent for the filters this screen does not narrow by; the login codes
        // come from the inherited userInfo.
        HashMap<String, Object> args = new HashMap<>();
        args.put("PingPCode", table.getPingPM());
        args.put("YearCode", table.getYear());
        args.put("QuarterCode", table.getQuarter());
        args.put("YPCode", "");
        args.put("ProductCode", "");
        args.put("ProductSeriesCode", "");
        args.put("LoginCode", userInfo.getBranchCode());
        args.put("LoginUserId", userInfo.getUserCode());
        args.put("Type", type);
        args.put("CollectionLevel", "");

        // The op name given here is the case label onRequestResult matches to parse the table.
        HashMap<String, Object> params = createParams2("SearchCurrentBranchOnlineOrder", args);
        RequestJob job = new RequestJob("SysWebService.ashx", params);
        doRequest(job);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only type 0 gets the sign action.
        if(type == 0) {
            inflater.inflate(R.menu.lend_sgin, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_lend_sign) {
            // A sign value of 1 is what returnUp sets after a successful save, so that record
            // opens its stored picture; otherwise the sign screen opens with request code 1, which
            // onActivityResult checks.
            if(table.getSign() == 1){
                ArrayList<String> pics = new ArrayList<>(1);
                pics.add("http://files.example/" + table.getPath());
                Intent intent = IntentHelper.scanLargePic(getContext(), pics, 0);
                startActivity(intent);
            }else {
                startActivityForResult(IntentHelper.signIntent(getContext(), SignActivity.Companion.getSAVE_TYPE_NORMAL()), 1);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // The spinner stops on every reply, whatever its op type or outcome.
        mBinding.refresh.setRefreshing(false);
        String opType = getOpType(result);

        // Only a non-200 code reaches the error prompt; a 200 reply with an unlisted op type
        // matches no case and is ignored.
        if(result.resultCode == 200) {
            JSONObject json = result.response.result;
            switch (opType){
                case "SearchCurrentBranchOnlineOrder":
                    parseTableData(json);
                    break;
                case "QiniuUpToken":
                    try {
                        // An empty token is thrown and caught here so it shows the same snackbar
                        // as any other failure in this step.
                        upToken = result.response.result.optString("result");
                        if(TextUtils.isEmpty(upToken)){
                            throw new IllegalArgumentException("Up token is null");
                        }
                        // With no pending signature, the token is only cached for later.
                        if(!TextUtils.isEmpty(signBitmapPath)){
                            uploadPic(signBitmapPath);
                        }
                    }catch (Exception e){
                        showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]",
                                getString(R.string.requestError), e.getMessage()), null, null);
                    }
                    break;
                case "SaveBranchOrderSign":
                    // A successful save shows prompt style 2, a failure style 1.
                    final boolean isSuccess = json.optBoolean("IsSuccess");
                    String message = json.optString("Message");
                    showPrompt(new PromptModel(message, isSuccess ? 2 : 1));

                    // The prompt stays up for 1500 ms; after a success the screen only closes if
                    // the fragment is still attached to an activity.
                    S_HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hidePrompt();
                            if(isSuccess && getActivity() != null){
                                returnUp();
                            }
                        }
                    }, 1500);
                    break;
            }
        }else{
            // Example: with no exception and code 500, the text is the requestError string
            // followed by "[500]".
            String errorMessage = String.format(Locale.CHINESE, "%s[%d]",
                    result.exception == null ? getString(R.string.requestError) : result.exception.getMessage(),
                    result.resultCode);

            showPromptLong(new PromptModel(errorMessage, 1));
        }
    }

    private void returnUp(){
        // The record is marked signed before it is serialized, so the caller receives both the new
        // sign flag and the upload key stored earlier in path.
        table.setSign(1);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, JSON.toJSONString(table));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * A reply without "Result" is dropped silently, and an empty data set returns without
     * replacing the current adapter.
     */
    private void parseTableData(JSONObject json){
        if(json.has("Result")) {
            if (json.optBoolean("IsSuccess")) {
                //返回成功
                try {
                    SimpleTableModel model = new SimpleTableModel(json.optJSONObject("Result"), true);
                    if(model.dataSet == null || model.dataSet.length < 1) return;

                    SimpleTableAdapter adapter = new SimpleTableAdapter(getContext(), model);

                    // The column count is taken from row 0, so every row must have at least that
                    // many cells.
                    int [] widths = new int[model.dataSet[0].length];
                    int [] heights = new int[model.dataSet.length];

                    calculateItemSize(model, widths, heights);
                    // The looker reads the arrays that calculateItemSize has just filled, so sizes
                    // are fixed at this point.
                    adapter.setSizeLooker(new SimpleTableAdapter.ItemSizeLooker() {
                        @Override
                        public int findRowHeight(int row) {
                            return heights[row];
                        }

                        @Override
                        public int findColumnWidth(int column) {
                            return widths[column];
                        }
                    });


                    setAdapter(adapter);

                }catch (JSONException e){
                    showSnackBar(String.format(Locale.CHINESE, "%s[%s]",
                            getString(R.string.requestError), json.optString("result")), null, null,
                            0);
                }
            } else {
                showPromptShort(new PromptModel(json.optString("Message"), 1));
            }
        }
    }

    /**
     * Measures each cell's text in one reusable item_table view and keeps the widest width per
     * column and the tallest height per row. It then adds size24 padding to each column width, but
     * not to the row heights.
     */
    protected void calculateItemSize(SimpleTableModel model, int[] colWidths, int[] rowHeights){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View header = inflater.inflate(R.layout.item_table, null, false);
        TextView text = header.findViewById(android.R.id.text1);

        // setEms pins the text width to 7 ems, so longer values wrap and show up as taller rows
        // rather than wider columns.
        text.setEms(7);

        int [] outSize = new int []{0, 0};
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int maxWidth = metrics.widthPixels;
        int maxHeight = metrics.heightPixels;

        BaseTableItemModel[][] data_set = model.dataSet;

        for (int i = 0, nCols = data_set[0].length; i < nCols; i++) {
            for (int j = 0, nRows = data_set.length; j < nRows; j++) {
                text.setText(data_set[j][i].getValue());
                // AT_MOST with the screen size caps each measurement at the display's width and
                // height.
                text.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
                outSize[0] = text.getMeasuredWidth();
                outSize[1] = text.getMeasuredHeight();

                // Both arrays start at zero, so Math.max works as a running maximum; for example,
                // cells measuring 120, 180 and 150 px give a column of 180 px before padding.
                colWidths[i] = Math.max(outSize[0], colWidths[i]);
                rowHeights[j] = Math.max(outSize[1], rowHeights[j]);
            }
        }

        int itemPadding = getResources().getDimensionPixelOffset(R.dimen.size24);
        for (int i = 0; i < colWidths.length; i++) {
            colWidths[i] += itemPadding;
        }

    }

    @Override
    public void onRefresh() {
        // The spinner is switched on explicitly because onStart also calls this method, not only
        // the swipe gesture.
        mBinding.refresh.setRefreshing(true);
        loadData();
    }

    /**
     * The token request puts OpType straight into its arguments instead of using createParams2,
     * and asks for the "sysimg" bucket.
     */
    private void getUpToken(){
        HashMap<String, Object> args = new HashMap<>(2);
        args.put("OpType", "QiniuUpToken");
        args.put("bucket", "sysimg");
        RequestJob job = new RequestJob("SysWebService.ashx", args);
        doRequest(job);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the sign screen launched from the menu; any other result goes to
        // the base class.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK){
            signBitmapPath = data.getStringExtra(SignActivity.Companion.getEXTRA_BITMAP_PATH());
            if(TextUtils.isEmpty(upToken)){
                getUpToken();
            }else{
                uploadPic(signBitmapPath);
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void uploadPic(String filePath){
        // The progress prompt stays up until the completion callback hides it, whether the upload
        // succeeds or fails.
        showPrompt(new PromptModel(getString(R.string.startUpload), 0));

        UploadManager manager = new UploadManager();
        // The storage key is "ERP_SIGN_" followed by the current time in milliseconds, and the
        // same key is later saved as the record's path.
        final String name = String.format(Locale.CHINESE, "ERP_SIGN_%d", System.currentTimeMillis());
        // The final null means no extra upload options.
        manager.put(filePath, name, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo info, JSONObject jsonObject) {
                hidePrompt();
                if(info.isOK()){
                    // The key is stored in the record before saving, so returnUp can carry it back
                    // to the caller.
                    table.setPath(name);
                    saveBranchOrderSign(name);
                }else{
                    showSnackBarLong("上传失败", null, null);
                }
            }
        }, null);

    }

    /**
     * signPath is the uploaded storage key, not the local file path.
     */
    private void saveBranchOrderSign(String signPath){
        HashMap<String, Object> args = new HashMap<>();
        args.put("BranchCode", userInfo.getBranchCode());
        args.put("PingPCode", table.getPingPM());
        args.put("YearCode", table.getYear());
        args.put("QuarterCode", table.getQuarter());

        args.put("UserId", userInfo.getUserCode());
        args.put("SignPic", signPath);

        HashMap<String, Object> params = createParams2("SaveBranchOrderSign", args);
        RequestJob job = new RequestJob("SysWebService.ashx", params);
        doRequest(job);
    }
}
