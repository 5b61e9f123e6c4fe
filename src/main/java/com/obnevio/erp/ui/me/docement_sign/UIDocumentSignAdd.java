/*
 * A form for signing receipt of a document. The user enters a name and number, draws a signature
 * in SignActivity, the image is uploaded to Qiniu, and the record is saved. onStart fetches the
 * template text with GetShowText, and the sign button runs goToSign, which validates the fields
 * and launches SignActivity with request code 100. onActivityResult stores the image path, then
 * either requests a QiniuUpToken first or uploads at once. When the upload completes,
 * saveDocumentSigned sends AddSignedRecords, and a successful reply finishes the hosting activity.
 */
package com.obnevio.erp.ui.me.docement_sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.michael.ui.SignActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.UiDocumentSignAddBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件签收
 */
public class UIDocumentSignAdd extends AbsFragment implements View.OnClickListener {


    /**
     * Local path returned by SignActivity. It is kept so the QiniuUpToken reply can start the
     * upload after the token arrives.
     */
    private String signBitmapPath;
    /**
     * Cached after a QiniuUpToken reply and cleared when an upload fails, so later signatures in
     * this fragment upload without fetching a new token while it stays valid.
     */
    private String upToken;//图片上传凭证
    private UiDocumentSignAddBinding binding;
    /**
     * Three-part template from GetShowText, or null or a differently sized array when the template
     * did not split into three parts.
     */
    private String[] contentArr;
    /**
     * The name and number are captured in goToSign and only read later in saveDocumentSigned,
     * after the signature and upload.
     */
    private String params_document_name;
    private String params_document_num;
    /**
     * Created on first upload and reused for later ones.
     */
    private UploadManager manager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = UiDocumentSignAddBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnSign.setOnClickListener(this);
    }

    @Override
    public void onRequestResult(RequestResult result) {
        String opType = (String) result.requestJob.getParams().get("OpType");
        switch (opType) {
            case "QiniuUpToken":
                hidePrompt();
                // A failed token request reports the error and skips the upload, so the signature
                // stays pending in signBitmapPath.
                if (result.resultCode != 200) {
                    showSnackBarLong(getString(R.string.requestError), null, null);
                    break;
                }
                try {
                    upToken = result.response.result.getString("result");
                    // An empty token is treated as an error so no upload starts. The empty value
                    // then makes onActivityResult fetch a new token next time.
                    if (TextUtils.isEmpty(upToken)) throw new IllegalArgumentException("Up token is null");
                    // The upload starts only if a signature is waiting.
                    if (!TextUtils.isEmpty(signBitmapPath)) {
                        uploadPic(signBitmapPath);
                    }
                } catch (JSONException | IllegalArgumentException e) {
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                }
                break;
            case "AddSignedRecords":
                try {
                    if (result.response.result.getBoolean("IsSuccess")) {
                        showPrompt(new PromptModel("签收成功", 2));
                        // Success closes the hosting activity. UIDocumentSign reloads its list in
                        // onStart, so the new record appears.
                        getActivity().finish();
                    } else {
                        showPrompt(new PromptModel("签收失败", 1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.getMessage()), null, null);
                }
                hidePrompt();
                break;
            case "GetShowText":
                try {
                    if (result.response.result.getBoolean("IsSuccess")) {

                        String content = result.response.result.getString("Result");

                        // The template must split into exactly three parts. For example,
                        // "A####B####C" gives ["A", "B", "C"]. Any other shape leaves
                        // saveDocumentSigned to use its fallback text.
                        contentArr = content.split("####");

                        if (contentArr.length == 3) {
                            binding.tvText1.setText(contentArr[0]);
                            binding.tvText2.setText(contentArr[1]);
                            binding.tvText3.setText(contentArr[2]);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Fetched on every start, so the labels follow the server template.
        getShowText();
    }

    private void getShowText() {
        Map<String, Object> params = new HashMap<>(3);
        params.put("SysPinPM", "QF");
        params.put("OpType", "GetShowText");
        params.put("Type", "1");
        doRequest(new RequestJob("OAWebService.ashx", params));
    }


    private void getUpToken() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("OpType", "QiniuUpToken");
        // Tokens are requested for the sysimg bucket.
        map.put("bucket", "sysimg");
        doRequest(new RequestJob("SysWebService.ashx", map));
    }

    private void uploadPic(String path) {
        showPrompt(new PromptModel(getString(R.string.startUpload), 0));
        if (manager == null) {
            manager = new UploadManager();
        }
        // The upload key is "ERP_" plus the current milliseconds, for example ERP_1234567890123.
        // The same key is saved as SignedPic.
        final String name = String.format(Locale.CHINESE, "ERP_%d", System.currentTimeMillis());
        manager.put(path,
                name,
                upToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        hidePrompt();
                        // On success the key is recorded. On failure the cached token is cleared,
                        // so the next signature fetches a fresh token before uploading.
                        if (info.isOK()) {
                            saveDocumentSigned(name);
                        } else {
                            upToken = null;
                            showSnackBarLong("上传失败", null, null);
                        }
                    }

                },
                null);
    }

    private void saveDocumentSigned(String picName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("SysPinPM", "QF");
        params.put("OpType", "AddSignedRecords");
        // The name and number are placed between the three template parts. For example, parts
        // ["Got ", " no. ", " ok"] with name "X" and number "7" give "Got X no. 7 ok". Otherwise
        // the fixed wording is used.
        if (contentArr != null && contentArr.length == 3) {
            params.put("SignedText", contentArr[0] + params_document_name + contentArr[1] + params_document_num + contentArr[2]);
        } else {
            params.put("SignedText", "我已收到《" + params_document_name + "文件》，编号：" + params_document_num + "），并遵照执行");
        }

        // The record stores the Qiniu key, not the local path.
        params.put("SignedPic", picName);
        params.put("UserCode", userInfo.getUserCode());
        doRequest(new RequestJob("OAWebService.ashx", params));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_sign:
                goToSign();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the signature request (code 100) with RESULT_OK is handled, so a cancelled
        // signature changes nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            signBitmapPath = data.getStringExtra(SignActivity.Companion.getEXTRA_BITMAP_PATH());
            // With no cached token, the upload is deferred to the QiniuUpToken reply. Otherwise it
            // starts at once with the cached token.
            if (TextUtils.isEmpty(upToken)) getUpToken();
            else {
                uploadPic(signBitmapPath);
            }
        }
    }

    private void goToSign() {
        // Trimming makes whitespace-only input fail the empty checks below.
        params_document_name = binding.etDocumentName.getText().toString().trim();
        params_document_num = binding.etDocumentNum.getText().toString().trim();
        if (TextUtils.isEmpty(params_document_name)) {
            showSnackBarShort("文件名不能为空", null, null);
            return;
        }
        if (TextUtils.isEmpty(params_document_num)) {
            showSnackBarShort("文件编号不能为空", null, null);
            return;
        }

        // The signature screen is launched with request code 100, which onActivityResult matches.
        startActivityForResult(IntentHelper.signIntent(getContext(), SignActivity.Companion.getSAVE_TYPE_NORMAL()), 100);
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected String getTitle() {
        return "签收";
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
