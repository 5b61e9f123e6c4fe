/*
 * Turns a JSON table description into rows of TableItem cells and then sizes every cell for
 * display. parseTableRows builds a header row sorted by column index, plus one row per data
 * record, and initWithJsonData stores the result in tableDataSet. initTableDatas must run after
 * that. It measures each cell through calculateItemSize, which reuses one TextView's paint with
 * StaticLayout. It then makes each column as wide as its widest cell and each row as tall as its
 * tallest cell. The constructor's width limits clamp every measured leaf width.
 */
package com.michael.sticktableview.util

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

/**
 * Handles the logic of table
 * 对表格操作的辅助类
 */
open class TableDataHelper(
        val ctx: Context,
        val textColor: Int = Color.BLACK,
        val textSize: Float = 14f,
        var viewPadding: Float = 4f,
        var minWidth: Int = -1,
        var maxWidth: Int = Integer.MAX_VALUE,
        var minHeight: Int = -1,
        var maxHeight: Int = Integer.MAX_VALUE) {

    /**
     * Collection of table data
     * 表格数据集合
     */
    var tableDataSet: List<TableRowData> = emptyList()

    /**
     * View calculate item size
     * 计算表格内文字所占的尺寸使用的View
     */
    private var textView: TextView = TextView(ctx)

    /**
     * Sizes one cell in place. A leaf takes its clamped text width and its wrapped text height. A
     * cell with sub-items recurses first. When subIsRow is set, it takes the widest child and adds
     * up the children's heights (stacked); otherwise it takes the tallest child and adds up the
     * widths.
     */
    open fun calculateItemSize(tableItem: TableItem) {
        // Blank text and the literal strings "null" and "NULL" become empty, so a JSON null read
        // as text is drawn as an empty cell.
        if (TextUtils.isEmpty(tableItem.value) || "null" == tableItem.value || "NULL" == tableItem.value) {
            tableItem.value = ""
        }

        // Only leaf cells get padding; a cell with sub-items is sized from its children instead.
        var padding = 0
        if (tableItem.subItems.size <= 0) {//If there is no child item
            padding = DisplayUtil.dip2px(ctx, viewPadding.toFloat())
        }
        textView.setPadding(padding, padding, padding, padding)
        textView.gravity = Gravity.CENTER
        textView.text = tableItem.value
        textView.setTextColor(textColor)
        // Text size and colour go onto the shared TextView because the measuring helpers read its
        // paint, so the size set here is what measureText and StaticLayout use.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

        if (tableItem.subItems.size > 0) {//进行递归
            for (subItem in tableItem.subItems) {
                // Each child is sized fully before its size is folded into the parent; the
                // recursive call also resets the shared TextView for that child.
                calculateItemSize(subItem)
                //如果描述的是一行（即屏幕上是列的形式）
                if (tableItem.subIsRow) {
                    if (subItem.width > tableItem.width) {
                        tableItem.width = subItem.width
                    }
                    // Example: children 20 and 30 high under a parent starting at 0 give a parent
                    // 50 high.
                    tableItem.height += subItem.height
                } else {
                    //调整高度最大的那项
                    if (subItem.height > tableItem.height) {
                        tableItem.height = subItem.height
                    }
                    //调整子列表项宽度之和为此表格宽度
                    tableItem.width += subItem.width
                }
            }
        } else {
            // The height wraps the text at the clamped width from getTextViewWidth, which the next
            // line also stores as the cell width.
            tableItem.height = getTextViewHeight(textView, tableItem.value)
            tableItem.width = getTextViewWidth(textView, tableItem.value)
        }
    }

    /**
     * Replaces tableDataSet with freshly parsed rows; initTableDatas has to be called afterwards
     * to give them sizes.
     */
    fun initWithJsonData(obj: JSONObject) {
        tableDataSet = parseTableRows(obj)
    }

    /**
     * Parse data to fill adapter
     * * 解析表格数据用以填充表格的Adapter
     *
     * @param obj json data
     */
    open fun parseTableRows(obj: JSONObject): ArrayList<TableRowData> {
        // Only the first object of the Columns and CIndex arrays is read. Columns maps each key to
        // its display name, and CIndex maps each key to its column position; a missing array or
        // key throws JSONException.
        val columns = obj.getJSONArray("Columns").getJSONObject(0)
        val cIndex = obj.getJSONArray("CIndex").getJSONObject(0)
        val rows = obj.getJSONArray("Rows")

        val result = ArrayList<TableRowData>()
        val comparator = Comparator<TableItem> { item, item1 -> item.index - item1.index }
        val firstRows = ArrayList<TableItem>()
        var key: String
        var keyValue: String
        var index: Int
        val iterator = cIndex.keys()
        while (iterator.hasNext()) {
            key = iterator.next()
            if ("Sub" != key) {
                keyValue = columns.getString(key)//列名
                index = cIndex.getInt(key)
                firstRows.add(TableItem(
                        0,
                        0,
                        index,
                        keyValue,
                        key,
                        keyValue))
            } else {
                // Under the Sub key, the first object's SubIndex object holds further keys with
                // their own positions, and these become header cells like the top-level ones.
                val subCIndex = cIndex.getJSONArray(key).getJSONObject(0)
                        .getJSONArray("SubIndex").getJSONObject(0)
                val ite = subCIndex.keys()
                while (ite.hasNext()) {
                    key = ite.next()
                    keyValue = columns.getString(key)
                    index = subCIndex.getInt(key)
                    firstRows.add(TableItem(
                            0,
                            0,
                            index,
                            keyValue,
                            key,
                            keyValue))
                }

            }
        }

        // Header cells are ordered by index, and this order fixes the column order of every data
        // row. Example: indexes 2, 0, 1 come out as 0, 1, 2.
        Collections.sort(firstRows, comparator)
        //first row name
        result.add(TableRowData(columns, firstRows))

        //other rows
        val rowsLength = rows.length()

        for (i in 0 until rowsLength) {
            val row = rows.getJSONObject(i)

            val curRows = ArrayList<TableItem>()
            // Each record gets exactly one cell per header cell, so every data row has as many
            // cells as the header row.
            result.add(TableRowData(row, curRows))
            for (firstRowItem in firstRows) {
                // Each cell starts as a copy of its header cell, so a record that has neither this
                // key nor a Sub array keeps the values copied from the header.
                val colItem = firstRowItem.copy()
                curRows.add(colItem)
                if (row.has(firstRowItem.colKey)) {//存在key
                    colItem.value = row.optString(firstRowItem.colKey)
                } else if (row.has("Sub")) {//由子项
                    colItem.subItems = ArrayList()
                    val subRows = row.getJSONArray("Sub")
                    val subLength = subRows.length()
                    for (j in 0 until subLength) {
                        val subCol = subRows.getJSONObject(j)
                        if (subCol.has(firstRowItem.colKey)) {
                            val cItem = firstRowItem.copy()
                            cItem.value = subCol.getString(firstRowItem.colKey)
                            colItem.subItems.add(cItem)
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Get the biggest width
     * 获取表格内宽度的尺寸
     */
    protected fun getTextViewWidth(view: TextView, content: String): Int {
        val w = measureTextWidth(view, content)
        var result = w
        // Clamps to minWidth..maxWidth. Example: with 40 and 200, a measure of 30 gives 40, 120
        // stays 120 and 250 gives 200. With the default minWidth of -1, no measured width is
        // raised.
        if (w <= minWidth) {//If the width of the measure is less than the minimum width
            result = minWidth
        } else if (minWidth <= w && maxWidth >= w) {//尺寸范围根据最大和最小宽度限制取值
            result = w
        } else {
            result = maxWidth
        }
        return result
    }

    /**
     * Get the biggest height
     * 获取表格内高度的尺寸
     */
    protected fun measureTextHeight(view: TextView, content: String): Int {
        val h = getTextViewHeight(view, content)
        var result = h
        // The same clamping for height, between minHeight and maxHeight.
        if (h < minHeight) {//If the height of the measure is less than the minimum height
            result = minHeight
        } else if (h in minHeight..maxHeight) {
            result = h
        } else {
            result = maxHeight
        }
        return result
    }

    protected fun getTextViewHeight(view: TextView, content: String): Int {
        // The wrapping width is the clamped width, so text wider than maxWidth breaks onto more
        // lines and gets taller. The width is converted with dip2px for StaticLayout, and the
        // layout height is converted back with px2dip, matching the unit of the stored widths.
        val width = getTextViewWidth(view, content)
        val paint = view.paint
        val sl = StaticLayout(content, paint, DisplayUtil.dip2px(ctx, width.toFloat()),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        return DisplayUtil.px2dip(ctx, sl.height)
    }

    /**
     * Calculate the text length
     * 计算文字长度，即宽度
     */
    protected fun measureTextWidth(view: TextView, content: String): Int {
        val textPaint = view.paint
        // measureText gives a single-line width in pixels, truncated to Int before the px2dip
        // conversion; the TextView padding does not enter this value.
        val bound = textPaint.measureText(content).toInt()
        return DisplayUtil.px2dip(ctx, bound)
    }

    /**
     * Initialize the table data
     * 初始化表格数据
     *
     * @param subIsRow default true
     */
    fun initTableDatas(subIsRow: Boolean = true) {
        val padding = DisplayUtil.dip2px(ctx, viewPadding)
        textView.gravity = Gravity.CENTER
        textView.setPadding(padding, padding, padding, padding)

        // rowMaxRecords holds the tallest cell height per row, rowMaxSubRecords the widest cell
        // width per column, and childRecords the tallest sub-cell at each sub position across the
        // whole table.
        val rowMaxRecords = ArrayList<Int>()
        val rowMaxSubRecords = ArrayList<Int>()
        val childRecords = SparseArray<TableItem>()

        var tallestSubItem: TableItem

        var tmpWidth: Int
        var tmpHeight: Int
        //循环遍历整个表格获取最大宽度
        val length = tableDataSet.size
        for (pos in 0 until length) {
            val data = tableDataSet[pos]
            rowMaxRecords.add(0)
            val rowLength = data.rowData.size
            var max = 0
            for (rowPos in 0 until rowLength) {
                val item = data.rowData[rowPos]
                calculateItemSize(item)
                // Row 0 creates one width slot per column, and later rows index into those slots,
                // so no later row may have more cells than row 0.
                if (pos == 0) {
                    rowMaxSubRecords.add(item.width)
                } else {
                    tmpWidth = rowMaxSubRecords[rowPos]
                    if (item.width > tmpWidth) {
                        rowMaxSubRecords[rowPos] = item.width
                    }
                }
                tmpHeight = item.height
                if (tmpHeight > max) {
                    max = tmpHeight
                    rowMaxRecords[pos] = max
                }
                //获取项目中占高度最多的列
                if (item.subItems.size > 0) {
                    val childrenCount = item.subItems.size
                    for (subPos in 0 until childrenCount) {
                        val subItem = item.subItems[subPos]
                        // Only stacked sub-cells (subIsRow true) are handled; any other layout
                        // throws IllegalAccessException.
                        if (!item.subIsRow) throw IllegalAccessException("No implemented")
                        // Sub positions are compared across all cells and rows, so the first
                        // sub-cell of every cell is matched against the tallest first sub-cell
                        // anywhere in the table.
                        val tallestSoFar = childRecords[subPos]
                        if (tallestSoFar == null) {
                            childRecords.put(subPos, subItem)
                            continue
                        }
                        if (subItem.height > tallestSoFar.height)
                            childRecords.put(subPos, subItem)
                    }
                }
            }
        }

        //循环宽度并设置
        for (pos in 0 until length) {
            val data = tableDataSet[pos]
            val rowLength = data.rowData.size
            for (rowPos in 0 until rowLength) {
                val item = data.rowData[rowPos]
                // Example: a column whose cells measured 50, 80 and 60 wide is set to 80 in every
                // row, and its sub-cells take the same width.
                val width = rowMaxSubRecords[rowPos]
                item.width = width
                val childrenCount = item.subItems.size
                for (subPos in 0 until childrenCount) {
                    val subItem = item.subItems[subPos]
                    if (!item.subIsRow) throw IllegalAccessException("No implemented")
                    val newWidth = rowMaxSubRecords[rowPos]
                    subItem.width = newWidth

                    // An entry exists here because the first pass stored one for every sub
                    // position it met.
                    tallestSubItem = childRecords.get(subPos)!!

                    //调整子项高度
                    if (subItem.height != tallestSubItem.height) {
                        // The cell height moves by the difference. For example, a cell of 60 with a
                        // sub-item raised from 20 to 30 becomes 70.
                        item.height = item.height - subItem.height + tallestSubItem.height
                        subItem.height = tallestSubItem.height
                    }
                }
                // The cell may have grown from sub-cell alignment, so the row maximum is raised
                // before it is applied.
                if (item.height > rowMaxRecords[pos]) {
                    rowMaxRecords[pos] = item.height
                }
            }
            tmpHeight = rowMaxRecords[pos]
            // Every top-level cell in the row takes the row height, while sub-cell heights stay as
            // aligned above.
            for (rowPos in 0 until rowLength) {
                tableDataSet[pos].rowData[rowPos].height = tmpHeight
            }
        }
    }
}
