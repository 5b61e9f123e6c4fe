/*
 * Models a table read from JSON with fastjson, made of a tree of header columns and rows stored as
 * key-to-string maps, and builds Android views for it. Header sizes come from recursion over the
 * column tree: each leaf is 40 dp wide, a parent is the sum of its children, and each header level
 * adds 40 dp of height. createHeaderView mirrors the tree as nested LinearLayouts. createContent
 * flattens the same tree to its leaf keys and lays out one cell per key for a single row map. Each
 * HeadInfo caches its width and its leaf key list on first use, so the column tree should be
 * complete before any view is built.
 */
package com.obnevio.erp.ui.base

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper

class TableModel {
    @field:JSONField(name = "Columns")
    var columnInfos: List<HeadInfo>? = null

    @JSONField(name = "Rows")
    var rows: List<Map<String, String>>? = null

    /**
     * This property is left out of serialization. It returns the widest top-level column, not the
     * sum of all of them. Example: top-level widths of 40 and 120 give 120.
     */
    @get:JSONField(serialize = false)
    val columnWith: Int
        get() {
            var max = 0
            for (info in columnInfos!!) {
                val offset = info.calColumnWith()
                if (max < offset) {
                    max = offset
                }
            }
            return max
        }

    /**
     * Returns the number of top-level columns, or 0 when columnInfos is null.
     */
    @JSONField(serialize = false)
    private fun calHeadRows(): Int {
        return columnInfos?.size ?: 0
    }

    /**
     * One header node. A node whose subColumns is null or empty is a leaf and supplies one data
     * key.
     */
    class HeadInfo {
        @JSONField(name = "index")
        var index = 0
        @JSONField(name = "columnName")
        var columnName: String? = null
        @JSONField(name = "key")
        var key: String? = null
        @field:JSONField(name = "columns")
        var subColumns: List<HeadInfo>? = null

        /**
         * Cached width, where -1 means not yet computed. Any value above zero is kept, so later
         * changes to subColumns do not change it.
         */
        private var width = -1
        private val columns = ArrayList<String>()

        /**
         * A leaf is 40 wide and a parent is the recursive sum of its children. Example: a parent
         * over one leaf and one child that has two leaves gives 40 + 80 = 120.
         */
        fun calColumnWith(): Int {
            if (width <= 0) {
                if (subColumns == null) {
                    width = 40
                } else if (subColumns!!.size == 0) {
                    width = 40
                } else {
                    width = 0
                    for (info in subColumns!!) {
                        width += info.calColumnWith()
                    }
                }
            }

            return width
        }

        /**
         * Each header level adds 40, and the deepest child sets the height below this level.
         * Example: a column whose two children each hold leaf columns gives 40 + 40 +
         * 40 = 120.
         */
        fun calColumnHeight(): Int {
            var height = 40
            if (subColumns == null || subColumns!!.size <= 0) return height

            for (child in subColumns!!) {
                height = maxOf(height, 40 + child.calColumnHeight())
            }

            return height
        }

        fun createHeaderView(context: Context): View {
            val div = context.resources.getDrawable(R.drawable.divider_1px)

            // Both sizes are dp values converted to pixels with the screen density.
            val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, calColumnWith().toFloat(), context.resources.displayMetrics).toInt()
            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, calColumnHeight().toFloat(), context.resources.displayMetrics).toInt()

            val layout = LinearLayout(context)
            layout.layoutParams = LinearLayout.LayoutParams(width, height)
            layout.orientation = LinearLayout.HORIZONTAL

            // The left part takes the remaining weight, and the 2 dp separator added next sits at
            // the right edge of every header cell.
            val left = LinearLayout(context)
            var lp: LinearLayout.LayoutParams? = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp!!.weight = 1f
            layout.addView(left, lp)

            val split = View(context)
            val seperatorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics).toInt()
            split.layoutParams = ViewGroup.LayoutParams(seperatorWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            split.setBackgroundResource(R.drawable.separator_table)
            layout.addView(split)

            // The left part stacks the column title above the row of child headers, with a 1 px
            // divider between them.
            left.orientation = LinearLayout.VERTICAL
            left.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            left.dividerDrawable = div

            val tv = TextView(context)
            tv.text = columnName
            tv.gravity = Gravity.CENTER
            lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER
            left.addView(tv, lp)

            // Children are built recursively and share equal weight in one horizontal row under
            // this column's title.
            if (subColumns != null && subColumns!!.size > 0) {
                val otherColumns = LinearLayout(context)
                otherColumns.orientation = LinearLayout.HORIZONTAL
                otherColumns.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                otherColumns.dividerDrawable = div
                otherColumns.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

                lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                lp.weight = 1f
                for (info in subColumns!!) {
                    val child = info.createHeaderView(context)
                    otherColumns.addView(child, lp)
                }

                left.addView(otherColumns)
            }

            return layout
        }

        /**
         * Flattens this subtree to its leaf keys in depth-first order, turning a null key into "".
         * The result is cached in columns, so only the first call walks the tree.
         */
        private val columnCount: List<String>
            get() {
                if (columns.size == 0) {
                    if (subColumns != null) {
                        if (subColumns!!.size > 0) {
                            for (info in subColumns!!) {
                                columns.addAll(info.columnCount)
                            }
                        } else {
                            columns.add(if (key == null) "" else key!!)
                        }
                    } else {
                        columns.add(if (key == null) "" else key!!)
                    }
                }
                return columns
            }

        /**
         * Builds one row: one cell per leaf key of this column, filled from values by key. A key
         * missing from the map leaves a text cell with null text, or an image cell given a null
         * value.
         */
        fun createContent(context: Context, convertView: View?, values: Map<String, String>): View {
            val columns = columnCount
            val div = context.resources.getDrawable(R.drawable.divider_1px)
            var lp: LinearLayout.LayoutParams? = null
            var tv: View? = null

            val layout = LinearLayout(context)
            layout.gravity = Gravity.CENTER
            layout.orientation = LinearLayout.HORIZONTAL
            lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layout.dividerDrawable = div
            layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            layout.layoutParams = lp

            val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, context.resources.displayMetrics).toInt()

            lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.weight = 1f
            // The first pass creates the cells in leaf order, so the second pass can find each
            // cell by the same index with getChildAt.
            for (col in columns) {
                when (col) {
                    // image columns get a fixed-height thumbnail cell
                    "图片" -> {
                        tv = ImageView(context)
                        tv.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        lp.height = height
                    }
                    else -> {
                        tv = TextView(context)
                        tv.gravity = Gravity.CENTER
                    }
                }
                layout.addView(tv, lp)
            }

            for ((index, col) in columns.withIndex()) {
                val value = values[col]
                val child = layout.getChildAt(index)

                when (col) {
                    "图片" -> {
                        // A one-element list holds the value, or "" when it is missing, for the
                        // large-picture viewer. The click starts the viewer only when this entry
                        // is non-empty.
                        val images = ArrayList<String>(1)
                        images.add(if (value == null) "" else value)
                        // R.drawable.yxsy is passed for both trailing drawable arguments.
                        ImageLoaderUtil.loadImage(value, child as ImageView, R.drawable.yxsy, R.drawable.yxsy)
                        child.setOnClickListener {
                            if (images[0].isNotEmpty()) {
                                val intent = IntentHelper.scanLargePic(context, images, 0)
                                context.startActivity(intent)
                            }
                        }
                    }
                    else -> {
                        (child as TextView).text = value
                    }
                }
            }

            // The separator is added after the fill loop so that it does not shift the child
            // indexes used above.
            val separatorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, layout.resources.displayMetrics).toInt()
            val separator = View(layout.context)
            separator.layoutParams = ViewGroup.LayoutParams(separatorWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            separator.setBackgroundResource(R.drawable.separator_table)
            layout.addView(separator)
            return layout
        }

        /**
         * Wraps a view in a horizontal layout with a 1.5 dp separator on its right.
         */
        private fun wrapView(view: View): View {
            val layout = LinearLayout(view.context)
            var lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layout.layoutParams = lp
            layout.orientation = LinearLayout.HORIZONTAL

            layout.addView(view)

            val separatorWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, view.resources.displayMetrics).toInt()
            val separator = View(view.context)
            separator.layoutParams = ViewGroup.LayoutParams(separatorWidth, LinearLayout.LayoutParams.MATCH_PARENT)
            separator.setBackgroundResource(R.drawable.separator_table)
            layout.addView(separator)
            return layout
        }

    }

}
