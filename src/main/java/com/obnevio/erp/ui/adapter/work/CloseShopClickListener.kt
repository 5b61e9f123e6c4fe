/*
 * Opens UICloseShopTable through startOldActivity. Each extras row becomes a separate JSON string
 * under close_shop_extra, and enable is set to false.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.shop.close.UICloseShopTable

/**
 *    关店计划表
 * */

class CloseShopClickListener(private val extras:List<ExtraEntity>,private val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle= Bundle()
        val tableDate= arrayListOf<String>()

        extras.forEach {extra->
            tableDate.add(JSON.toJSONString(extra))
        }
        bundle.putStringArrayList("close_shop_extra",tableDate)
        // Always false here. An empty extras list still launches the screen, carrying an empty
        // list.
        bundle.putBoolean("enable",false)
        WorkItemViewHolderHelper.startOldActivity(context,bundle,UICloseShopTable::class.java.name)
    }
}
