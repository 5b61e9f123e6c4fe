/*
 * Fills the locked cells with centered black-text TextViews: row headers show the lockedRowData
 * value on red, column headers the lockedColData value on yellow, and the corner the first row
 * entry's value on yellow.
 */
package com.michael.sticktableview.itemdecoration

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.michael.sticktableview.datamodel.TableItem

open class SimpleLockedItemDeco(rowData: List<TableItem>, colData: List<TableItem>) :
    LockedItemDecoration<SimpleLockedItemDeco.VH>(rowData, colData) {


    override fun onCreateLeftViewHolder(parent: RecyclerView, position: Int): VH {
        return VH(createItemView(parent.context))
    }

    override fun onCreateTopViewHolder(parent: RecyclerView, position: Int): VH {
        return VH(createItemView(parent.context))
    }

    override fun onBindLeftViewHolder(holder: VH, rowNum: Int) {
        // With an empty list the holder is left unbound rather than throwing.
        if (lockedRowData.isNotEmpty()) {
            val tableData = lockedRowData[rowNum]
            holder.textView.text = tableData.value
            holder.itemView.setBackgroundColor(Color.RED)
        }
    }

    override fun onBindTopViewHolder(holder: VH, colNum: Int) {
        if (lockedColData.isNotEmpty()) {
            val tableData = lockedColData[colNum]
            holder.textView.text = tableData.value
            holder.itemView.setBackgroundColor(Color.YELLOW)
        }
    }

    override fun onBindCornerViewHolder(parent: RecyclerView, holder: VH?) {
        holder?.itemView?.setBackgroundColor(Color.YELLOW)
        // Unlike the other bind methods this has no empty check, so an empty lockedRowData throws
        // here.
        holder?.textView?.text = lockedRowData[0].value
    }

    private fun createItemView(ctx: Context): View {
        val textView = TextView(ctx)
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.BLACK)
        return textView
    }

    class VH(root: View) : RecyclerView.ViewHolder(root) {
        /**
         * The cast holds only for roots made by createItemView; any other view type fails it.
         */
        val textView: TextView = root as TextView
    }
}
