/*
 * Draws lines around every child and reserves room for them by insetting each item on its left and
 * top by separatorWidth.
 */
package com.michael.sticktableview.itemdecoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TableItemSeparator(private var separatorWidth: Int, separatorColor: Int = Color.GRAY) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint()

    init {
        paint.strokeWidth = separatorWidth.toFloat()
        paint.color = separatorColor
    }

    /**
     * Changes the stroke, and the offsets and line positions use the new separatorWidth.
     */
    fun setSeparatorWidth(width: Int){
        separatorWidth = width
        paint.strokeWidth = width.toFloat()
    }

    /**
     * Only the paint changes; no redraw is requested here.
     */
    fun setSeparatorColor(color: Int){
        paint.color = color
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.childCount
        //开始绘制
        for (i in 0 until count) {
            val view = parent.getChildAt(i)
            // Each edge line sits separatorWidth outside the child; with width 2 and child.left
            // 10, the left line is at x 8, inside the gap that getItemOffsets reserved.
            val left = view.left - separatorWidth.toFloat()
            val top = view.top - separatorWidth.toFloat()
            val right = view.right + separatorWidth.toFloat()
            val bottom = view.bottom + separatorWidth.toFloat()
            c.drawLine(left, top, right, top, paint)
            c.drawLine(left, bottom, right, bottom, paint)
            c.drawLine(left, top, left, bottom, paint)
            c.drawLine(right, top, right, bottom, paint)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Sets left and top to separatorWidth and right and bottom to 0, so only the left and top
        // gaps are reserved.
        outRect[separatorWidth, separatorWidth, 0] = 0
    }
}
