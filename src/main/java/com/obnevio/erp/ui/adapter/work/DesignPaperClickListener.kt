/*
 * Opens UIDesignPaperTable through startOldActivity. Each extras row is serialized separately
 * under design_paper_extra, and enable is passed as false.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.shop.design.UIDesignPaperTable

/**
 *  设计图大样纸审核
 * */

class DesignPaperClickListener(private val extras:List<ExtraEntity>,private val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle=Bundle()
        val tableDate= ArrayList<String>()

        extras.forEach { extra->
            tableDate.add(JSON.toJSONString(extra))
        }
        bundle.putStringArrayList("design_paper_extra",tableDate)
        // Always false. An empty extras list still launches the screen, with an empty list.
        bundle.putBoolean("enable",false)
        WorkItemViewHolderHelper.startOldActivity(context,bundle,UIDesignPaperTable::class.java.name)
    }
}
