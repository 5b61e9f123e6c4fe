// Stand-in for SmartTable 2.2 (com.bin.david.form.data.format.bg.ICellBackgroundFormat).
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface ICellBackgroundFormat<T> {
    void drawBackground(Canvas canvas, Rect rect, T t, Paint paint);

    /** 0 keeps the text style's colour. */
    int getTextColor(T t);
}
