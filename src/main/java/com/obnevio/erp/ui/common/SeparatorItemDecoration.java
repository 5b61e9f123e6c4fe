/*
 * Reserves space under every row except the adapter's last, and paints a grey bar of
 * separatorHeight pixels into that space. getItemOffsets and onDraw both ask isLast, so the gap
 * and the bar skip the same row.
 */
package com.obnevio.erp.ui.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A light grey line of separatorHeight pixels between rows (none after the last).
 */
public class SeparatorItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One pixel by default. The same value sizes both the offset and the bar, so the two stay
     * equal.
     */
    private int separatorHeight = 1;
    private final Paint paint = new Paint();

    public SeparatorItemDecoration() {
        paint.setColor(Color.parseColor("#FFE0E0E0"));
    }

    public int getSeparatorHeight() {
        return separatorHeight;
    }

    public void setSeparatorHeight(int separatorHeight) {
        this.separatorHeight = separatorHeight;
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the child's adapter position with the state's item count, not with the visible
        // children. With 5 items, only position 4 counts as last.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom is offset, which pushes the next row down by the separator height.
        outRect.set(0, 0, 0, isLast(view, parent, state) ? 0 : separatorHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            // The bar spans the parent's width inside its horizontal padding and fills the gap
            // from the child's bottom edge down.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + separatorHeight, paint);
        }
    }
}
