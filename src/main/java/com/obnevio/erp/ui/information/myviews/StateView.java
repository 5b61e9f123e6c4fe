package com.obnevio.erp.ui.information.myviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round mark of one signing step; backGroundState is a SignInfo state: 0 disagree (red), 1 agree
 * (green), 2 waiting (grey), 3 terminated (orange).
 */
public class StateView extends View {
    private static final int[] COLORS = {0xFFF44336, 0xFF4CAF50, 0xFFBDBDBD, 0xFFFF9800};
    public int backGroundState;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(backGroundState >= 0 && backGroundState < COLORS.length ? COLORS[backGroundState] : Color.GRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
