/*
 * WorkItemAdapter variant that binds each row with `bindSelectDataMutable`; the item list, click
 * callback and `showActions` flag go unchanged to the parent.
 */
package com.obnevio.erp.ui.adapter.work

import com.obnevio.erp.model.ui.work.ApproveDetail

class MutableSelectAdapter(workItems: MutableList<out ApproveDetail>,
                           onItemClickListener: ((Int) -> Unit),
                           showActions: Boolean = true)
    : WorkItemAdapter(workItems, onItemClickListener, showActions) {

    override fun onBindViewHolder(holder: WorkItemViewHolder, position: Int) {
        holder.bindSelectDataMutable(workItems[position])
    }
}
