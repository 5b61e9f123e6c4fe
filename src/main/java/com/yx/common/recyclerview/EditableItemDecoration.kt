/*
 * Gives every item a 4 dp offset on each side, so neighbours end up 8 dp apart.
 */
package com.yx.common.recyclerview

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a 4dp gap around every item of the editable grid.
 */
class EditableItemDecoration : RecyclerView.ItemDecoration() {
    private var size = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Computed once from the first parent's density and kept, e.g. 4 dp at density 1.5 gives 6
        // px; toInt drops any fraction.
        if (size == 0) {
            size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, parent.resources.displayMetrics).toInt()
        }
        outRect.set(size, size, size, size)
    }
}
