/*
 * Shows any list of objects as text rows in the platform's simple_list_item_1 layout, each row's
 * text being the item's toString(). Tapping a row passes its position to onItemClick.
 */
package com.obnevio.erp.ui.common

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * Description: 简单的 str 列表 ，利用 {@link #toString()} 显示文字
 */
class SimpleRecyclerViewAdapter constructor(
        val dataList: List<Any>,
        val onItemClick: (position: Int) -> Unit = {}
) : RecyclerView.Adapter<SimpleRecyclerViewAdapter.ViewHolder>() {

    // Side padding in pixels, computed once from 8dp; 0 means not yet computed.
    var size8dp: Int = 0

    class ViewHolder constructor(root: View,
                                 onItemClick: (position: Int) -> Unit = {})
        : RecyclerView.ViewHolder(root) {
        init {
            // The position is read at click time, because one holder is reused for many rows.
            root.setOnClickListener { v -> onItemClick(adapterPosition) }
        }

        fun bindData(data: Any) {
            (itemView as TextView).text = data.toString()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (size8dp == 0) {
            // At density 2.0, 8dp gives 16 px.
            size8dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics)
                    .toInt()
        }
        val root = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        root.setPadding(size8dp, 0, size8dp, 0)
        return ViewHolder(root, this.onItemClick)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


}
