/*
 * Opens the scrap form for a tapped work item. The item's rows go as a list of JSON strings under
 * KEY_TABLE_DATA, and a one-element list with a header ExtraEntity goes under KEY_DATA.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.approval.UIScrap

internal class ScrapOnClickListener(private val list: List<*>, private val data: ApproveDetail, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        val extraEntityList = ArrayList<String>()
        var i = 0
        val listSize = list.size
        // A non-ExtraEntity element throws ClassCastException; an empty list sends an empty table.
        while (i < listSize) {
            extraEntityList.add(JSON.toJSONString(list[i] as ExtraEntity?))
            i++
        }
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA", extraEntityList)

        // Only attr2 through attr5 are copied, fewer than the price and fabric scrap listeners
        // take.
        val entity = ExtraEntity()
        entity.attr2 = data.attr2
        entity.attr3 = data.attr3
        entity.attr4 = data.attr4
        entity.attr5 = data.attr5
        val entityList = arrayListOf<String>()
        entityList.add(JSON.toJSONString(entity))
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA", entityList)

        // Neither an enable nor an edit flag is put in the Bundle here.
        WorkItemViewHolderHelper.startNewActivity(context, bundle,
                UIScrap::class.java.name, "报废单")
    }
}
