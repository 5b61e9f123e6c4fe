/*
 * Shows a two-choice dialog for a key result's extra actions and hands the pick to the fragment as
 * a record-list type code.
 */
package com.obnevio.erp.ui.information.okr

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

// 【关键结果（O）】的 更多操作
class HeadMenuClickListener(val head: UIAddOKR.ItemHolderHead) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val items = arrayOf("改进计划", "执行计划")
        // The context assertion throws if the fragment is not attached when the button is tapped.
        AlertDialog.Builder(head.fragment.context!!).apply {
            setItems(items) { _: DialogInterface, which: Int ->
                when (which) {
                    // Choice 0 maps to record type 7 and choice 1 to type 8.
                    0 -> head.fragment.gotoRecordList(7)
                    1 -> head.fragment.gotoRecordList(8)
                }
            }
            show()
        }
    }
}
