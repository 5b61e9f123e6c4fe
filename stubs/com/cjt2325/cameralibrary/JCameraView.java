// Stand-in for the cjt2325 camera library's JCameraView: no camera; the shutter button "captures" a plain grey bitmap.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    private final TextView tip;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;
    private JCameraListener cameraListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        bar.addView(button("返回", () -> { if (leftClickListener != null) leftClickListener.onClick(); }));
        bar.addView(button("拍照", this::capture));
        bar.addView(button("相册", () -> { if (rightClickListener != null) rightClickListener.onClick(); }));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private Button button(String text, Runnable action) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(v -> action.run());
        return b;
    }

    private void capture() {
        if (cameraListener == null) return;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        cameraListener.captureSuccess(bitmap);
    }

    // No recording here: duration, video path, features and quality have nothing to act on.
    public void setDuration(int duration) {
    }

    public void setSaveVideoPath(String path) {
    }

    public void setFeatures(int state) {
    }

    public void setMediaQuality(int quality) {
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        rightClickListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    /**
     * The listener is dropped, so no error or audio permission failure is ever reported, unlike
     * the library.
     */
    public void setErrorLisenter(ErrorListener listener) {
    }

    /**
     * Does nothing here, where the library starts the camera preview on resume and releases the
     * camera on pause.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
