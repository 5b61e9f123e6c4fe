/*
 * On click, deletes the node at the row's adapter position from the base, then redraws the whole
 * list with notifyDataSetChanged.
 */
package com.obnevio.erp.v2.ui.approve

import android.view.View
import com.michael.library.adapter.BindableViewHolder

internal class DeleteNodeListener(
        private val adapter: UIAddApproveBase.Adapter,
        private val holder: BindableViewHolder<*>
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.base.delNode(holder.adapterPosition)
        adapter.notifyDataSetChanged()
    }


}
