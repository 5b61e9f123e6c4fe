/*
 * Shows ApproveDetail records in a RecyclerView, inflating one work_item row per entry and passing
 * row clicks and action taps to callbacks the owner supplies. Action callbacks are copied into
 * each holder when it is created, so they must be set before rows are built. Paging stays off
 * until noMore is set to false.
 */
package com.obnevio.erp.ui.adapter.work

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.ApproveDetail

open class WorkItemAdapter(
    val workItems: List<ApproveDetail>,
    var onItemClickListener: (position: Int) -> Unit,
    val showActions: Boolean = true
) : RecyclerView.Adapter<WorkItemViewHolder>() {
    companion object {
        val LOG_TAG: String = WorkItemAdapter::class.java.simpleName!!
    }

    /**
     * The default action callbacks only log the tapped position under the holder's tag.
     */
    var onApproveListener: (Int) -> Unit = {
        Log.d(WorkItemViewHolder.LOG_TAG, "On approve item: $it")
    }

    var onReplyListener: (Int) -> Unit = {
        Log.d(WorkItemViewHolder.LOG_TAG, "On reply item: $it")
    }

    var onLikeListener: (Int) -> Unit = {
        Log.d(WorkItemViewHolder.LOG_TAG, "On like item: $it")
    }

    var onMoreListener: (Int) -> Unit = {
        Log.d(WorkItemViewHolder.LOG_TAG, "On more item: $it")
    }

    var onLoadMoreListener: () -> Unit = {
        Log.d(LOG_TAG, "On load more")
    }

    /**
     * This starts as true, so no load-more request fires until the owner sets it to false.
     */
    var noMore: Boolean = true

    override fun onBindViewHolder(holder: WorkItemViewHolder, position: Int) {
        holder.bindWorkData(workItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkItemViewHolder {
        val holder = WorkItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.work_item, parent, false),
            onItemClickListener,
            showActions
        )

        // These lines copy the current lambdas, so reassigning an adapter listener later does not
        // reach holders that already exist.
        holder.onApproveListener = onApproveListener
        holder.onReplyListener = onReplyListener
        holder.onLikeListener = onLikeListener
        holder.onMoreListener = onMoreListener

        return holder
    }

    override fun getItemCount(): Int {
        return workItems.size
    }

    // Requests the next page once the last item comes into view
    override fun onViewAttachedToWindow(holder: WorkItemViewHolder) {
        if (noMore) return
        // This fires each time the last row's view reattaches, for example after scrolling away
        // and back.
        if (holder.adapterPosition == workItems.lastIndex) {
            onLoadMoreListener()
        }
    }
}
