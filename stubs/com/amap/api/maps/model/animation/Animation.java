// Stand-in for AMap 3D map (com.amap.api.maps.model.animation.Animation): a marker animation, applied at its end state.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.model.LatLng;

public abstract class Animation {
    private long duration = 250;
    protected Interpolator interpolator = new LinearInterpolator();

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /** Where a marker starting at {@code from} is when the animation ends. */
    public LatLng endPosition(LatLng from) {
        return from;
    }
}
