/*
 * Runs a scan-sign-upload check for a product serial. onStart opens an MQTT connection if none is
 * connected and launches the barcode scanner, asking for the camera first if needed. The scanned
 * JSON fills checkInfo, and the confirm button is enabled only when both its fields are present.
 * Confirm opens a signature screen, and its image is uploaded as a background job. The upload
 * result comes back as an EventBus event, which publishes an MQTT message and then closes the
 * activity. checkInfo is shared across these steps, so signing and publishing rely on a valid scan
 * having come first.
 */
package com.obnevio.erp.ui.information.check;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.michael.ui.SignActivity;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ProductCheckBinding;
import com.obnevio.erp.job.upload.UploadPicsToQiNiu;
import com.obnevio.erp.model.ui.PromptModel;
import com.obnevio.erp.ui.barcode.BarCodeScanActivity;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.utils.MqttHelper;
import com.obnevio.erp.v2.utils.IntentHelper;

import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ProductCheck extends AbsFragment {

    private static final String LOG_TAG = "ProductCheck";
    private ProductCheckBinding binding;

    /**
     * Created in onStart, reused while its client stays connected, and disconnected in onDestroy.
     */
    private MqttHelper helper = null;

    private static final int REQUEST_SIGN_CODE = 101;

    /**
     * Replaced on every handled scan result and never left null by one; the upload key and the
     * published message both read its s_no.
     */
    private CheckInfo checkInfo = null;

    /**
     * Set once the scanner is launched, so onStart does not start another scan automatically when
     * it runs again after the scanner or signature screen returns; the menu action still rescans.
     */
    private boolean scaned = false;

    /**
     * Payload of the scanned code, mapped by fastjson through the JSONField names; for example
     * {"s_no":"A1","u_id":"U7"} yields s_no A1 and u_id U7.
     */
    public static
    class CheckInfo {
        @JSONField(name = "s_no")
        String s_no;

        @JSONField(name = "u_id")
        String u_id;

        public String getS_no() {
            return s_no;
        }

        public void setS_no(String s_no) {
            this.s_no = s_no;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }
    }

    /**
     * For s_no A1 the message goes to topic YXSYERP/Check/uploaded/A1; user_id is the logged-in
     * user's code, not the scanned u_id, and pic_name is the key the job uploaded under.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicsToQiNiu.PicUploaded uploaded) {
        hidePrompt();
        HashMap<String, String> args = new HashMap<>();
        args.put("serial_no", checkInfo.s_no);
        args.put("user_id", userInfo.getUserCode());
        args.put("pic_name",uploaded.dataInfo.key);
        helper.publishData("YXSYERP/Check/uploaded/" + checkInfo.s_no, new JSONObject(args).toString());

        binding.btnConfirm.setText("已确认");

        // The activity is looked up when the delay ends because the fragment may be detached by
        // then.
        S_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null)
                    activity.finish();
            }
        }, 1000);
    }

    /**
     * Only shows a prompt; the confirm button stays as it was, so the user can sign and upload
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicUploaded(UploadPicsToQiNiu.PicUploadFailed picUploadFailed) {
        showPromptShort(new PromptModel("签名上传失败，请重试", 1));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = ProductCheckBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(IntentHelper.signIntent(getContext(), SignActivity.Companion.getSAVE_TYPE_TRANSPARENT()), REQUEST_SIGN_CODE);
            }
        });

        // Stays disabled until a scan yields both s_no and u_id.
        binding.btnConfirm.setEnabled(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (helper == null || !helper.getClient().isConnected()) {
            // The client id comes from the current time in milliseconds, so each new connection
            // gets its own id; 1883 is the standard MQTT port.
            this.helper = new MqttHelper(getContext(), "broker.example", 1883, "", String.valueOf(System.currentTimeMillis()));
        }

        if (!scaned) {
            scanInfo();
        }
    }

    @Override
    public void onDestroy() {
        if (helper != null)
            helper.disConnect();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The item id is the R.integer.action_scan_code resource, which onOptionsItemSelected
        // matches.
        menu.add(0, R.integer.action_scan_code, 0, R.string.titleBarCodeScan).
                setIcon(R.drawable.ic_scan_bg).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.integer.action_scan_code: {
                scanInfo();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Code 1 is the one scanScan-request in scanInfo uses; a denied or cancelled request
            // closes the hosting activity because the check cannot go on without the camera.
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanInfo();
                } else {
                    getActivity().finish();
                }
            }
        }
    }

    private void scanInfo() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The scan is retried from onRequestPermissionsResult once granted, and scaned stays
            // false until then.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            IntentIntegrator.forSupportFragment(this).setCaptureActivity(BarCodeScanActivity.class).initiateScan();
            scaned = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SIGN_CODE: {
                if (resultCode == Activity.RESULT_OK) {
                    showPrompt(new PromptModel("上传签名中...", 0));
                    String realPath = data.getStringExtra(SignActivity.Companion.getEXTRA_BITMAP_PATH());

                    // The key depends only on the serial, e.g. check_A1.jpg, so signing the same
                    // serial again uploads under the same key.
                    String key = "check_" + checkInfo.s_no + ".jpg";
                    mJobManager.addJobInBackground(new UploadPicsToQiNiu(key, realPath));
                }
            }
            break;
            case IntentIntegrator.REQUEST_CODE: {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    String scan = result.getContents();
                    // A cancelled or empty scan becomes "{}", which parses to a CheckInfo with
                    // null fields and so takes the invalid-code branch below.
                    if (TextUtils.isEmpty(scan))
                        scan = "{}";

                    // Codes that are not check-info JSON are treated like an empty scan
                    try {
                        checkInfo = JSON.parseObject(scan, CheckInfo.class);
                    } catch (RuntimeException e) {
                        checkInfo = null;
                    }
                    // A null parse result is replaced too, so the field checks below never
                    // dereference null.
                    if (checkInfo == null)
                        checkInfo = new CheckInfo();
                    Log.i(LOG_TAG, String.format(Locale.CHINA, "Scan result[%s], check info[%s]", scan, checkInfo));

                    // Both fields are required; an invalid scan disables the button even after an
                    // earlier valid one, since checkInfo has already been replaced.
                    if (TextUtils.isEmpty(checkInfo.s_no) || TextUtils.isEmpty(checkInfo.u_id)) {
                        binding.btnConfirm.setEnabled(false);
                        showSnackBarShort(R.string.invalid_qrcode, null, null);
                        return;
                    } else {
                        binding.tvSerialNo.setText(getString(R.string.serial_no, checkInfo.s_no));
                        binding.tvUsername.setText(getString(R.string.scan_name, usernameOf(checkInfo.u_id)));

                        binding.btnConfirm.setEnabled(true);
                    }
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resolves the scanned user id to a display name through the base class's contact lookup.
     */
    private String usernameOf(String user_id) {
        return getContact(user_id).getCName();
    }

}
