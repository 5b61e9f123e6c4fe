/*
 * Animates pager pages by position: a page sliding out to the left keeps full size and opacity,
 * while the page on the right fades and shrinks toward 0.75 in place.
 */
package com.obnevio.erp.widget.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75F;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1.0F) {
            view.setAlpha(0.0F);
        } else if (position <= 0.0F) {
            view.setAlpha(1.0F);
            view.setTranslationX(0.0F);
            view.setScaleX(1.0F);
            view.setScaleY(1.0F);
        } else if (position <= 1.0F) {
            view.setAlpha(1.0F - position);
            view.setTranslationX(pageWidth * -position);
            // At position 0.5 this gives 0.75 + 0.5 * 0.25 = 0.875, rising to 1 at position 0.
            float scaleFactor = 0.75F + (1.0F - Math.abs(position)) * 0.25F;
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0.0F);
        }

    }
}
