/*
 * Colours each table cell's background from its row's source JSON. Rows flagged with Isdye = 1 get
 * their own colour, and other rows after the first alternate white and light grey.
 */
package com.obnevio.erp.ui.information.okr

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.michael.sticktableview.adapter.SimpleTableAdapter
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData
import com.obnevio.erp.R

import org.json.JSONObject

open class OkrTableAdapter(val ctx: Context, private val dataSet : List<TableRowData>) : SimpleTableAdapter(ctx, dataSet) {

    override fun onCreateCellView(rowNum: Int, colNum: Int, tableItem: TableItem): View {

        val cellView = super.onCreateCellView(rowNum, colNum, tableItem)
        val data : JSONObject = dataSet[rowNum].originData
        // Marked rows use their own hex colour, otherwise a grey default
        if (data.optInt("Isdye", 0) == 1) {
            // A Color value of "ff8800" becomes "#ff8800"; a missing or empty one falls back to
            // "#b3b3b3".
            var color = data.optString("Color")
            if (TextUtils.isEmpty(color)) color = "#b3b3b3"
            else {
                color = String.format("#%s", color)
            }
            cellView.setBackgroundColor(Color.parseColor(color))
        }
        else {
            // Row 0 keeps the base adapter's background; then row 1 is white, row 2 grey, row 3
            // white, and so on.
            if (rowNum > 0) {
                if (rowNum % 2 != 0) cellView.setBackgroundColor(Color.WHITE)
                else cellView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorGrey200))
            }
        }
        return cellView
    }
}
