/*
 * Opens the withdrawal charge screen read-only for a tapped work item. Each list element is
 * serialized as ExtraEntity JSON into the "withdrawal_charge_extra" list.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.shop.close.UIWithdrawalChargeTable

internal class WithdrawalChargeOnClickListener(private val list: List<*>, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        val extraEntityList = ArrayList<String>()
        var i = 0
        val listSize = list.size
        // An empty list still opens the screen with no rows; an element of any type other than
        // ExtraEntity throws ClassCastException.
        while (i < listSize) {
            extraEntityList.add(JSON.toJSONString(list[i] as ExtraEntity?))
            i++
        }
        bundle.putStringArrayList("withdrawal_charge_extra", extraEntityList)
        bundle.putBoolean("enable", false)
        WorkItemViewHolderHelper.startOldActivity(context, bundle, UIWithdrawalChargeTable::class.java.name)
    }
}
