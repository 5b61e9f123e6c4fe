/*
 * Shows car hailing records in a RecyclerView and asks for more data as the end of the list is
 * reached. When the list is empty, the adapter reports one row of view type 1, which gets an
 * EmptyVH placeholder; otherwise each record gets an ItemVH. When the last data row is attached to
 * the window, loadMoreListener fires unless the caller has set noMore.
 */
package com.obnevio.erp.ui.carhailing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.database.Util
import com.obnevio.erp.database.entities.CarHailing
import com.obnevio.erp.ui.adapter.EmptyVH
import com.obnevio.erp.ui.adapter.VH
import java.util.Date

class CarHailingListAdapter(private val dataList: List<CarHailing>, private val onItemClicked: ((Int) -> Unit)? = null)
    : RecyclerView.Adapter<VH<CarHailing>>() {

    /**
     * Invoked from onViewAttachedToWindow when the last data row appears; the default does
     * nothing.
     */
    var loadMoreListener: () -> Unit = {}

    /**
     * The caller sets this to true to stop further loadMoreListener calls.
     */
    var noMore = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<CarHailing> {
        return when(viewType) {
                0 -> ItemVH(parent, onItemClicked)
                else -> EmptyVH(parent)
        }
    }

    /**
     * An empty list still counts as one row so the placeholder is shown; for example 0 records
     * give a count of 1, and 5 records give 5.
     */
    override fun getItemCount() = if(dataList.isNullOrEmpty()) 1 else dataList.size

    override fun onBindViewHolder(holder: VH<CarHailing>, position: Int) {
        holder.bindData(if(dataList.isNullOrEmpty()) null else dataList[position])
    }

    /**
     * Type 1 makes onCreateViewHolder build an EmptyVH, and type 0 builds an ItemVH.
     */
    override fun getItemViewType(position: Int) = if(dataList.isNullOrEmpty()) 1 else 0

    override fun onViewAttachedToWindow(holder: VH<CarHailing>) {
        // With 10 records, attaching the row at position 9 triggers the listener.
        if (holder.adapterPosition == dataList.size - 1 && !noMore) {
            loadMoreListener()
        }
    }

    private class ItemVH(parent: ViewGroup, onItemClicked: ((Int) -> Unit)?) : VH<CarHailing>(LayoutInflater.from(parent.context).inflate(R.layout.car_hailing_list_item, parent, false)) {
        private val tvStartPos = itemView.findViewById<TextView>(R.id.start_pos)
        private val tvEndPos = itemView.findViewById<TextView>(R.id.end_pos)
        private val tvOutTime = itemView.findViewById<TextView>(R.id.out_time)
        private val tvState = itemView.findViewById<TextView>(R.id.state)
        init{
            if (onItemClicked != null) {
                itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The position is read when the click happens, so it matches the row's
                        // current place in the adapter.
                        onItemClicked(this@ItemVH.adapterPosition)
                    }
                })
            }
        }
        override fun bindData(data: CarHailing?) {
            tvStartPos.text = data?.startPos?.addressString
            tvEndPos.text = data?.endPos?.addressString
            // outTs is multiplied by 1000 to give the milliseconds Date expects, and null data
            // falls back to 0. The return flag is appended in parentheses.
            tvOutTime.text = "${Util.formatDateToDateTimeString(Date((data?.outTs ?: 0L) * 1000))}(${tvOutTime.resources.getString(if (data?.needReturn == true) R.string.has_return else R.string.no_return)})"
            // Falls back to the unknown label when data is null or stateNameRes yields null.
            tvState.setText(data?.stateNameRes() ?: R.string.unknown)
        }

    }

}
