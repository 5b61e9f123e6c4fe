/*
 * Recycler adapter for plain string entries. It reuses the document row layout but fills only the
 * name text. Each holder forwards clicks to the base adapter's onClickListener with its current
 * position.
 */
package com.obnevio.erp.ui.excel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.obnevio.erp.R
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.zendetix.support.adapter.ISupportViewHolder

class ExcelFileDirAdapter : ISupportRecyclerViewAdapter<String, ExcelFileDirAdapter.Holder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_excel_file, parent, false)).also { holder ->
                holder.itemView.setOnClickListener { onClickListener?.onItemClick(it, holder.adapterPosition) }
            }

    class Holder(view: View) : ISupportViewHolder<String>(view) {
        private val name: AppCompatTextView = view.findViewById(R.id.tv_excel_item_name)
        override fun bindView(itemModel: String) {
            name.text = itemModel
        }
    }
}
