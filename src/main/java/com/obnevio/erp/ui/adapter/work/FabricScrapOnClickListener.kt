/*
 * Opens the cut-piece scrap screen for a tapped work item with two string lists in one Bundle.
 * Every row of list, serialized as JSON, goes under KEY_TABLE_DATA. A one-element list holding an
 * ExtraEntity built from header fields of data goes under KEY_DATA.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.approval.UICutPiecesScrap

internal class FabricScrapOnClickListener(private val list: List<*>, private val data: ApproveDetail, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        val extraEntityList = arrayListOf<String>()
        var i = 0
        val listSize = list.size
        // A non-ExtraEntity element throws ClassCastException; an empty list still sends an empty
        // table.
        while (i < listSize) {
            extraEntityList.add(JSON.toJSONString(list[i] as ExtraEntity?))
            i++
        }
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", extraEntityList)

        // Only the attr fields copied below reach the screen; the rest keep the defaults of a
        // fresh ExtraEntity.
        val entity = ExtraEntity()
        entity.attr2 = data.attr2
        entity.attr3 = data.attr3
        entity.attr4 = data.attr4
        entity.attr5 = data.attr5
        entity.attr7 = data.attr7
        entity.attr8 = data.attr8
        entity.attr9 = data.attr9
        entity.attr13 = data.attr13
        entity.attr14 = data.attr14

        val entityList = arrayListOf<String>()
        entityList.add(JSON.toJSONString(entity))
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", entityList)

        // No enable flag is set here, and startNewActivity also takes a fixed title string.
        WorkItemViewHolderHelper.startNewActivity(context, bundle,
                UICutPiecesScrap::class.java.name, "裁片报废单")
    }
}
