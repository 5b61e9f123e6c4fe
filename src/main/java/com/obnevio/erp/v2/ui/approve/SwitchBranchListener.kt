/*
 * On click, asks the base to switch the branch at the row's adapter position, like
 * LogSwitchBranchListener but without logging.
 */
package com.obnevio.erp.v2.ui.approve

import android.view.View
import com.michael.library.adapter.BindableViewHolder

internal class SwitchBranchListener(
        private val adapter: UIAddApproveBase.Adapter,
        private val holder: BindableViewHolder<*>
) : View.OnClickListener {


    override fun onClick(view: View) {
        adapter.base.switchBranch(holder.adapterPosition)
    }


}
