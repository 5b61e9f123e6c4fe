/*
 * Spaces the cells of a two-column RecyclerView grid: even adapter positions count as the left
 * column and odd ones as the right, using a 4dp unit that is doubled above the first row and below
 * the last.
 */
package com.yx.common.recyclerview

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 筛选RecyclerView 的布局分割
 */
class FilterItemDecoration : RecyclerView.ItemDecoration() {
    private var size = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The unit is converted from 4dp once, on the first call, using the parent's display
        // metrics.
        if (size == 0) {
            size = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                parent.resources.displayMetrics
            ).toInt()
        }
        val position = parent.getChildAdapterPosition(view)
        val endPosition = (parent.adapter?.itemCount ?: 0) - 1
        // 根据position计算上下左右的偏移量，
        outRect.top = size
        if (position % 2 == 0) {
            // 左侧的item
            outRect.left = size // 左侧item 左方有size偏移
            outRect.right = size / 2 // 右方留一半间隔
        } else {
            // 右侧的item
            outRect.left = size / 2
            outRect.right = size // 右侧item 右方有size偏移
        }

        if (position / 2 == endPosition / 2) { // 最后一行额外设置间距
            outRect.bottom = size * 2
        }
        if (position / 2 == 0) { // 第一行额外设置间距
            outRect.top = size * 2
        }

        // With 5 items, endPosition is 4. Position 4 is even, so its right gap would be size/2,
        // and this resets it to size.
        if (position == endPosition) { // 最后一个Item 可能占满一行，右侧偏移修正为size
            outRect.right = size
        }
    }
}
