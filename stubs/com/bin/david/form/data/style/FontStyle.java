// Stand-in for SmartTable 2.2 (com.bin.david.form.data.style.FontStyle): text size, colour and alignment for a paint.
package com.bin.david.form.data.style;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

import com.bin.david.form.utils.DensityUtils;

public class FontStyle {
    private static int defaultTextSize = (int) (13 * Resources.getSystem().getDisplayMetrics().scaledDensity);
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#636363");

    /** In px; -1 follows the shared default, read when the paint is filled. */
    private int textSize = -1;
    private int textColor = DEFAULT_TEXT_COLOR;
    private Paint.Align align = Paint.Align.CENTER;

    public FontStyle() {
    }

    public FontStyle(Context context, int sp, int textColor) {
        this.textSize = DensityUtils.sp2px(context, sp);
        this.textColor = textColor;
    }

    public static void setDefaultTextSize(int defaultTextSize) {
        FontStyle.defaultTextSize = defaultTextSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void fillPaint(Paint paint) {
        paint.setColor(textColor);
        paint.setTextAlign(align);
        paint.setTextSize(textSize >= 0 ? textSize : defaultTextSize);
        paint.setStyle(Paint.Style.FILL);
    }
}
