/*
 * Turns a JSON payload holding "Columns" and "Rows" into table rows, then sizes the cells so that
 * each column shares one width and each row shares one height. parseTableRows builds the column
 * tree recursively through parseColumnData and sorts the top-level columns by index. It then emits
 * one copied cell per sub-column for every row. initTableDatas reads tableDataSet, measures each
 * cell with calculateItemSize and writes the maximum width and height back to every cell.
 */
package com.obnevio.erp.ui.mike

import android.content.Context
import android.util.SparseArray
import android.view.Gravity
import android.widget.TextView
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.util.DisplayUtil
import com.michael.sticktableview.util.TableDataHelper
import java.util.Collections
import org.json.JSONObject

class CustomTableDataHelper(ctx: Context) : TableDataHelper(ctx) {
    private val mTextPaint: TextView = TextView(ctx)
    /**
     * Builds one column node recursively, so nested "columns" arrays become subItems at any depth;
     * a missing "key", "columnName", "index" or "columns" throws JSONException.
     */
    private fun parseColumnData(obj: JSONObject): TableItem {
        val key = obj.getString("key")
        val name = obj.getString("columnName")
        val index = obj.getInt("index")
        val subItems = ArrayList<TableItem>()
        val colColumns = obj.getJSONArray("columns")
        for (i in 0 until colColumns.length()) {
            val col = colColumns.getJSONObject(i)
            val subItem = parseColumnData(col)
            subItems.add(subItem)
        }
        return TableItem(0, 0, index, name, key, name, subItems, false)
    }

    override fun parseTableRows(obj: JSONObject): ArrayList<TableRowData> {
        val columns = obj.getJSONArray("Columns")
        val rows = obj.getJSONArray("Rows")
        val result = ArrayList<TableRowData>()
        // Sorts by ascending index, so top-level columns with indexes 3, 1 and 2 end up in the
        // order 1, 2, 3.
        val idxComparator = Comparator<TableItem> { t1, t2 -> t1.index - t2.index }
        val columnDatas = ArrayList<TableItem>()
        for (i in 0 until columns.length()) {
            val col = columns.getJSONObject(i)
            columnDatas.add(parseColumnData(col))
        }
        Collections.sort(columnDatas, idxComparator)
        for (i in 0 until rows.length()) {
            val rowItem = rows.getJSONObject(i)
            val rowTableItems = ArrayList<TableItem>()
            // The row is added before its cell list is filled, and the cells added below appear in
            // it through the shared list.
            result.add(TableRowData(rowItem, rowTableItems))

            // Only second-level sub-columns produce cells, so a top-level column with no
            // sub-columns adds nothing to any row. Each sub-column is copied per row so that rows
            // do not share one value; a key missing from the row does not throw.
            for (col in columnDatas) {
                for (sub in col.subItems) {
                    val colItem = sub.copy()
                    colItem.value = rowItem.optString(colItem.colKey)
                    rowTableItems.add(colItem)
                }
            }
        }
        return result
    }

    fun initTableDatas() {
        val px = DisplayUtil.dip2px(ctx, viewPadding)
        mTextPaint.gravity = Gravity.CENTER
        mTextPaint.setPadding(px, px, px, px)

        val rowMaxHeigh = ArrayList<Int>()
        val colMaxWidth = ArrayList<Int>()
        val newMinRowSet = SparseArray<Any>()

        // Find the widest cell of each column and the tallest cell of each row
        for (row in 0 until tableDataSet.size) {
            val rowData = tableDataSet[row]
            rowMaxHeigh.add(0)
            for (col in 0 until rowData.rowData.size) {
                val tableItem = rowData.rowData[col] as TableItem
                calculateItemSize(tableItem)
                // The first row seeds colMaxWidth, and later rows index it by col, so they need no
                // more cells than the first row.
                if (row == 0) {
                    colMaxWidth.add(tableItem.width)
                } else {
                    if (tableItem.width > colMaxWidth[col])
                        colMaxWidth[col] = tableItem.width
                }
                if (tableItem.height > rowMaxHeigh[row]) {
                    rowMaxHeigh[row] = tableItem.height
                }
            }
        }

        // Second pass: cells 40 and 60 wide in one column both become 60, and every cell of a row
        // takes that row's tallest height.
        for (row in 0 until tableDataSet.size) {
            val rowData = tableDataSet[row]
            for (col in 0 until rowData.rowData.size) {
                (tableDataSet[row].rowData[col] as TableItem).width = colMaxWidth[col]
                (tableDataSet[row].rowData[col] as TableItem).height = rowMaxHeigh[row]
            }
        }
    }
}
