// Stand-in for AMap 3D map (com.amap.api.maps.model.BitmapDescriptor): a bitmap, a drawable resource or a marker hue.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resId;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, int resId, float hue) {
        this.bitmap = bitmap;
        this.resId = resId;
        this.hue = hue;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResId() {
        return resId;
    }

    public float getHue() {
        return hue;
    }
}
