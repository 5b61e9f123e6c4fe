/*
 * Takes the items picked in the job selector, rebuilds the filter's selectedJob list and writes
 * their comma-joined names into jobText and onto the job button.
 */
package com.obnevio.erp.ui.information.okr

import android.text.TextUtils
import android.widget.TextView
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.filter.SelectorFragment

internal class AlpsProjectFilterJobSelectedListener(private val parent: AlpsProjectFilterJobClickListener) : SelectorFragment.OnSelectedItemsListener {
    override fun onSelectedItems(items: ArrayList<SelectorItemModel<SelectableItem>>) {
        parent.filter.selectedJob.clear()
        val sb = StringBuilder()
        items.forEach {
            val showValue = it.data.showValue()
            val paramValue = it.data.paramValue()
            // An item whose paramValue is empty is left out of both the selection and the label.
            if (!TextUtils.isEmpty(paramValue)) {
                parent.filter.selectedJob.add(UIOKRList1.GroupModel(showValue, paramValue))
                sb.append(showValue).append(",")
            }
        }
        // Drops the trailing comma, so picks A and B give "A,B". When nothing is kept, the label
        // is "全部".
        parent.filter.jobText = if (sb.isNotEmpty()) sb.deleteCharAt(sb.length - 1).toString() else "全部"
        // Throws if the filter no longer has a view.
        val tv = parent.filter.view!!.findViewById<TextView>(R.id.tv_job_btn)
        tv.text = parent.filter.jobText
    }
}
