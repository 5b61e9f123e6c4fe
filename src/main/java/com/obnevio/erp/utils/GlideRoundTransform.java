/*
 * A Glide bitmap transformation that centre-crops to the requested size, then rounds the corners
 * by a radius fixed at construction. The radius is part of equals, hashCode and the disk cache
 * key, so images cached with one radius are not reused for another.
 */
package com.obnevio.erp.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Centre-crops the image and rounds its corners by 4dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.obnevio.erp.utils.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(Context context) {
        // Converts 4dp to pixels with the screen density, e.g. density 3.0 gives 12 px.
        radius = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the final output bounds rather than on the
        // source edges.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
