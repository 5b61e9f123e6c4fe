/*
 * Three stages of a screenshot request: start, bitmap, or failure reason.
 */
package com.pgyersdk.b.b;

import android.graphics.Bitmap;

import com.pgyersdk.b.a.CaptureFailure;

public interface CaptureCallback {
    void onStart();

    void onSuccess(Bitmap bitmap);

    void onFailure(CaptureFailure failure);
}
