// Stand-in for SmartTable 2.2 (com.bin.david.form.data.format.draw.BitmapDrawFormat): a cell's bitmap, fitted and centred.
package com.bin.david.form.data.format.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;

public abstract class BitmapDrawFormat<T> implements IDrawFormat<T> {
    private final int imageWidth;
    private final int imageHeight;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public BitmapDrawFormat(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public int measureWidth(Column<T> column, int position, TableConfig config) {
        return imageWidth;
    }

    @Override
    public int measureHeight(Column<T> column, int position, TableConfig config) {
        return imageHeight;
    }

    protected abstract Bitmap getBitmap(T t, String value, int position);

    @Override
    public void draw(Canvas c, Rect rect, CellInfo<T> cellInfo, TableConfig config) {
        Bitmap bitmap = getBitmap(cellInfo.data, cellInfo.value, cellInfo.row);
        if (bitmap == null) return;
        float scale = Math.min(1f, Math.min(imageWidth / (float) bitmap.getWidth(), imageHeight / (float) bitmap.getHeight()))
                * config.getZoom();
        int w = (int) (bitmap.getWidth() * scale), h = (int) (bitmap.getHeight() * scale);
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dst.set(rect.centerX() - w / 2, rect.centerY() - h / 2, rect.centerX() + w / 2, rect.centerY() + h / 2);
        Paint paint = config.getPaint();
        c.drawBitmap(bitmap, src, dst, paint);
    }
}
