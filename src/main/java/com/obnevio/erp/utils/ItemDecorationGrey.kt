/*
 * Draws a grey divider under each visible row of a RecyclerView. getItemOffsets reserves one pixel
 * below every item, and onDraw paints that pixel row with the paint made once in the constructor.
 */
package com.obnevio.erp.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R

/**
 * A one-pixel grey line under every row.
 */
class ItemDecorationGrey(context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.colorGrey300) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 1)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are visited, so lines follow the rows on screen; each line spans
        // the list width inside its horizontal padding.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), child.bottom + 1f, paint)
        }
    }
}
