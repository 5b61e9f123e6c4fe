/*
 * Opens the UseMoneyApproval screen for a tapped work item. The rows of list go as JSON strings
 * under KEY_TABLE_DATA, attr18 under KEY_DATA, attr17 under KEY_TYPE, and "enable" is false.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.approval.UseMoneyApproval

internal class UserMoneyApplyOnClickListener(private val list: List<*>, private val data: ApproveDetail, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        val dataList = arrayListOf<String>()
        list.forEach {
            // Does the same per-element cast and serialization as the index loops elsewhere; a
            // non-ExtraEntity element throws ClassCastException.
            dataList.add(JSON.toJSONString(it as ExtraEntity?))
        }
        // KEY_DATA holds a plain string here, while the scrap and price listeners store a string
        // list under that key.
        bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", data.attr18)
        bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TYPE", data.attr17)
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", dataList)
        bundle.putBoolean("enable", false)
        WorkItemViewHolderHelper.startNewActivity(context, bundle,
                UseMoneyApproval::class.java.name, "用款申请")
    }
}
