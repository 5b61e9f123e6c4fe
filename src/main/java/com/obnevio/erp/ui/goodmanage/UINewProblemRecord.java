/*
 * Fragment form for filing a quality complaint about a product. The user types or scans a product
 * code, writes a description, optionally picks photos, and sends. Sending checks both text fields,
 * then uploads the not-yet-uploaded photos one at a time as background UploadPicJob runs. Each
 * completion event marks its photo and starts the next upload. When none remain, the complaint is
 * posted with the stored upload keys. The upload token is requested on start and kept in uptoken.
 * onRequestResult routes responses by endpoint and OpType to token handling or save handling.
 */
package com.obnevio.erp.ui.goodmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.NewProblemRecordBinding;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicJob;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.EditablePicModel;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.ui.work.WorkContentHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UINewProblemRecord extends AbsFragment {

    private static final String TAG = "UINewProblemRecord";
    /**
     * Used as the OpType of the save request and to recognise its response in onRequestResult.
     */
    private static final String OP_TYPE = "App_SaveComplainGood";
    private static final int REQUEST_CHOOSE_PHOTO = 3;
    private NewProblemRecordBinding binding;
    /**
     * Filled from the token response. onStart requests it again while it is empty, and every
     * UploadPicJob receives it.
     */
    private String uptoken;
    /**
     * Selected photos in pick order, with no duplicate paths (containsPhoto). The upload order and
     * the number shown in the progress prompt follow this list.
     */
    private List<EditablePicModel> picModels = new ArrayList<>();

    @Override
    protected boolean hasToolBar(){
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean displayHomeAsUpEnabled(){
        return true;
    }

    @Override
    protected String getTitle() {
        return "质量问题";
    }

    @Override
    public void onRequestResult(RequestResult result) {
        String opType = (String) result.requestJob.getParams().get("OpType");
        String pathSegs = result.requestJob.getPathSegs();
        // Responses are dispatched first by endpoint, then by OpType. Any other combination is
        // ignored here.
        if(pathSegs.equals("SysWebService.ashx")){
            if(opType.equals("QiniuUpToken")){
                if(result.resultCode == HttpURLConnection.HTTP_OK){
                    try {
                        uptoken = result.response.result.getString("result");
                        Log.d(TAG, String.format(Locale.CHINESE,"Token[%s]", TextUtils.isEmpty(uptoken) ? "" : "***"));
                        // An empty token throws IllegalArgumentException, which the handler below
                        // reports like a JSON error.
                        if(TextUtils.isEmpty(uptoken))
                            throw new IllegalArgumentException("Up token is null");
                    } catch (JSONException | IllegalArgumentException e) {
                        Log.e(TAG,e.toString());
                        showPromptLong(new PromptModel(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()),1));
                    }
                }else{
                    // Without an exception, the generic request-error text is shown with the HTTP
                    // code, for example "…[500]".
                    String errorText = String.format(Locale.CHINESE,"%s[%d]",result.exception == null ? getString(R.string.requestError) : result.exception.getMessage(),result.resultCode);
                    showPromptLong(new PromptModel(errorText,1));
                }
            }
        }else if(pathSegs.equals("SalesWebService.ashx")){
            switch (opType){
                case OP_TYPE:
                    // Removes the waiting prompt that uploadData showed before the save request.
                    hidePrompt();
                    parseSaveResult(result);
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = NewProblemRecordBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        binding.btnAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePics();
            }
        });
        binding.btnScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanCode();
            }
        });
        binding.fabSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if(TextUtils.isEmpty(uptoken))
            getUpToken();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped without reaching super. The scan result is
        // checked first, and the picker's request code falls through to the switch.
        if(resultCode == Activity.RESULT_OK){
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode,resultCode,data);
            if(result != null){
                binding.editProductCode.setText(result.getContents());
                return;
            }
            switch (requestCode){
                case REQUEST_CHOOSE_PHOTO:
                    if(data != null){
                        // Paths already in picModels are skipped, so picking the same photo twice
                        // adds it only once.
                        for(String path :data.getStringArrayListExtra("SELECTED_PHOTOS")){
                            if(containsPhoto(path))
                                continue;
                            picModels.add(new EditablePicModel(path,false,true));
                        }
                        // Redraws the picture area from the whole list, not just the newly added
                        // paths.
                        WorkContentHelper.resetOtherContent(binding.picsContent,picModels);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * On success, the prompt is shown and the activity closes after 3000 ms. The getActivity check
     * covers the fragment being detached by then. A server-side failure shows the server's
     * Message. Transport errors, other HTTP codes and malformed JSON go to a snackbar instead.
     */
    private void parseSaveResult(RequestResult result) {
        try {
            if(result.resultCode == HttpURLConnection.HTTP_OK){
                if(result.response.result.getBoolean("IsSuccess")){
                    showPromptLong(new PromptModel("投诉成功",2));
                    S_HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(getActivity() != null)
                                getActivity().finish();
                        }
                    },3000L);
                }else{
                    showPromptLong(new PromptModel(String.format(Locale.CHINESE,"投诉失败[%s]",
                            result.response.result.getString("Message")),2));
                }
            }else if(result.resultCode == RequestResult.RESULT_ERROR){
                showSnackBarLong(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),result.exception.getMessage()),null,null);
            }else{
                showSnackBarLong(String.format(Locale.CHINESE,"%s[%d]",getString(R.string.requestError),result.resultCode),null,null);
            }
        } catch (JSONException e) {
            showSnackBarLong(String.format(Locale.CHINESE,"%s[%s]",getString(R.string.requestError),e.getMessage()),null,null);
        }
    }

    /**
     * Checks the product code first and then the description, focusing the first empty field. Only
     * when both are filled does the photo upload chain start, and it ends in uploadData.
     */
    private void sendData() {
        String productCode= binding.editProductCode.getText().toString().trim();
        if(TextUtils.isEmpty(productCode)){
            showSnackBarLong("输入正确的货号",null,null);
            binding.editProductCode.requestFocus();
            return;
        }
        String problemDesc = binding.editComment.getText().toString().trim();
        if(TextUtils.isEmpty(problemDesc)){
            showSnackBarLong("请输入问题描述",null,null);
            binding.editComment.requestFocus();
            return;
        }

        // 上传图片
        uploadPic();
    }

    /**
     * Reads the fields again here, because this runs only after the last upload, so the values
     * sent are those at that moment.
     */
    private void uploadData() {
        showPrompt(new PromptModel("请稍候...",0));
        String productCode= binding.editProductCode.getText().toString().trim();
        String problemDesc = binding.editComment.getText().toString().trim();
        HashMap<String,Object> map = new HashMap<>();
        map.put("SysPinPM","QF");
        map.put("OpType",OP_TYPE);
        map.put("BranchId",userInfo.getBranchCode());
        map.put("Content",problemDesc);
        map.put("ProductCode",productCode);
        map.put("CreateMan",userInfo.getUserCode());
        map.put("Remark", "");
        JSONArray array = new JSONArray();
        // Each photo becomes one JSON object holding the key stored by onPicUploaded. With no
        // photos, Pictures is an empty array.
        for(EditablePicModel item : picModels){
            // The 2 is only a capacity hint, and the map grows to hold its three entries.
            HashMap value = new HashMap(2);
            value.put("FileName",item.getQiniuKey());
            value.put("FileType",1);
            value.put("RetailType",5);
            array.put(new JSONObject(value));
        }
        map.put("Pictures",array);
        doRequest(new RequestJob("SalesWebService.ashx",map));
    }

    /**
     * Asks for an upload token for the "sysimg" bucket. The answer arrives in onRequestResult and
     * is stored in uptoken.
     */
    protected void getUpToken(){
        HashMap<String,Object> map = new HashMap<>(2);
        map.put("OpType","QiniuUpToken");
        map.put("bucket","sysimg");
        doRequest(new RequestJob("SysWebService.ashx",map));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicJob.UploadCompleteEvent event){
        for (EditablePicModel model : picModels){
            if(model.getPath().equals(event.path)){
                model.setUploaded(true);
                model.setQiniuKey(event.uploadedKey);
                break;
            }
        }
        uploadPic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploadError(UploadPicJob.UploadFailEvent event){
        showPromptLong(new PromptModel(getString(R.string.uploadFailed),1));
    }

    /**
     * Starts at most one upload per call, for the first photo not yet uploaded. Example: with
     * three photos and the first done, it uploads the second and shows 2. If every photo is
     * uploaded, or there are none, it posts the complaint right away.
     */
    final void uploadPic(){
        for (EditablePicModel model : picModels){
            if(model.isUploaded())
                continue;
            showPrompt(new PromptModel(String.format(Locale.CHINESE,"正在上传第 %d 张",picModels.indexOf(model) + 1),0));
            mJobManager.addJobInBackground(new UploadPicJob(model.getPath(), uptoken));
            return;
        }
        uploadData();
    }

    /**
     * Compares paths one by one and stops at the first match.
     */
    private boolean containsPhoto(String path) {
        for (EditablePicModel model: picModels){
            if(model.getPath().equals(path)){
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the photo picker with camera and preview. The chosen paths come back to
     * onActivityResult under REQUEST_CHOOSE_PHOTO.
     */
    private void choosePics() {
        PhotoPicker.builder()
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(getContext(), this, REQUEST_CHOOSE_PHOTO);
    }

    /**
     * Starts the ZXing scanner from this fragment. onActivityResult puts the scanned text into the
     * product code field.
     */
    protected void scanCode() {
        IntentIntegrator.forSupportFragment(this).setCaptureActivity(BarCodeScanActivity.class).initiateScan();
    }

}
