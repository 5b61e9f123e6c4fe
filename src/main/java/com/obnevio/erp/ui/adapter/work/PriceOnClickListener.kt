/*
 * Opens the price approval screen for a tapped work item. Rows of list become JSON strings under
 * KEY_TABLE_DATA. One ExtraEntity copied from header fields of data is stored as a single-element
 * list under KEY_DATA. KEY_IS_EDIT false and the item's type are added before startNewActivity
 * runs.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.approval.UIPriceApproval

internal class PriceOnClickListener(private val list: List<*>, private val data: ApproveDetail, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        val extraEntityList = ArrayList<String>()
        var i = 0
        val listSize = list.size
        // Each element must be an ExtraEntity or null, otherwise the cast throws
        // ClassCastException.
        while (i < listSize) {
            extraEntityList.add(JSON.toJSONString(list[i] as ExtraEntity?))
            i++
        }
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", extraEntityList)

        // Compared with the scrap listener this also copies attr7 and attr8; other fields stay at
        // ExtraEntity defaults.
        val entity = ExtraEntity()
        entity.attr2 = data.attr2
        entity.attr3 = data.attr3
        entity.attr4 = data.attr4
        entity.attr5 = data.attr5
        entity.attr7 = data.attr7
        entity.attr8 = data.attr8
        val entityList = arrayListOf<String>()
        entityList.add(JSON.toJSONString(entity))
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", entityList)

        bundle.putBoolean("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_IS_EDIT", false)
        // data.type is passed as is, so a null type reaches the screen as null.
        bundle.putString("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_WORK_TYPE",data.type)
        WorkItemViewHolderHelper.startNewActivity(context, bundle,
                UIPriceApproval::class.java.name, "价格审批")
    }
}
