// Stand-in for SmartTable 2.2 (com.bin.david.form.utils.DrawUtils): measuring and drawing lines of text.
package com.bin.david.form.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class DrawUtils {
    public static int getMultiTextWidth(Paint paint, String[] values) {
        float max = 0;
        for (String value : values) max = Math.max(max, paint.measureText(value));
        return (int) Math.ceil(max);
    }

    public static int getMultiTextHeight(Paint paint, String[] values) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil((fm.descent - fm.ascent) * values.length);
    }

    /** Draws the lines centred vertically in the rect, aligned by the paint's text alignment. */
    public static void drawMultiText(Canvas c, Paint paint, Rect rect, String[] values) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float top = rect.centerY() - lineHeight * values.length / 2f;
        float x;
        switch (paint.getTextAlign()) {
            case LEFT:
                x = rect.left;
                break;
            case RIGHT:
                x = rect.right;
                break;
            default:
                x = rect.centerX();
        }
        for (int i = 0; i < values.length; i++) {
            c.drawText(values[i], x, top + lineHeight * i - fm.ascent, paint);
        }
    }
}
