/*
 * Keeps an activity only through a weak reference, so the holder never keeps the activity from
 * being garbage-collected, and hands it back only while it is still usable.
 */
package com.pgyersdk.b;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class ActivityHolder {
    @NonNull
    private WeakReference<Activity> activityRef;

    public void setActivity(@NonNull Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @NonNull
    public Activity getActivity() {
        // Returns null when no activity was set, when the reference was cleared, or when the
        // activity is finishing or destroyed.
        if (this.activityRef == null) {
            return null;
        } else {
            Activity activity = this.activityRef.get();
            return this.isActivityAlive(activity) ? activity : null;
        }
    }

    private boolean isActivityAlive(@NonNull Activity activity) {
        if (activity == null) {
            return false;
        } else {
            // isDestroyed exists only from API 17, so older devices check isFinishing alone.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? !activity.isFinishing() && !activity.isDestroyed() : !activity.isFinishing();
        }
    }
}
