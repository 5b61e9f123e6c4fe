/*
 * Stores the tapped row's adapter position on the owner, then asks the owner to open record list
 * 2.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View

class RecordList2ClickListener(
        private val holder: UIAddOKR.ItemHolderNormal
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.owner.currentPosition = holder.adapterPosition
        holder.owner.gotoRecordList(2)
    }
}
