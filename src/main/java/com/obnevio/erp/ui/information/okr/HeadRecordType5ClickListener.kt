/*
 * Forwards a click straight to the fragment's record list with type code 5.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View

// 打开类型为 5 的记录列表
class HeadRecordType5ClickListener(val head: UIAddOKR.ItemHolderHead) : View.OnClickListener {
    override fun onClick(p0: View?) {
        head.fragment.gotoRecordList(5)
    }
}
