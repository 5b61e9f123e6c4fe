/*
 * Applies the items picked in the center selector by rebuilding the filter's selectedCenter list
 * and showing the picked names, joined by commas, on the center button.
 */
package com.obnevio.erp.ui.information.okr

import android.text.TextUtils
import android.widget.TextView
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment

internal class AlpsProjectFilterCenterSelectedListener(private val parent: AlpsProjectFilterCenterClickListener) : SelectorFragment.OnSelectedItemsListener {
    override fun onSelectedItems(items: ArrayList<SelectorItemModel<SelectableItem>>) {
        parent.filter.selectedCenter.clear()
        val sb = StringBuilder()
        items.forEach {
            val showValue = it.data.showValue()
            val paramValue = it.data.paramValue()
            // Items with an empty param value are skipped, so they add neither a selection nor a
            // label.
            if (!TextUtils.isEmpty(paramValue)) {
                parent.filter.selectedCenter.add(UIOKRList1.GroupModel(showValue, paramValue))
                sb.append(showValue).append(",")
            }
        }
        // The trailing comma is removed, so picks A and B give "A,B". When no pick was kept, the
        // label falls back to 全部.
        parent.filter.centerText = if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1).toString() else "全部"
        val tv = parent.filter.view!!.findViewById<TextView>(R.id.tv_center_btn)
        tv.text = parent.filter.centerText
    }
}
