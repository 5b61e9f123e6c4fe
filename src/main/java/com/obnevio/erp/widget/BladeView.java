/*
 * Draws a string array as equal rows stacked down the view's height and reports the string under
 * the finger on down and move. setList swaps the array and redraws, with null becoming empty;
 * while empty, nothing is drawn and touches are not consumed.
 */
package com.obnevio.erp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The index strip beside the contact list: one letter a row; touching a letter reports it.
 */
public class BladeView extends View {

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    private String[] list = new String[0];
    private OnItemClickListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BladeView(Context context) {
        this(context, null);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setList(String[] list) {
        this.list = list == null ? new String[0] : list;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (list.length == 0) {
            return;
        }
        // Each row gets an equal share of the height, e.g. 260 px over 26 entries is 10 px a row.
        float rowHeight = (float) getHeight() / list.length;
        for (int i = 0; i < list.length; i++) {
            // The baseline sits at the row's middle plus a third of the text size, which centres
            // the glyphs roughly on the row.
            canvas.drawText(list[i], getWidth() / 2f, rowHeight * i + rowHeight / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (list.length == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The index is the touch's fraction of the height times the count, e.g. y = 55 of 260
            // with 26 entries gives 5.5, truncated to 5; drags above or below the view give
            // out-of-range indexes, which are skipped.
            int index = (int) (event.getY() / getHeight() * list.length);
            if (index >= 0 && index < list.length && listener != null) {
                listener.onItemClick(list[index]);
            }
        }
        // Consuming the gesture keeps MOVE events coming, so dragging along the strip reports each
        // row it passes.
        return true;
    }
}
