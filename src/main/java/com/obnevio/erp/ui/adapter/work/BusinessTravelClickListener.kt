/*
 * Opens the UiBusinessTravelApproval screen in non-edit mode. Each click builds a Bundle holding
 * every extras row as JSON, a KEY_IS_EDIT flag and a header entity copied from the approval
 * detail, then passes it to startNewActivity with a fixed title.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.approval.UiBusinessTravelApproval

/**
 *      出差申请单详情
 * */

class BusinessTravelClickListener(private val extras:List<ExtraEntity>, private val detail: ApproveDetail, private val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle= Bundle()

        val tableDate= arrayListOf<String>()
        extras.forEach { extra->
            tableDate.add(JSON.toJSONString(extra))
        }
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_TABLE_DATA",tableDate)
        // Always false. Unlike the art-work and clothes-scrap listeners, this listener sets the
        // flag explicitly.
        bundle.putBoolean("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_IS_EDIT",false)
        // Only attr1 to attr5 are carried from the detail. The entity goes out as a one-element
        // JSON list.
        val entity= ExtraEntity()
        entity.attr1=detail.attr1
        entity.attr2=detail.attr2
        entity.attr3=detail.attr3
        entity.attr4=detail.attr4
        entity.attr5=detail.attr5
        val dataList= arrayListOf<String>()
        dataList.add(JSON.toJSONString(entity))
        bundle.putStringArrayList("com.obnevio.erp.ui.work.lex.LexBaseApproval.KEY_DATA",dataList)

        WorkItemViewHolderHelper.startNewActivity(context,bundle,UiBusinessTravelApproval::class.java.name,"出差申请单")
    }
}
