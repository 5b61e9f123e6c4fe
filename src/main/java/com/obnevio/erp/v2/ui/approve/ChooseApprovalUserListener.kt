/*
 * On click, stores the row's adapter position as the base's insertPosition before calling
 * chooseApprovalUser, so the chooser knows where to insert.
 */
package com.obnevio.erp.v2.ui.approve

import android.view.View
import com.michael.library.adapter.BindableViewHolder

internal class ChooseApprovalUserListener(
        private val adapter: UIAddApproveBase.Adapter,
        private val holder: BindableViewHolder<*>
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.base.insertPosition = holder.adapterPosition
        adapter.base.chooseApprovalUser()
    }


}
