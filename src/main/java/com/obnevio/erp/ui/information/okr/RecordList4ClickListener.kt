/*
 * Records the tapped row's adapter position on the owner first, then asks it to open record list
 * 4.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View

class RecordList4ClickListener(
        private val holder: UIAddOKR.ItemHolderNormal
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.owner.currentPosition = holder.adapterPosition
        holder.owner.gotoRecordList(4)
    }
}
