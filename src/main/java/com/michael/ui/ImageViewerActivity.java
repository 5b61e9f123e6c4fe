/*
 * Shows one contract image from the files server and lets the user add an official seal photo and
 * a drawn signature, then saves both to a web service. The seal comes from the photo picker under
 * request 2222 and the signature from SignActivity under request 1111. Each result is uploaded by
 * a background job, and the upload event stores the returned key. Once the signature upload
 * returns with both keys set, uploadData sends Id, SignFile and SupplierFile to the endpoint
 * picked by opType. The save reply arrives as an event, is filtered by OpType and may replace the
 * shown image.
 */
package com.michael.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.birbit.android.jobqueue.JobManager;
import com.obnevio.erp.AbsActivity;
import com.obnevio.erp.App;
import com.obnevio.erp.job.http.RequestJob;
import com.obnevio.erp.job.upload.UploadPicsToQiNiu;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.fragment.ImagePagerFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageViewerActivity extends AbsActivity {
    public static final String EXTRA_FILE_PATH = "com.yx.EXTRA_FILE_PATH";
    public static final String EXTRA_ID = "com.yx.EXTRA_ID";
    public static final String EXTRA_OP_TYPE = "com.yx.EXTRA_OP_TYPE";
    private static final String TAG = ImageViewerActivity.class.getSimpleName();

    private ImagePagerFragment pagerFragment;
    private String filePath;

    /**
     * Set lazily in uploadPic. uploadData uses it without a null check and is only reached from
     * onPicsUploaded, after uploadPic has set it.
     */
    private JobManager jobManager;

    private String supplierKey;  // 获取的资源ID
    private String signKey;
    private String supplierPath; // 文件路径
    /**
     * Filled from SignActivity's result and compared with upload events to tell which key has
     * arrived.
     */
    private String signPath;
    private String id;

    /**
     * Picks both the web service file in uploadData and the OpType sent with the save; onCreate
     * closes the screen when it is missing.
     */
    private String opType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obnevio.erp.R.layout.activity_image_viewer);

        opType = getIntent().getStringExtra(EXTRA_OP_TYPE);
        // An empty type only schedules finish one second later, so the rest of onCreate still runs
        // with a missing opType.
        if(TextUtils.isEmpty(opType)){
            showPromptLong(new PromptModel("错误", 1));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }

        // The pager is declared in the layout, so it is looked up by id rather than created.
        if (pagerFragment == null) {
            pagerFragment = (ImagePagerFragment) getSupportFragmentManager().findFragmentById(com.obnevio.erp.R.id.photoPagerFragment);
        }

        Toolbar toolbar = findViewById(com.yx.common.R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(25.0f);
            }
            actionBar.setTitle("合同");
        }

        Button fabSign = findViewById(com.obnevio.erp.R.id.fabSign);
        fabSign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sign();
            }
        });

        Intent intent = getIntent();
        // The extra is a path relative to the files server; an extra of "a/b.jpg" becomes the
        // server prefix plus a/b.jpg, shown as the only page.
        filePath = "http://files.erp.example/" + intent.getStringExtra(EXTRA_FILE_PATH);
        id = intent.getStringExtra(EXTRA_ID);

        ArrayList<String> photos = new ArrayList<>(1);
        photos.add(filePath);
        pagerFragment.setPhotos(photos, 0);

        // A missing id only warns; uploadData still sends whatever id holds.
        if (TextUtils.isEmpty(id)) {
            showPrompt(new PromptModel("ID 错误", 1));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == com.obnevio.erp.R.id.menu_official_seal) {
            // Only Android M and later are asked at run time; when the request is made, the picker
            // is not opened on the same tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission()) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                // One photo, with camera and preview; it returns to onActivityResult under 2222 as
                // the seal image.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(true)
                        .start(ImageViewerActivity.this, 2222);
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected boolean hasPermission() {
        return ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.obnevio.erp.R.menu.official_seal, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first, then the default back handling runs.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1111 comes from sign() and 2222 from the photo
        // picker. These codes must stay in step with the start calls.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1111) {
                // The bitmap path saved by SignActivity; uploading it is what later triggers the
                // save.
                signPath = data.getStringExtra(SignActivity.Companion.getEXTRA_BITMAP_PATH());
                Log.d(TAG, "Sign path: " + signPath);
                uploadPic(signPath);
            } else if (requestCode == 2222) {
                // The photo you choose is official seal of us.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // If the picker returns an empty list, the earlier supplierPath stays and is
                // uploaded again.
                if (photos.size() != 0) {
                    supplierPath = photos.get(0);
                }
                uploadPic(supplierPath);
            }
        }
    }

    /**
     * Runs on the main thread for each finished upload batch. A seal match stores supplierKey and
     * returns early, so picking a seal never saves by itself. A signature match stores signKey and
     * falls through to uploadData. A batch matching neither path still reaches uploadData, whose
     * checks then show a prompt instead of saving.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicsUploaded(UploadPicsToQiNiu.AllPicUploaded event) {
        for (UploadPicsToQiNiu.DataInfo info : event.dataInfos) {
            if (info.path.equals(supplierPath)) {
                supplierKey = info.key;
                hidePrompt();
                showSnackBarShort("上传公章成功", null, null);
                return;
            }
            if (info.path.equals(signPath)) {
                signKey = info.key;
                break;
            }
        }
        uploadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestResult(RequestResult result) {
        // Reads the top-level OpType key, which createParams also sets; this local hides the field
        // of the same name.
        String opType = (String) result.requestJob.getParams().get("OpType");

        // Only the three save types are handled; other request results posted to this subscriber
        // are ignored.
        switch (opType) {
            case "UpdateSC_PurchaseContractSign":
            case "UpdateSC_BuyPlanSign":
            case "UpdateFX_DeliveryContractSign":
                hidePrompt();
                parseSaveResult(result);
                break;
        }
    }

    /**
     * 保存提示
     */
    private void parseSaveResult(RequestResult result) {
        // Success needs both HTTP 200 and IsSuccess true in the JSON body; anything else shows an
        // error.
        if (result.resultCode == 200) {
            try {
                if (result.response.result.getBoolean("IsSuccess")) {
                    showPromptShort(new PromptModel("保存成功", 2));
                    // Result holds the saved file path relative to the files server; when it is
                    // non-empty the pager reloads to show the signed document.
                    String filePath = result.response.result.getString("Result");
                    if (!TextUtils.isEmpty(filePath)) {
                        ArrayList<String> photos = new ArrayList<>(1);
                        photos.add("http://files.erp.example/" + filePath);
                        pagerFragment.setPhotos(photos, 0);
                    }
                    this.filePath = filePath;

                } else {
                    // The server's Message text is shown as given.
                    showPromptShort(new PromptModel(String.format(Locale.CHINESE, "%s", result.response.result.getString("Message")), 1));
                }
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(com.obnevio.erp.R.string.requestError), e.getMessage()), null, null);
            }
        } else {
            // For a non-200 result the text comes from result.exception.
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(com.obnevio.erp.R.string.requestError), result.exception.getMessage()), null, null);
        }
    }

    private void uploadData() {
        // Both pairs are checked on every call, so the seal must be uploaded before the signature,
        // which is the order sign() enforces.
        if (TextUtils.isEmpty(supplierPath) || TextUtils.isEmpty(supplierKey)) {
            showPromptShort(new PromptModel("请上传公章", 1));
            return;
        }

        if (TextUtils.isEmpty(signPath) || TextUtils.isEmpty(signKey)) {
            showPromptShort(new PromptModel("上传错误", 1));
            return;
        }

        // A blocking prompt stays up until onRequestResult hides it.
        showPrompt(new PromptModel("", 0));

        HashMap<String, String> params = new HashMap<>();

        params.put("Id", id);
        params.put("SignFile", signKey);
        params.put("SupplierFile", supplierKey);

        String fileName = "";
        JSONObject jsonObject = new JSONObject(params);
        // Purchase contract and buy plan go to the SC service, delivery contract to the sales
        // service; any other opType leaves fileName empty.
        switch (opType) {
            case "UpdateSC_PurchaseContractSign":
            case "UpdateSC_BuyPlanSign":
                fileName = "SCWebService.ashx";
                break;
            case "UpdateFX_DeliveryContractSign":
                fileName = "SalesWebService.ashx";
                break;
        }
        jobManager.addJobInBackground(new RequestJob(fileName, createParams(opType, jsonObject)));
    }

    /**
     * For method M and data D this returns {params: {Data: D, OpType: M}, OpType: M}, with the
     * inner map turned into a JSONObject.
     */
    protected final HashMap<String, Object> createParams(String method, JSONObject param) {
        HashMap<String, Object> pendingParams = new HashMap<>();
        pendingParams.put("Data", param);
        pendingParams.put("OpType", method);

        HashMap<String, Object> values = new HashMap<>(2);
        values.put("params", new JSONObject(pendingParams));
        values.put("OpType", method);

        return values;
    }

    private void uploadPic(String path) {
        // The job manager comes from the App instance on first use.
        if (jobManager == null)
            jobManager = ((App) getApplication()).getJobManager();
        final ArrayList<String> list = new ArrayList<>(1);
        list.add(path);
        showPrompt(new PromptModel("正在上传", 0));
        // No callbacks are passed; onPicsUploaded receives the AllPicUploaded event for this
        // single-path list.
        UploadPicsToQiNiu info = new UploadPicsToQiNiu(null, null, list);
        info.compress = false;
        jobManager.addJobInBackground(info);
    }

    private void sign() {
        // Until supplierPath is set, the signature pad is not opened and the seal picker is shown
        // instead.
        if (TextUtils.isEmpty(supplierPath)) {
            showSnackBarShort("先上传公章", null, null);

            // 先上传公章，延迟一秒执行
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(true)
                            .start(ImageViewerActivity.this, 2222);
                }
            }, 1000);
        } else {
            // SignActivity is asked for a transparent save; its bitmap path returns under 1111.
            startActivityForResult(IntentHelper.signIntent(this, SignActivity.Companion.getSAVE_TYPE_TRANSPARENT()), 1111);
        }
    }
}
