/*
 * Shows one goods record and lets the user sign it. The record arrives as JSON in the fragment
 * arguments, the sign menu item opens a signature screen, and the saved image is uploaded to cloud
 * storage before its name is recorded on the server. Control runs from onOptionsItemSelected to
 * onActivityResult, then through getUpToken and onRequestResult, or straight to uploadPic when a
 * token is already held. It continues to saveSignInfo and onRequestResult again, and ends in
 * retunResult, which hands the updated record back to the host activity. The upload token and
 * image path are kept in fields so a token reply can resume a pending upload.
 */
package com.obnevio.erp.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.michael.ui.SignActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiGoodDetailBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.model.ui.RecordModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UIGoodDetail extends AbsFragment {

    private static final String TAG = "UIGoodDetail";
    /**
     * Argument key under which the caller passes the record as a JSON string.
     */
    public static final String EXTRA_GOOD_RECORD = "com.obnevio.EXTRA_GOOD_RECORD";
    /**
     * Result key under which the updated record is returned as JSON.
     */
    public static final String EXTRA_RESULT = "RESULT";

    /**
     * OpType of the save request; onRequestResult matches on the same constant to handle its
     * reply.
     */
    private static final String OP_TYPE_SIGN="App_AddSignatureGoods";

    UiGoodDetailBinding binding;

    private RecordModel recordModel;

    private String upToken;

    private String signBitmapPath;

    @Override
    protected String getTitle() {
        // Name and id are joined with no separator; for example, product "Chair" with id 15 gives
        // "Chair15".
        return recordModel.getProductName() + recordModel.getId();
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the record JSON. getTitle, onViewCreated and the signing flow
        // all read recordModel without a null check.
        recordModel = JSON.parseObject(getArguments().getString(EXTRA_GOOD_RECORD), RecordModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.ui_good_detail, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The sign flag is reset before binding, each time the view is built.
        recordModel.setSign(false);
        binding.setRecord(recordModel);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // R.integer.actionSign is used as the item id, and onOptionsItemSelected compares against
        // the same value.
        MenuItem item = menu.add(0, R.integer.actionSign, 0, R.string.actionSign);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.integer.actionSign) {
            Intent intent = IntentHelper.signIntent(getContext(), SignActivity.Companion.getSAVE_TYPE_NORMAL());
            // Request code 1 is what onActivityResult checks to pick up the signature image path.
            startActivityForResult(intent,1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        // Replies are told apart by the OpType parameter of the request that produced them.
        String opType = (String) result.requestJob.getParams().get("OpType");
        switch (opType) {
            case "QiniuUpToken":
                hidePrompt();
                if (result.resultCode != 200) {
                    showSnackBarLong(getString(R.string.requestError), null, null);
                    break;
                }
                try {
                    // The token is read from the "result" field. An empty token is thrown as
                    // IllegalArgumentException so it shares the error message path with a JSON
                    // parse failure.
                    upToken = result.response.result.getString("result");
                    if (TextUtils.isEmpty(upToken)) {
                        throw new IllegalArgumentException("Up token is null");
                    }
                    // Uploads only if a signature image is waiting. This is how a token fetched
                    // from onActivityResult resumes that upload.
                    if(!TextUtils.isEmpty(signBitmapPath))
                        uploadPic(signBitmapPath);
                } catch (JSONException | IllegalArgumentException e) {
                    // Shows the request error text followed by the exception message in square
                    // brackets.
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                }
                break;
            case OP_TYPE_SIGN:
                if (result.resultCode == 200) {
                    JSONObject jsonObject = result.response.result;
                    try {
                        // HTTP 200 alone is not enough; the body's IsSuccess must be true,
                        // otherwise the server's Message is shown.
                        if (jsonObject.getBoolean("IsSuccess")) {
                            showSnackBarLong("上传成功", null, null);

                            retunResult();
                        } else {
                            showSnackBarLong(jsonObject.getString("Message"), null, null);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        showSnackBarLong("服务器返回数据错误!", null, null);
                    }

                } else {
                    showSnackBarLong("上传失败, 请重试!", null, null);
                }
                break;
        }
    }

    void retunResult(){
        Intent intent = new Intent();
        // The record carries the signature name set in uploadPic, so the caller receives it.
        intent.putExtra(EXTRA_RESULT, JSON.toJSONString(recordModel));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void uploadPic(String path) {
        showPrompt(new PromptModel(getString(R.string.startUpload), 0));
        UploadManager uploadManager = new UploadManager();
        // The object key comes from the current time; for example, 1234 ms gives "ERP_SIGN_1234".
        // The same name is stored on the record and sent to the server.
        final String name = String.format(Locale.CHINESE, "ERP_SIGN_%d", System.currentTimeMillis());
        uploadManager.put(path, name, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                hidePrompt();
                if (info.isOK()) {
                    // Set before saveSignInfo so the record returned later already holds the
                    // signature name.
                    recordModel.setSignature(name);
                    saveSignInfo(name);
                } else {
                    showSnackBarLong("上传失败", null, null);
                }
            }
        }, null);
    }

    void saveSignInfo(String signName){
        int type;
        // Picks the signature type from the receive type text, checked in this order. Text
        // containing "调拨" gives 1 even if it also contains "退回"; "领用" or "退回" alone gives 2;
        // anything else gives 3.
        if(recordModel.getReceiveType().contains("调拨")){
            type=1;
        }else if(recordModel.getReceiveType().contains("领用")||recordModel.getReceiveType().contains("退回")){
            type=2;
        }else{
            type=3;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("SysPinPM", "QF");
        params.put("OpType", OP_TYPE_SIGN);
        params.put("ID",recordModel.getId());//主键ID
        params.put("Type",type);//签名类型
        params.put("Signature",signName);//签名图片名称
        // The reply comes back to onRequestResult under OP_TYPE_SIGN.
        doRequest(new RequestJob("SalesWebService.ashx", params));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1 is handled here; anything else, such as a cancelled
        // signature, goes to the superclass.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            signBitmapPath = data.getStringExtra(SignActivity.Companion.getEXTRA_BITMAP_PATH());
            // The token is kept in upToken after the first fetch, so later signatures in this
            // fragment upload directly.
            if (TextUtils.isEmpty(upToken))
                getUpToken();
            else
                uploadPic(signBitmapPath);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void getUpToken() {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("OpType", "QiniuUpToken");
        // The token is requested for the "sysimg" bucket; its reply is handled in onRequestResult
        // under "QiniuUpToken".
        params.put("bucket", "sysimg");
        doRequest(new RequestJob("SysWebService.ashx", params));
    }
}
