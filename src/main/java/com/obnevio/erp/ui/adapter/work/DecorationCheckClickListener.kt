/*
 * Opens UIDecorationCheckTable through startOldActivity. Every extras row is sent as a JSON string
 * under decoration_check_extra, and enable is passed as false.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.shop.decoration.UIDecorationCheckTable

/**
 *     装饰验收清册
 * */

class DecorationCheckClickListener(private val extras:List<ExtraEntity>, private val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle= Bundle()
        val tableDate= ArrayList<String>()

        extras.forEach { extra->
            tableDate.add(JSON.toJSONString(extra))
        }
        bundle.putStringArrayList("decoration_check_extra",tableDate)
        // Always false. No row is filtered, so the list keeps the extras order and count.
        bundle.putBoolean("enable",false)
        WorkItemViewHolderHelper.startOldActivity(context,bundle,UIDecorationCheckTable::class.java.name)
    }
}
