/*
 * Draws a sticky table from TableRowData rows. SimpleTableAdapter builds each cell, and data rows
 * then get alternating backgrounds while row 0 keeps the base styling.
 */
package com.obnevio.erp.ui.information.interview

import android.content.Context
import android.graphics.Color
import android.view.View

import com.michael.sticktableview.adapter.SimpleTableAdapter
import com.michael.sticktableview.datamodel.TableItem
import com.michael.sticktableview.datamodel.TableRowData

class LoadMoreSheetAdapter(ctx: Context, val dataSet: List<TableRowData>) : SimpleTableAdapter(ctx, dataSet){

    override fun onCreateCellView(rowNum: Int, colNum: Int, tableItem: TableItem): View {

        // Only the background is changed after the base class builds the cell.
        val tItem:View = super.onCreateCellView(rowNum, colNum, tableItem)

        // alternate row shading below the header row
        if(rowNum>0){
            // For example, row 1 is odd and white, and row 2 is grey.
            if(rowNum%2!=0){
                tItem.setBackgroundColor(Color.WHITE)
            }else{
                tItem.setBackgroundColor(Color.parseColor("#b3b3b3"))
            }
        }

        return tItem
    }
}
