/*
 * Paints a frozen header row along the top, a frozen column down the left and a corner cell over a
 * RecyclerView grid, on top of the normal items. Adapter positions are read in row-major order
 * with lockedColData.size cells per row, so that size must be non-zero. Each frame finds the first
 * visible row and column; for each matching child, onLayoutViewHolder sizes a holder from the
 * locked data, the subclass binds it, and it is drawn pinned to one edge.
 */
package com.michael.sticktableview.itemdecoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.util.DisplayUtil

abstract class LockedItemDecoration<VH : RecyclerView.ViewHolder>(
    lockedRowData: List<TableItem>,
    lockedColData: List<TableItem>
) : RecyclerView.ItemDecoration() {

    companion object {
        val LOG_TAG = LockedItemDecoration::class.java.simpleName
        val LOCK_POSITION_LEFT = 0
        var LOCK_POSITION_TOP = 1
            private set
    }
    private var cornerItem: VH? = null
    /**
     * One entry per table row, read by row index, so it needs at least as many entries as the grid
     * has rows.
     */
    var lockedRowData = lockedRowData
    /**
     * One entry per column; its size is the column count used to split adapter positions into row
     * and column.
     */
    var lockedColData = lockedColData
    private val paint = Paint()
    private val cornerRect = Rect()
    private val rowVHs = SparseArray<VH>()
    private val colVHs = SparseArray<VH>()
    abstract fun onCreateLeftViewHolder(parent: RecyclerView, position: Int): VH
    abstract fun onCreateTopViewHolder(parent: RecyclerView, position: Int): VH
    abstract fun onBindLeftViewHolder(holder: VH, rowNum: Int)
    abstract fun onBindTopViewHolder(holder: VH, colNum: Int)
    abstract fun onBindCornerViewHolder(parent: RecyclerView, holder: VH?)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = Color.RED
        val context = parent.context
        var fromRowPos = 0
        var fromColPos = 0
        // The first attached child is taken as the top-left visible cell. Example: with 4 columns
        // and adapter position 9, the first visible row is 2 and the first visible column is 1.
        val leftTopChild = parent.getChildAt(0)
        if (leftTopChild != null) {
            val pos = parent.getChildAdapterPosition(leftTopChild)
            fromRowPos = pos / lockedColData.size
            fromColPos = pos % lockedColData.size
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i) ?: break
            val adapterPosition = parent.getChildAdapterPosition(child)
            val colPos = adapterPosition % lockedColData.size
            val rowPos = adapterPosition / lockedColData.size
            if (rowPos == fromRowPos) {
                var topHolder = colVHs[rowPos]
                if (topHolder == null) {
                    topHolder = onCreateTopViewHolder(parent, adapterPosition)
                }
                colVHs.put(colPos, topHolder)

                onLayoutViewHolder(parent, child, topHolder, LOCK_POSITION_TOP)
                onBindTopViewHolder(topHolder!!, colPos)
                c.save()
                // View.draw paints from the canvas origin, so translating to the child's x keeps
                // the header aligned with its column while y stays 0, pinning it to the top.
                c.translate(child.left.toFloat(), 0f)
                topHolder.itemView.draw(c)
                c.restore()
            }
            if (colPos == fromColPos) {
                // colPos equals fromColPos here, so every row in a frame reuses the same holder,
                // which is rebound and drawn before the next row.
                var leftHolder: VH? = rowVHs[colPos]
                if (leftHolder == null) {
                    leftHolder = onCreateLeftViewHolder(parent, adapterPosition)
                }
                rowVHs.put(colPos, leftHolder)
                onLayoutViewHolder(parent, child, leftHolder!!, LOCK_POSITION_LEFT)
                onBindLeftViewHolder(leftHolder, rowPos)
                c.save()
                c.translate(0f, child.top.toFloat())
                leftHolder!!.itemView.draw(c)
                c.restore()
                // The corner holder is made once, from the first left cell seen, and takes that
                // cell's width and height as its bounds.
                if (cornerItem == null) { //init corner View
                    cornerItem = onCreateLeftViewHolder(parent, adapterPosition)
                    onLayoutViewHolder(parent, child, cornerItem!!, LOCK_POSITION_LEFT)
                    cornerRect[0, 0, leftHolder.itemView.width] = leftHolder.itemView.height
                }
            }
        }
        // The corner is drawn after all headers so it covers the spot where the top row and left
        // column overlap; the bind call still runs, with null, when no corner holder exists yet.
        c.save()
        c.translate(0f, 0f)
        onBindCornerViewHolder(parent, cornerItem)
        cornerItem?.itemView?.layout(0, 0, cornerRect.right, cornerRect.bottom)
        cornerItem?.itemView?.draw(c)
        c.restore()
    }

    /**
     * Measures vh at exactly the TableItem's dp size converted to pixels, then lays it out against
     * child: a left holder spans the child's top and bottom, a top holder spans its left and
     * right.
     */
    private fun onLayoutViewHolder(parent: RecyclerView, child: View, vh: VH, pos: Int) {
        val adapterPosition = parent.getChildAdapterPosition(child)
        var tableItem: TableItem?
        tableItem = if (pos == LOCK_POSITION_LEFT) {
            lockedRowData[adapterPosition / lockedColData.size]
        } else {
            lockedColData[adapterPosition % lockedColData.size]
        }
        val context = parent.context
        val width = DisplayUtil.dip2px(context, tableItem.width)
        val height = DisplayUtil.dip2px(context, tableItem.height)
        vh.itemView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val widthMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        val widthChildSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, width)
        val heightChildSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, height)
        vh.itemView.measure(widthChildSpec, heightChildSpec)
        if (pos == LOCK_POSITION_LEFT) {
            vh.itemView.layout(0, child.top, width, child.bottom)
        } else if (pos == LOCK_POSITION_TOP) {
            vh.itemView.layout(child.left, 0, child.right, height)
        }
    }
}
