// Stand-in for SmartTable 2.2 (com.bin.david.form.data.format.bg.IBackgroundFormat).
package com.bin.david.form.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface IBackgroundFormat {
    void drawBackground(Canvas canvas, Rect rect, Paint paint);
}
