/*
 * Opens the UIClothesScrap approval screen. On each click every extras row becomes a JSON string
 * under KEY_TABLE_DATA, and selected detail fields are copied into one ExtraEntity under KEY_DATA.
 * The screen is launched with startNewActivity and a fixed title.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.approval.UIClothesScrap

class ClothesScrapClickListener(private val extras: List<ExtraEntity>,
                                private val detail: ApproveDetail,
                                private val context: Context):View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        val tableDate = ArrayList<String>()
        extras.forEach { extra ->
            tableDate.add(JSON.toJSONString(extra))
        }
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", tableDate)

        // Copies attr2 to attr5 and attr7 to attr10, but not attr1, unlike the art-work listener.
        // Any uncopied attribute keeps its default value.
        val entity = ExtraEntity()
        entity.attr2 = detail.attr2
        entity.attr3 = detail.attr3
        entity.attr4 = detail.attr4
        entity.attr5 = detail.attr5
        entity.attr7 = detail.attr7
        entity.attr8 = detail.attr8
        entity.attr9 = detail.attr9
        entity.attr10 = detail.attr10
        val dataList = ArrayList<String>()
        dataList.add(JSON.toJSONString(entity))
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", dataList)

        WorkItemViewHolderHelper.startNewActivity(context, bundle, UIClothesScrap::class.java.name, "成衣报废单")
    }
}
