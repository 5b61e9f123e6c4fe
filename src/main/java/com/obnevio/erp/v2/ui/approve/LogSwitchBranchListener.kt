/*
 * On click, writes a debug log under the UIAddApproveBase tag, then asks the base to switch the
 * branch at the row's adapter position.
 */
package com.obnevio.erp.v2.ui.approve

import android.util.Log
import android.view.View
import com.michael.library.adapter.BindableViewHolder

internal class LogSwitchBranchListener(
        private val adapter: UIAddApproveBase.Adapter,
        private val holder: BindableViewHolder<*>
) : View.OnClickListener {

    override fun onClick(view: View) {
        Log.d(UIAddApproveBase.TAG, "Choose branch")
        adapter.base.switchBranch(holder.adapterPosition)
    }

}
