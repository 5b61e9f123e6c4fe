/*
 * Records the clicked row's position on the fragment first, then opens the record list with type
 * code 3.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View

// 记下当前行后打开类型为 3 的记录列表
class NormalRecordType3ClickListener(val holder: UIAddOKR.ItemHolderNormal) : View.OnClickListener {
    override fun onClick(p0: View?) {
        holder.fragment.currentPosition = holder.adapterPosition
        holder.fragment.gotoRecordList(3)
    }
}
