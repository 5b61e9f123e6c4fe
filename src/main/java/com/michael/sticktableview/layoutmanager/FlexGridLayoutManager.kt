/*
 * Lays out a RecyclerView as a grid that scrolls both ways, with column widths and row heights
 * taken from two lists in dp. Adapter positions map row by row: position i sits in row i / column
 * count and column i % column count. Each layout or scroll pass keys the attached children by
 * position and walks the positions, building each cell's rectangle from its converted sizes. It
 * attaches only the cells that intersect the visible window at (currentX, currentY) and recycles
 * the rest. The scroll methods clamp the delta to the content size, shift the window and rerun the
 * same pass.
 */
package com.michael.sticktableview.layoutmanager

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.michael.sticktableview.util.DisplayUtil
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The lists are stored by reference, but the counts and the scroll limits are computed once in
 * init, so resizing the lists later leaves those values unchanged.
 */
class FlexGridLayoutManager(ctx: Context, colWidths: MutableList<Int>, rowHeights: MutableList<Int>) : RecyclerView.LayoutManager() {

    companion object {
        private val LOG_TAG = FlexGridLayoutManager::class.java.simpleName
    }

    private val ctx: Context = ctx
    /**
     * Window origin in content pixels; xScrolled and yScrolled grow by the same travel, so each
     * pair holds equal values.
     */
    private var currentX: Int = 0
    private var currentY: Int = 0
    private var xScrolled: Int = 0
    private var yScrolled: Int = 0
    private var colWidths: MutableList<Int> = ArrayList()
    private var rowHeights: MutableList<Int> = ArrayList()
    private var colNums: Int = 0
    private var rowNums: Int = 0
    /**
     * Total content size in pixels, converted from the dp sum; the scroll methods keep the offset
     * within 0 to this total minus the viewport size.
     */
    private var maxScrollWidth: Int = 0
    private var maxScrollHeight: Int = 0

    init {
        this.colNums = colWidths.size
        this.rowNums = rowHeights.size
        this.colWidths = colWidths
        this.rowHeights = rowHeights
        this.maxScrollWidth = DisplayUtil.dip2px(this.ctx, colWidths.sum())
        this.maxScrollHeight = DisplayUtil.dip2px(this.ctx, rowHeights.sum())
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        // WRAP_CONTENT fills the row height and column width slots; layoutChild overwrites the
        // size anyway.
        return LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): LayoutParams {
        return LayoutParams(super.generateLayoutParams(lp))
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): LayoutParams {
        return LayoutParams(super.generateLayoutParams(c, attrs))
    }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        // Accepting only this class makes RecyclerView convert foreign params, which the cast in
        // layoutChild depends on.
        return lp is LayoutParams
    }

    class LayoutParams : RecyclerView.LayoutParams {

        private var colNum: Int = 0 // 列数
        private var rowNum: Int = 0 //行数
        private var rowHeight: Int = 0  // 行高
        private var colWidth: Int = 0 // 列宽

        constructor(colNum: Int, rowNum: Int, rowHeight: Int, colWidth: Int) : super(colWidth, rowHeight) {
            this.colNum = colNum
            this.rowNum = rowNum
            this.rowHeight = rowHeight
            this.colWidth = colWidth
        }

        constructor(source: RecyclerView.LayoutParams) : super(source) {}
    }

    private fun layoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) { // lazy load it!!

        val realWidth = width
        val realHeight = height

        // The rectangle is in content coordinates, like each cell rectangle built below.
        val visibleRect = Rect(currentX, currentY, currentX + realWidth, currentY + realHeight)

        // Reused entries are set to null, so whatever remains at the end is a child that has gone
        // off screen.
        val cacheViews = cacheAllViews()

        var offsetX = 0
        var offsetY = 0

        var i = 0
        while (i < itemCount) {
            // With 3 columns, position 7 gives row 2, column 1.
            val row = i / colNums
            val column = i % colNums

            val colWidth = DisplayUtil.dip2px(ctx, colWidths[column])
            val rowHeight = DisplayUtil.dip2px(ctx, rowHeights[row])

            val grid = Rect(offsetX, offsetY, colWidth + offsetX, rowHeight + offsetY)

            // lazly fill in
            if (rectsIntersect(visibleRect, grid)) {
                // attach
                var itemView: View? = cacheViews[i]
                if (itemView == null) {
                    itemView = recycler.getViewForPosition(i)
                }
                cacheViews[i] = null
                layoutChild(itemView!!, grid)
            }

            // For example, with a 300 px window at x 0 and three 200 px columns, column 0 ends at
            // 200 and the walk moves on; column 1 ends at 400, so the walk jumps to the next row
            // and column 2 is never visited. Rows above the window are still walked.
            if (grid.right <= visibleRect.right && colNums - 1 != column) {
                offsetX += colWidth
                i++
            } else { // last visible one of a row, jump to the next row
                offsetY += rowHeight
                offsetX = 0
                i = colNums * (row + 1)
            }
        }

        // remove no need views

        for (view in cacheViews.values) {
            if (view != null) {
                // Removes children that no longer intersect the window.
                detachAndScrapView(view, recycler)
                recycler.recycleView(view)
            }
        }
    }

    private fun layoutChild(child: View, rect: Rect) {
        addView(child)

        val params = child.layoutParams as LayoutParams

        // Exact pixel sizes make the measure pass give the child exactly the cell's size.
        params.height = rect.bottom - rect.top
        params.width = rect.right - rect.left

        measureChildWithMargins(child, 0, 0)

        // Subtracting the window origin turns content coordinates into on-screen coordinates.
        layoutDecorated(child, rect.left - currentX, rect.top - currentY, rect.right - currentX, rect.bottom - currentY)
    }

    private fun cacheAllViews(): HashMap<Int, View?> {
        val cacheViews = HashMap<Int, View?>()

        for (i in 0 until childCount) {
            val itemView = getChildAt(i)!!
            cacheViews[getPosition(itemView)] = itemView
        }

        return cacheViews
    }

    override fun getHeight(): Int {
        // Padding is excluded, so the window and the scroll limits use only the content area.
        return super.getHeight() - paddingTop - paddingBottom
    }

    override fun getWidth(): Int {
        return super.getWidth() - paddingLeft - paddingRight
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        // After scrapping, childCount is zero, so every visible cell is fetched again from the
        // recycler.
        detachAndScrapAttachedViews(recycler)
        layoutChildren(recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {

        var travel = dy

        if (childCount == 0) {
            travel = 0
        }

        // 限制在可滑动范围内
        if ((yScrolled + dy) > (maxScrollHeight - height)) {
            // For example, with content 1000, height 400, yScrolled 550 and dy 100, the overshoot
            // is 50, so travel is 50.
            travel = dy - ((yScrolled + dy) - (maxScrollHeight - height))
        } else if (yScrolled + dy < 0) {
            // Stops at the top edge by scrolling back only to offset 0.
            travel = -yScrolled

        }
        // When the content is shorter than the viewport the limit goes negative: with content 300,
        // height 400, yScrolled 0 and dy 10, travel becomes -100, and this check resets it to 0.
        if (abs(travel) > abs(dy)) {
            travel = 0
        }
        yScrolled += travel

        // Moves the attached children at once; the pass below then re-lays each visible cell at
        // its absolute position.
        offsetChildrenVertical(-travel)

        currentY += travel

        layoutChildren(recycler, state)

        // Returning less than dy tells RecyclerView that an edge was reached.
        return travel
    }

    /**
     * Same clamping as the vertical case, applied to x with the content width.
     */
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {

        var travel = dx

        if (childCount == 0) {
            travel = 0
        }

        // 限制在可滑动范围内
        if ((xScrolled + dx) > (maxScrollWidth - width)) {
            travel = dx - ((xScrolled + dx) - (maxScrollWidth - width))
        } else if (xScrolled + dx < 0) {
            travel = -xScrolled
        }
        if (abs(travel) > abs(dx)) {
            travel = 0
        }

        xScrolled += travel

        offsetChildrenHorizontal(-travel)

        currentX += travel

        layoutChildren(recycler, state)

        return travel
    }

    private fun rectsIntersect(rect1: Rect, rect2: Rect): Boolean {
        val left = max(rect1.left, rect2.left)
        val top = max(rect1.top, rect2.top)
        val right = min(rect1.right, rect2.right)
        val bottom = min(rect1.bottom, rect2.bottom)
        // Strict comparisons mean a cell that only touches the window edge, such as one ending at
        // x 0, is not attached.
        return left < right && top < bottom
    }

    override fun canScrollHorizontally(): Boolean {
        return true
    }

    override fun canScrollVertically(): Boolean {
        return true
    }
}
