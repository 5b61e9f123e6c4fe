/*
 * Base RecyclerView adapter that adds one footer row after the data rows and asks for the next
 * page when the last data row is attached. Subclasses create and bind the holders for both view
 * types.
 */
package com.obnevio.erp.ui.base.kotlist

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

abstract class ListAdapter(
    val context: Context,
    val dataList:List<Any>,
    val onLoadMore:()->Unit,
    val onItemClick:(position:Int)->Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TYPE_NO_MORE = 0
        var TYPE_NORMAL = 1
            private set
    }

    /**
     * Starts true, so onLoadMore never fires until it is set to false.
     */
    var noMore = true

    /**
     * The extra row is the footer. For example, 5 items give a count of 6, where positions 0 to 4
     * are TYPE_NORMAL and position 5 is TYPE_NO_MORE.
     */
    override fun getItemCount() = dataList.size + 1

    override fun getItemViewType(position: Int) = if (position < dataList.size) TYPE_NORMAL else TYPE_NO_MORE

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Compares against lastIndex, which is the last data row, so loading starts before the
        // footer comes into view.
        if(!noMore&&holder.adapterPosition==dataList.lastIndex){
            onLoadMore()
        }
    }
}
