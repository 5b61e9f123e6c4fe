/*
 * Opens the single point scoring view for a tapped work item. The whole list is serialized as one
 * JSON array string under KEY_DATA rather than as a list of strings.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.obnevio.erp.ui.information.point.UISinglePointForWatch

internal class PointOnClickListener(private val list: List<*>, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        // An empty list opens nothing, so the screen never receives an empty array.
        if (list.isEmpty()) return
        val bundle = Bundle()
        val dataStr: String = JSON.toJSONString(list)
        bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", dataStr)
        WorkItemViewHolderHelper.startNewActivity(context, bundle,
                UISinglePointForWatch::class.java.name, "单次积分打分")
    }
}
