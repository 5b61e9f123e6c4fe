/*
 * Click handler that opens the UIArtWorkScrap approval screen. On each click it turns every extras
 * row into a JSON string, copies chosen header fields of the ApproveDetail into a new ExtraEntity,
 * and puts both lists in one Bundle. It then launches the screen through
 * WorkItemViewHolderHelper.startNewActivity, passing a fixed title.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.approval.UIArtWorkScrap

class ArtWorkFabricClickListener(private val extras: List<ExtraEntity>,
                                 private val detail: ApproveDetail,
                                 private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        val tableDate = ArrayList<String>()
        // An empty extras list still launches the screen, with an empty table list.
        extras.forEach { extra ->
            tableDate.add(JSON.toJSONString(extra))
        }
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", tableDate)

        // Only attr1 to attr5, attr7 to attr9 and attr13 are copied, and other attributes keep
        // ExtraEntity's defaults. The single entity is still wrapped in a one-element list because
        // KEY_DATA is stored as a string list.
        val entity = ExtraEntity()
        entity.attr1 = detail.attr1
        entity.attr2 = detail.attr2
        entity.attr3 = detail.attr3
        entity.attr4 = detail.attr4
        entity.attr5 = detail.attr5
        entity.attr7 = detail.attr7
        entity.attr8 = detail.attr8
        entity.attr9 = detail.attr9
        entity.attr13 = detail.attr13
        val dataList = ArrayList<String>()
        dataList.add(JSON.toJSONString(entity))
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", dataList)
        WorkItemViewHolderHelper.startNewActivity(context, bundle, UIArtWorkScrap::class.java.name,"工艺加工报废审批")
    }
}
