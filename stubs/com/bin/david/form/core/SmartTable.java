// Stand-in for SmartTable 2.2 (com.bin.david.form.core.SmartTable): lays out and draws titles and cells, scrolls, zooms, reports taps.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DrawUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SmartTable<T> extends View {
    private final TableConfig config = new TableConfig();
    private final IDrawFormat defaultDrawFormat = new TextDrawFormat();
    private final Paint linePaint = new Paint();
    private final Rect rect = new Rect();
    private final CellInfo cellInfo = new CellInfo();
    private TableData<T> tableData;
    private boolean zoom;
    private float maxZoom = 2f;
    private float minZoom = 0.5f;

    // Layout at zoom 1: the leaf columns with their widths, the header levels and row heights.
    private final List<Column> leaves = new ArrayList<>();
    private final List<Integer> leafLevels = new ArrayList<>();
    private int[] widths = new int[0];
    private int[] rowHeights = new int[0];
    private int titleHeight;
    private int levelHeight;
    private int levels;
    private float scrollX;
    private float scrollY;

    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every cell and title border uses this fixed grey line, where SmartTable takes its grid
        // lines from the config's grid styles.
        linePaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        linePaint.setStyle(Paint.Style.STROKE);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollBy(dx, dy);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoom) return false;
                config.zoom = Math.max(minZoom, Math.min(maxZoom, config.zoom * detector.getScaleFactor()));
                scrollBy(0, 0);
                return true;
            }
        });
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        // Callers set the data from worker threads too, as SmartTable takes it: the table is then laid out on the view's thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> setTableData(getTableData()));
            return;
        }
        scrollX = scrollY = 0;
        layoutTable();
        requestLayout();
        invalidate();
    }

    public TableConfig getConfig() {
        return config;
    }

    public boolean isZoom() {
        return zoom;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    public void setZoom(boolean zoom, float maxZoom, float minZoom) {
        this.zoom = zoom;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
    }

    private void layoutTable() {
        leaves.clear();
        leafLevels.clear();
        levels = 0;
        if (tableData == null) {
            widths = rowHeights = new int[0];
            return;
        }
        for (Column column : tableData.getColumns()) addLeaves(column, 0);
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        levelHeight = (int) Math.ceil(fm.descent - fm.ascent) + 2 * config.getColumnTitleVerticalPadding();
        titleHeight = config.isShowTableTitle() && tableData.getTableName() != null && !tableData.getTableName().isEmpty()
                ? levelHeight : 0;
        List<T> rows = tableData.getT();
        widths = new int[leaves.size()];
        rowHeights = new int[rows.size()];
        for (int c = 0; c < leaves.size(); c++) {
            Column column = leaves.get(c);
            column.fillData(rows);
            config.getColumnTitleStyle().fillPaint(paint);
            int width = (int) paint.measureText(name(column)) + 2 * config.getColumnTitleHorizontalPadding();
            IDrawFormat format = drawFormat(column);
            for (int r = 0; r < rows.size(); r++) {
                width = Math.max(width, format.measureWidth(column, r, config) + 2 * config.getHorizontalPadding());
                rowHeights[r] = Math.max(rowHeights[r], format.measureHeight(column, r, config) + 2 * config.getVerticalPadding());
            }
            widths[c] = width;
        }
    }

    private void addLeaves(Column column, int level) {
        levels = Math.max(levels, level + 1);
        if (column.isParent()) {
            for (Object child : column.getChildren()) addLeaves((Column) child, level + 1);
        } else {
            leaves.add(column);
            leafLevels.add(level);
        }
    }

    private IDrawFormat drawFormat(Column column) {
        return column.getDrawFormat() != null ? column.getDrawFormat() : defaultDrawFormat;
    }

    private static String name(Column column) {
        return column.getColumnName() == null ? "" : column.getColumnName();
    }

    private int headerHeight() {
        return titleHeight + levels * levelHeight;
    }

    private int tableWidth() {
        int w = 0;
        for (int width : widths) w += width;
        return w;
    }

    private int tableHeight() {
        int h = headerHeight();
        for (int height : rowHeights) h += height;
        return h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        layoutTable();
        setMeasuredDimension(resolveSize(tableWidth(), widthMeasureSpec), resolveSize(tableHeight(), heightMeasureSpec));
    }

    private void scrollBy(float dx, float dy) {
        float z = config.getZoom();
        scrollX = Math.max(0, Math.min(scrollX + dx, tableWidth() * z - getWidth()));
        scrollY = Math.max(0, Math.min(scrollY + dy, tableHeight() * z - getHeight()));
        if (dx != 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    /** Left edges on screen: a fixed column stops at the left side once it would scroll past it. */
    private float[] columnLefts() {
        float z = config.getZoom();
        float[] lefts = new float[leaves.size()];
        float x = 0, fixedWidth = 0;
        for (int c = 0; c < leaves.size(); c++) {
            lefts[c] = x * z - scrollX;
            if (leaves.get(c).isFixed()) {
                lefts[c] = Math.max(lefts[c], fixedWidth);
                fixedWidth = lefts[c] + widths[c] * z;
            }
            x += widths[c];
        }
        return lefts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) return;
        float z = config.getZoom();
        float[] lefts = columnLefts();
        Paint paint = config.getPaint();
        // cells: the scrolled columns first, then the fixed ones over them
        float top = headerHeight() * z - scrollY;
        for (int pass = 0; pass < 2; pass++) {
            for (int c = 0; c < leaves.size(); c++) {
                Column column = leaves.get(c);
                if (column.isFixed() != (pass == 1)) continue;
                float y = top;
                for (int r = 0; r < rowHeights.length; r++) {
                    rect.set((int) lefts[c], (int) y, (int) (lefts[c] + widths[c] * z), (int) (y + rowHeights[r] * z));
                    y += rowHeights[r] * z;
                    if (rect.bottom < headerHeight() * z || rect.top > getHeight()) continue;
                    cellInfo.set(column, column.getDatas().get(r), column.format(r), c, r);
                    if (pass == 1) {
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(rect, paint);
                    }
                    if (config.getContentCellBackgroundFormat() != null) {
                        config.getContentCellBackgroundFormat().drawBackground(canvas, rect, cellInfo, paint);
                    }
                    drawFormat(column).draw(canvas, rect, cellInfo, config);
                    canvas.drawRect(rect, linePaint);
                }
            }
        }
        // titles stay at the top while the rows scroll under them
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, getWidth(), headerHeight() * z, paint);
        if (titleHeight > 0) {
            rect.set(0, 0, getWidth(), (int) (titleHeight * z));
            drawTitle(canvas, rect, tableData.getTableName(), config.getTableTitleStyle());
        }
        int start = 0;
        for (Column column : tableData.getColumns()) start = drawHeader(canvas, column, 0, start, lefts);
    }

    /** Draws a column title over its leaves, then its sub-columns; returns the index of the next leaf. */
    private int drawHeader(Canvas canvas, Column column, int level, int firstLeaf, float[] lefts) {
        float z = config.getZoom();
        int end = firstLeaf;
        if (column.isParent()) {
            for (Object child : column.getChildren()) end = drawHeader(canvas, (Column) child, level + 1, end, lefts);
        } else {
            end = firstLeaf + 1;
        }
        if (end == firstLeaf) return end;
        int bottomLevel = column.isParent() ? level + 1 : levels;
        float right = lefts[end - 1] + widths[end - 1] * z;
        rect.set((int) lefts[firstLeaf], (int) ((titleHeight + level * levelHeight) * z),
                (int) right, (int) ((titleHeight + bottomLevel * levelHeight) * z));
        drawTitle(canvas, rect, name(column), config.getColumnTitleStyle());
        return end;
    }

    private void drawTitle(Canvas canvas, Rect rect, String text, FontStyle style) {
        Paint paint = config.getPaint();
        if (config.getColumnTitleBackground() != null) config.getColumnTitleBackground().drawBackground(canvas, rect, paint);
        style.fillPaint(paint);
        paint.setTextSize(paint.getTextSize() * config.getZoom());
        DrawUtils.drawMultiText(canvas, paint, rect, new String[]{text});
        canvas.drawRect(rect, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        if (tableData == null) return;
        float z = config.getZoom();
        float[] lefts = columnLefts();
        int col = -1;
        for (int pass = 1; pass >= 0 && col < 0; pass--) {
            for (int c = 0; c < leaves.size(); c++) {
                if (leaves.get(c).isFixed() == (pass == 1) && x >= lefts[c] && x < lefts[c] + widths[c] * z) {
                    col = c;
                    break;
                }
            }
        }
        if (col < 0) return;
        Column column = leaves.get(col);
        if (y < headerHeight() * z) {
            if (tableData.getOnColumnClickListener() != null) tableData.getOnColumnClickListener().onClick(column, col);
            return;
        }
        float rowTop = headerHeight() * z - scrollY;
        for (int row = 0; row < rowHeights.length; row++) {
            float rowBottom = rowTop + rowHeights[row] * z;
            if (y >= rowTop && y < rowBottom) {
                String value = column.format(row);
                Object data = column.getDatas().get(row);
                if (column.getOnColumnItemClickListener() != null) {
                    column.getOnColumnItemClickListener().onClick(column, value, data, row);
                }
                if (tableData.getOnItemClickListener() != null) {
                    tableData.getOnItemClickListener().onClick(column, value, (T) data, col, row);
                }
                if (tableData.getOnRowClickListener() != null) {
                    tableData.getOnRowClickListener().onClick(column, tableData.getT().get(row), col, row);
                }
                return;
            }
            rowTop = rowBottom;
        }
    }
}
