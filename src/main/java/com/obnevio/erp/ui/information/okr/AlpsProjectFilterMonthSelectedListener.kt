/*
 * Applies the items picked in the month selector by rebuilding the filter's selectedMonth list and
 * showing the picked names, joined by commas, on the month button.
 */
package com.obnevio.erp.ui.information.okr

import android.text.TextUtils
import android.widget.TextView
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment

internal class AlpsProjectFilterMonthSelectedListener(private val parent: AlpsProjectFilterMonthClickListener) : SelectorFragment.OnSelectedItemsListener {
    override fun onSelectedItems(items: ArrayList<SelectorItemModel<SelectableItem>>) {
        parent.filter.selectedMonth.clear()
        val sb = StringBuilder()
        items.forEach {
            val showValue = it.data.showValue()
            val paramValue = it.data.paramValue()
            // Items with an empty param value are skipped, so they add neither a selection nor a
            // label.
            if (!TextUtils.isEmpty(paramValue)) {
                parent.filter.selectedMonth.add(UIOKRList1.GroupModel(showValue, paramValue))
                sb.append(showValue).append(",")
            }
        }
        // The trailing comma is removed, so picks 1月 and 2月 give "1月,2月". When no pick was kept,
        // the label falls back to 全部.
        parent.filter.monthText = if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1).toString() else "全部"
        val tv = parent.filter.view!!.findViewById<TextView>(R.id.tv_month_btn)
        tv.text = parent.filter.monthText
    }
}
