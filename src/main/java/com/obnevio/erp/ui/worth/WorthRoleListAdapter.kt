/*
 * Shows estimate operation rules in a RecyclerView with sticky group headers. Each row shows the
 * rule text and a checkbox, and each header shows its group's name. Whether a row is checked is
 * not stored here: each holder asks the OnItemSelectedListener for its adapter position when it
 * binds. Row clicks go to the base adapter's onClickListener.
 */
package com.obnevio.erp.ui.worth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.obnevio.erp.R
import com.obnevio.erp.ui.adapter.StickHeadViewHolder

class WorthRoleListAdapter(
        private val listener: OnItemSelectedListener
) : ISupportRecyclerViewAdapter<WorthRoleList, ISupportViewHolder<WorthRoleList>>(),
        StickyRecyclerHeadersAdapter<StickHeadViewHolder> {

    interface OnItemSelectedListener {
        fun isSelected(position: Int): Boolean
    }

    /**
     * Rows get their header by groupId. Only neighbouring rows with the same groupId share a
     * header, so the list should be ordered by group.
     */
    override fun getHeaderId(position: Int): Long {
        return getItem(position).groupId.toLong()
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): StickHeadViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_stick_header, parent, false)
        return StickHeadViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: StickHeadViewHolder?, position: Int) {
        if (holder != null) {
            val data = getItem(position)

            holder.bindData(data.groupName ?: "")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ISupportViewHolder<WorthRoleList> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_worth_role, parent, false)
        val holder =  WorthRoleListHolder(view, listener)
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, not when the holder is created, so it
            // follows later inserts or removals.
            onClickListener?.onItemClick(holder.itemView, holder.adapterPosition)
        }
        return holder
    }

    private class WorthRoleListHolder(
            view: View,
            private val listener: OnItemSelectedListener
    ) : ISupportViewHolder<WorthRoleList>(view) {

        private val text = itemView.findViewById<AppCompatTextView>(R.id.worth_role_text)
        private val check = itemView.findViewById<AppCompatCheckBox>(R.id.worth_role_check)

        override fun bindView(itemModel: WorthRoleList) {
            text.text = itemModel.ruleInfo
            // A change in the listener's selection only shows once this row is bound again.
            check.isChecked = listener.isSelected(adapterPosition)
        }

    }
}
