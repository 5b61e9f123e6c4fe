/*
 * Shows a list of ItemModel entries in a RecyclerView, one row per entry, with the entry's
 * NameValue, a button with a fixed label, and an icon shown only when the entry has children. A
 * tap on the row calls itemClick, and a tap on the button calls itemSelect, each with the row's
 * current adapter position.
 */
package com.obnevio.erp.ui.work.expense

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R

import java.util.ArrayList

/**
 * dataList_ is read again on every count and bind, so the adapter's notify calls are needed before
 * changes to the list show on screen.
 */
class ItemAdapter(val context: Context, val dataList_: ArrayList<ItemModel>
                  , val itemClick: (Int) -> Unit
                  , val itemSelect: (Int) -> Unit) : RecyclerView.Adapter<ItemAdapter.ItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_amiba, parent, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        return this.dataList_.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindData()
    }

    inner class ItemHolder(parentView: View): RecyclerView.ViewHolder(parentView) {
        init {
            itemView.setBackgroundColor(Color.WHITE)
            // Set once per holder, not per bind; reading adapterPosition at tap time reports the
            // row the recycled holder shows now.
            itemView.setOnClickListener {
                itemClick.invoke(adapterPosition)
            }
        }
        fun bindData() {
            val item = dataList_.get(adapterPosition)
            itemView.findViewById<AppCompatTextView>(R.id.tv_name).text = item.NameValue
            itemView.findViewById<AppCompatButton>(R.id.btn_select).text = "选择"
            itemView.findViewById<AppCompatButton>(R.id.btn_select).setOnClickListener {
                itemSelect.invoke(adapterPosition)
            }
            // INVISIBLE keeps the icon's space, so rows stay aligned; ChildCount 0 hides the icon
            // and 3 shows it.
            itemView.findViewById<AppCompatImageView>(R.id.iv_has_more).visibility = if (item.ChildCount > 0) View.VISIBLE else View.INVISIBLE
        }
    }


}
