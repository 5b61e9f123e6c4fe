/*
 * Opens the overtime application screen read-only for a tapped work item, with each list element
 * serialized as ExtraEntity JSON. They are stored under the same "dataList" key the expense
 * listener uses.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.apply.UIOverTimeApplyTable

internal class OverTimeWorkOnClickListener(private val list: List<*>, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        val extraEntityList = ArrayList<String>()
        var i = 0
        val listSize = list.size
        // An empty list opens the screen with no rows; a non-ExtraEntity element throws
        // ClassCastException.
        while (i < listSize) {
            extraEntityList.add(JSON.toJSONString(list[i] as ExtraEntity?))
            i++
        }
        bundle.putStringArrayList("dataList", extraEntityList)
        bundle.putBoolean("enable", false)
        WorkItemViewHolderHelper.startOldActivity(context, bundle, UIOverTimeApplyTable::class.java.name)
    }
}
