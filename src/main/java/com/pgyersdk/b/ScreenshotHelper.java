/*
 * Process-wide singleton that takes a screenshot of the most recently supplied activity and
 * reports the result through a CaptureCallback. getInstance creates the helper or swaps in the new
 * activity, capture installs a Handler whose messages carry the Bitmap, and doCapture passes the
 * activity, the views to ignore and that handler to ScreenshotCapturer. A null bitmap or a thrown
 * exception reaches the callback as onFailure.
 */
package com.pgyersdk.b;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pgyersdk.b.a.CaptureFailure;
import com.pgyersdk.b.a.NoActivityException;
import com.pgyersdk.b.b.CaptureCallback;
import com.pgyersdk.b.c.ScreenshotCapturer;

public class ScreenshotHelper {
    @NonNull
    private ScreenshotCapturer capturer;
    @NonNull
    private ActivityHolder activityHolder = new ActivityHolder();
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ScreenshotHelper instance;
    private Handler handler;
    public CaptureCallback callback;
    /**
     * Timestamp of the latest doCapture call, shared by all callers.
     */
    public static long captureTime;


    private ScreenshotHelper(@NonNull Activity activity) {
        this.activityHolder.setActivity(activity);
        // Construction needs a live activity; createCapturer throws otherwise.
        this.capturer = this.createCapturer();
    }

    /**
     * The first call builds the helper for this activity; every later call only replaces the held
     * activity, so the instance always targets the latest one.
     */
    public static ScreenshotHelper getInstance(@NonNull Activity activity) {
        if (instance == null) {
            synchronized (ScreenshotHelper.class) {
                if (instance == null) {
                    instance = new ScreenshotHelper(activity);
                } else {
                    instance.updateActivity(activity);
                }
            }
        } else {
            instance.updateActivity(activity);
        }

        return instance;
    }

    /**
     * Returns the singleton for chaining; only one callback is kept, so a later call replaces the
     * earlier one.
     */
    protected ScreenshotHelper setCallback(@NonNull CaptureCallback callback) {
        this.callback = callback;
        return instance;
    }

    private void updateActivity(@NonNull Activity activity) {
        this.activityHolder.setActivity(activity);
    }

    private ScreenshotCapturer createCapturer() {
        if (this.activityHolder.getActivity() == null) {
            throw new IllegalArgumentException("Your Acticity may be destroyed");
        } else {
            return new ScreenshotCapturer();
        }
    }

    public void capture() {
        this.capture((View[])null);
    }

    public void capture(View[] ignoreViews) {
        // A Handler built with no arguments binds to the calling thread's Looper, so capture must
        // run on a looper thread such as the main thread, which is also where the result messages
        // are delivered.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bitmap bitmap = (Bitmap)msg.obj;
                if (bitmap != null) {
                    if (ScreenshotHelper.this.callback != null) {
                        ScreenshotHelper.this.callback.onSuccess(bitmap);
                    }
                } else if (ScreenshotHelper.this.callback != null) {
                    ScreenshotHelper.this.callback.onFailure(new CaptureFailure("Sorry,Capture is failed."));
                }

            }
        };
        this.doCapture(ignoreViews);
    }

    /**
     * Calling this directly reuses the handler from the last capture call, or null if capture
     * never ran. It throws NoActivityException when the held activity is gone, and onStart is sent
     * before the capture begins.
     */
    public void doCapture(@Nullable View[] ignoreViews) {
        captureTime = System.currentTimeMillis();
        Activity activity = this.activityHolder.getActivity();
        if (activity == null) {
            throw new NoActivityException("");
        } else {
            if (this.callback != null) {
                this.callback.onStart();
            }

            try {
                this.capturer.capture(activity, ignoreViews, this.handler);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onFailure(new CaptureFailure("Sorry,Capture is failed."));
                }
            }

        }
    }
}
