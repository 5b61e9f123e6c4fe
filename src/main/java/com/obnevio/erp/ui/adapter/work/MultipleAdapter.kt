/*
 * WorkItemAdapter variant that binds every row through `bindWorkDataMultiple`, passing list, click
 * callback and action flag to the parent.
 */
package com.obnevio.erp.ui.adapter.work

import com.obnevio.erp.model.ui.work.ApproveDetail

class MultipleAdapter constructor(
    workItems: MutableList<out ApproveDetail>,
    onItemClickListener: ((Int) -> Unit),
    showActions: Boolean = true
) : WorkItemAdapter(workItems, onItemClickListener, showActions) {

    override fun onBindViewHolder(holder: WorkItemViewHolder, position: Int) {
        holder.bindWorkDataMultiple(workItems[position])
    }
}
