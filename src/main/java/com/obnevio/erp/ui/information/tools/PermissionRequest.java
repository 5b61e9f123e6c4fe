/*
 * Runs an action that needs the camera permission, and asks for the permission first when it is
 * not yet granted.
 */
package com.obnevio.erp.ui.information.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionRequest {
    public PermissionRequest() {

    }

    public static void requestCameraPermission(Activity activity, PermissionRequestCallback requestCallback) {
        int hasCameraPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        // When the permission is missing, the callback is not run here. The system's answer
        // arrives in the activity's onRequestPermissionsResult with request code 1, so any
        // follow-up has to happen there.
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            //申请相机权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            requestCallback.callback();
        }
    }

    public interface PermissionRequestCallback {
        void callback();
    }
}
