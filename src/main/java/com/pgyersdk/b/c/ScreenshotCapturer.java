package com.pgyersdk.b.c;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Draws the activity's window into a bitmap, with the ignored views hidden while it is drawn, and
 * sends the bitmap (null when the window has no size yet) to the handler as Message.obj.
 */
public class ScreenshotCapturer {

    public void capture(Activity activity, View[] ignoreViews, Handler handler) {
        View decorView = activity.getWindow().getDecorView();
        Bitmap bitmap = null;
        if (decorView.getWidth() > 0 && decorView.getHeight() > 0) {
            int[] visibilities = new int[ignoreViews == null ? 0 : ignoreViews.length];
            for (int i = 0; i < visibilities.length; i++) {
                visibilities[i] = ignoreViews[i].getVisibility();
                ignoreViews[i].setVisibility(View.INVISIBLE);
            }
            bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
            decorView.draw(new Canvas(bitmap));
            for (int i = 0; i < visibilities.length; i++) {
                ignoreViews[i].setVisibility(visibilities[i]);
            }
        }
        handler.sendMessage(Message.obtain(handler, 0, bitmap));
    }
}
