/*
 * Handles a tap on an expense work item by packing the item's rows and several header values from
 * an ApproveDetail into a Bundle. It then opens one of three expense form screens through
 * WorkItemViewHolderHelper.startOldActivity. Each row becomes its own JSON string, and "enable" is
 * always false.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.expense.UIExpenseApplyTableNew
import com.obnevio.erp.ui.work.expense.UIExpenseApplyTableNew3
import com.obnevio.erp.ui.work.expense.UIExpenseApplyTableNew_Amiba

internal class ExpenseOnClickListener(private val list: List<*>, private val data: ApproveDetail, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        val extraEntityList = ArrayList<String>()
        var i = 0
        val listSize = list.size
        // Every element must be an ExtraEntity or null; any other type throws ClassCastException
        // before a screen opens.
        while (i < listSize) {
            extraEntityList.add(JSON.toJSONString(list[i] as ExtraEntity?))
            i++
        }
        bundle.putStringArrayList("dataList", extraEntityList)
        bundle.putBoolean("enable", false)
        bundle.putString("com.yx.EXTRA_LINK_ID", data.attr18)
        val attr2 = data.attr2
        // TextUtils.isEmpty is true for null and for "", so in both cases the applicant id falls
        // back to userId.
        bundle.putString("com.yx.EXTRA_APPLY_USER_ID", if (TextUtils.isEmpty(attr2)) data.userId else attr2)
        // The two values are wrapped in a map with keys Code and Name and sent as one JSON object
        // string.
        bundle.putString("com.yx.EXTRA_REIMBURSEMENT_TYPE", JSON.toJSONString(mapOf(Pair("Code", data.attr21), Pair("Name", data.attr22))))
        // attr20 selects which expense form variant opens
        if ("3" == data.attr20) {
            // Values "3" and "4" open the same screen; any other value, null included, matches no
            // branch, so the Bundle is dropped and the tap does nothing.
            WorkItemViewHolderHelper.startOldActivity(context, bundle, UIExpenseApplyTableNew3::class.java.name)
        } else if ("4" == data.attr20) {
            WorkItemViewHolderHelper.startOldActivity(context, bundle, UIExpenseApplyTableNew3::class.java.name)
        } else if ("2" == data.attr20) {
            WorkItemViewHolderHelper.startOldActivity(context, bundle, UIExpenseApplyTableNew_Amiba::class.java.name)
        } else if ("1" == data.attr20) {
            WorkItemViewHolderHelper.startOldActivity(context, bundle, UIExpenseApplyTableNew::class.java.name)
        }
    }
}
