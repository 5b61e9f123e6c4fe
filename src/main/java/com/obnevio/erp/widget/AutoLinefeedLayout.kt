/*
 * Lays child views out left to right and wraps to a new row when the next child's measured width
 * is more than the space left in the current row. onMeasure measures every child first. When the
 * height is not fixed, getDesiredHeight runs the wrapping walk to get the total height, and
 * onLayout repeats the walk to place each child. Both walks skip GONE children and move down by
 * the tallest child of the finished row, so they must stay in step.
 */
package com.obnevio.erp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

// 自动换行布局
class AutoLinefeedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutHorizontal()
    }

    private fun layoutHorizontal() {
        val count = childCount
        // Rows wrap within the view's own measured width minus horizontal padding, which onMeasure
        // has already set.
        val allLineWidth = measuredWidth - paddingLeft - paddingRight
        var paddingTop = paddingTop
        var childLeft = paddingLeft
        var lineHeight = 0
        // 当前行剩余宽度
        var lineSpace = allLineWidth
        for (i in 0 until count) {
            val childView = getChildAt(i)
            if (childView == null) {
                continue
            }
            if (childView.visibility == GONE) {
                continue
            }
            val childWidth = childView.measuredWidth
            val childHeight = childView.measuredHeight
            // With allLineWidth 300 and widths 120, 120 and 100, lineSpace is 60 after two
            // children, so the third starts a new row below them.
            if (lineSpace < childWidth) {
                paddingTop += lineHeight
                lineHeight = 0
                childLeft = paddingLeft
                lineSpace = allLineWidth
            }
            setChildFrame(childView, childLeft, paddingTop, childWidth, childHeight)
            childLeft += childWidth
            lineSpace -= childWidth
            lineHeight = Math.max(lineHeight, childHeight)
        }
    }

    private fun setChildFrame(
        child: View,
        left: Int,
        top: Int,
        width: Int,
        height: Int
    ) {
        child.layout(left, top, width + left, height + top)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val count = childCount

        for (i in 0 until count) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec)
        }
        // The wrapped height is passed as an EXACTLY spec, so super.onMeasure takes it as the
        // measured height.
        if (modeHeight == MeasureSpec.AT_MOST || modeHeight == MeasureSpec.UNSPECIFIED) {
            val originalWidth = MeasureSpec.getSize(widthMeasureSpec)
            val height = getDesiredHeight(originalWidth)
            val modeWidth = MeasureSpec.EXACTLY
            val heightSpec = MeasureSpec.makeMeasureSpec(height, modeWidth)
            super.onMeasure(widthMeasureSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun getDesiredHeight(width: Int): Int {
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingTop + paddingBottom
        val childCount = childCount
        val expectLineWidth = width - horizontalPadding
        var height = verticalPadding
        var rowWidth = expectLineWidth
        var rowHeight = 0
        for (index in 0 until childCount) {
            val childView = getChildAt(index)
            if (childView.visibility == GONE) {
                continue
            }
            val childWidth = childView.measuredWidth
            val childHeight = childView.measuredHeight
            if (rowWidth < childWidth) {
                height += rowHeight
                rowWidth = expectLineWidth
                rowHeight = 0
            }
            rowWidth -= childWidth
            rowHeight = max(childHeight.toDouble(), rowHeight.toDouble()).toInt()
        }
        height += rowHeight
        return height
    }
}
