/*
 * Forwards a click straight to the fragment's record list with type code 11.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View

// 打开类型为 11 的记录列表
class HeadRecordType11ClickListener(val head: UIAddOKR.ItemHolderHead) : View.OnClickListener {
    override fun onClick(p0: View?) {
        head.fragment.gotoRecordList(11)
    }
}
