/*
 * Two offsets, offsetX and offsetY, hold how far the body is scrolled. Each drag, fling frame or
 * data change requests a layout, and onLayout rebuilds the child list from the adapter at those
 * offsets. Touches reach onTouchEvent when no child takes the down, or once onInterceptTouchEvent
 * sees a move past the touch slop. Drags shift the offsets directly, and a release starts an
 * OverScroller fling that computeScroll plays back frame by frame.
 */
package com.michael.sticktableview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import com.michael.sticktableview.adapter.TableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A table whose header row (row -1) and first column (column -1) stay in place while the body
 * scrolls in both directions. Only the cells in view are laid out; their views go back to the
 * Recycler, per view type, on every layout, until another adapter is set.
 */
public class StickTableView extends ViewGroup {
    private TableAdapter adapter;
    private Recycler recycler;
    /**
     * Holds the view type of each child at that child's index; only addCell adds children, so both
     * lists stay the same length for onLayout.
     */
    private final List<Integer> childTypes = new ArrayList<>();
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    private int offsetX, offsetY;
    private float lastX, lastY;
    private boolean dragging;
    private final int touchSlop;
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }
    };

    public StickTableView(Context context) {
        this(context, null);
    }

    public StickTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
    }

    public void setAdapter(TableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        // The shown cells are of the old adapter's types, so they are dropped, not recycled for the new one.
        removeAllViewsInLayout();
        childTypes.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            // The pool is sized by the new adapter's type count; with a null adapter the old pool
            // stays, but onLayout returns before using it.
            recycler = new Recycler(adapter.getViewTypeCount());
        }
        offsetX = 0;
        offsetY = 0;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every shown cell goes back to its type's pool before the visible set is built again, so
        // addCell can hand it out as a convert view; cells of the ignored type are dropped.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            int type = childTypes.get(i);
            if (type != TableAdapter.IGNORE_ITEM_VIEW_TYPE) {
                recycler.addRecycledView(getChildAt(i), type);
            }
        }
        removeAllViewsInLayout();
        childTypes.clear();
        if (adapter == null) {
            return;
        }
        int rows = adapter.getRowCount();
        int columns = adapter.getColumnCount();
        // Index 0 holds the header row / first column, index i + 1 holds body row / column i.
        widths = new int[columns + 1];
        heights = new int[rows + 1];
        for (int c = -1; c < columns; c++) widths[c + 1] = adapter.getWidth(c);
        for (int row = -1; row < rows; row++) heights[row + 1] = adapter.getHeight(row);
        // Clamped again because the data or the view may have shrunk since the offsets were set.
        offsetX = clamp(offsetX, maxOffsetX());
        offsetY = clamp(offsetY, maxOffsetY());

        int width = r - l, height = b - t;
        // Body first, then the first column and the header row over it, the corner last.
        int top = heights[0] - offsetY;
        // Rows stop once one starts below the view, and a row is skipped if it ends at or above
        // the header's bottom: with a 40-high header, offsetY 50 and 30-high rows, row 0 spans -10
        // to 20 and is skipped, while row 1 spans 20 to 50 and is built partly under the header.
        for (int row = 0; row < rows && top < height; row++) {
            int bottom = top + heights[row + 1];
            if (bottom > heights[0]) {
                int left = widths[0] - offsetX;
                for (int c = 0; c < columns && left < width; c++) {
                    int right = left + widths[c + 1];
                    if (right > widths[0]) addCell(row, c, left, top, right, bottom);
                    left = right;
                }
                // Added after the row's body cells and pinned at x 0, so it is drawn over any body
                // cell scrolled beneath it.
                addCell(row, -1, 0, top, widths[0], bottom);
            }
            top = bottom;
        }
        // Header cells come after every body row, and the corner comes after them, so each draws
        // over whatever scrolled under it.
        int left = widths[0] - offsetX;
        for (int c = 0; c < columns && left < width; c++) {
            int right = left + widths[c + 1];
            if (right > widths[0]) addCell(-1, c, left, 0, right, heights[0]);
            left = right;
        }
        addCell(-1, -1, 0, 0, widths[0], heights[0]);
    }

    private void addCell(int row, int column, int left, int top, int right, int bottom) {
        int type = adapter.getItemViewType(row, column);
        View convertView = type == TableAdapter.IGNORE_ITEM_VIEW_TYPE ? null : recycler.getRecycledView(type);
        View view = adapter.getView(row, column, convertView, this);
        addViewInLayout(view, -1, new LayoutParams(right - left, bottom - top), true);
        childTypes.add(type);
        view.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        view.layout(left, top, right, bottom);
    }

    /**
     * Total width including the first column, less the view width, and at least 0: widths 80, 100,
     * 100, 100 in a 300-wide view give 80.
     */
    private int maxOffsetX() {
        int sum = 0;
        for (int w : widths) sum += w;
        return Math.max(0, sum - getWidth());
    }

    private int maxOffsetY() {
        int sum = 0;
        for (int h : heights) sum += h;
        return Math.max(0, sum - getHeight());
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    private void moveBy(int dx, int dy) {
        int x = clamp(offsetX + dx, maxOffsetX());
        int y = clamp(offsetY + dy, maxOffsetY());
        if (x != offsetX || y != offsetY) {
            offsetX = x;
            offsetY = y;
            requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the slop on either axis, the gesture is taken from the children; lastX and
                // lastY still hold the down point, so the first move in onTouchEvent applies the
                // whole distance since the down.
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset moves against the finger: dragging left by 10 pixels raises offsetX
                // by 10 and brings later columns in.
                moveBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second and is negated like the drag, and the fling is
                // bounded to the same offset range; the posted frame starts computeScroll.
                velocityTracker.computeCurrentVelocity(1000);
                scroller.fling(offsetX, offsetY, (int) -velocityTracker.getXVelocity(), (int) -velocityTracker.getYVelocity(),
                        0, maxOffsetX(), 0, maxOffsetY());
                postInvalidateOnAnimation();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and asks for another frame until the fling
        // ends; moveBy clamps the offsets and lays out.
        if (scroller.computeScrollOffset()) {
            moveBy(scroller.getCurrX() - offsetX, scroller.getCurrY() - offsetY);
            postInvalidateOnAnimation();
        }
    }
}
