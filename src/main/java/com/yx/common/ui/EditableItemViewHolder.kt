/*
 * View holder for one FilterItem row. It shows the item's hint and display value, shows an arrow
 * for the select types, and forwards clicks to the owner as an adapter position.
 */
package com.yx.common.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.welbelix.arch.ui.BaseViewHolder
import com.yx.common.R
import com.yx.common.vo.FilterItem

class EditableItemViewHolder(parent: ViewGroup, onItemClicked: (position: Int) -> Unit) :
    BaseViewHolder<FilterItem>(
        LayoutInflater.from(parent.context).inflate(R.layout.editable_item, parent, false)
    ) {
    private val tvHint = itemView.findViewById<TextView>(R.id.tv_hint)
    private val tvValue = itemView.findViewById<TextView>(R.id.tv_value)
    private val ivDropDown = itemView.findViewById<ImageView>(R.id.iv_dropdown)

    init {
        // adapterPosition can be NO_POSITION (-1) while adapter updates are pending.
        itemView.setOnClickListener { onItemClicked.invoke(adapterPosition) }
    }

    override fun bindData(data: FilterItem?) {
        tvHint.text = data?.hint
        tvValue.text = data?.showValue()
        // 类型1和2的item显示下拉箭头
        if (data != null && data.type == FilterItem.SELECT || data != null && data.type == FilterItem.SELECT_MULTI) {
            ivDropDown.visibility = View.VISIBLE
        } else {
            ivDropDown.visibility = View.GONE
        }
        // A null or inactive item disables the row, and a disabled view does not fire the click
        // listener set in init.
        itemView.isEnabled = data?.active == true
    }
}
