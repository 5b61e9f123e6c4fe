/*
 * Opens UICloseShopSuppliesTable through startOldActivity. Each click serializes every extras row
 * to its own JSON string under close_shop_supplies_extra and passes enable as false.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.shop.close.UICloseShopSuppliesTable

/**
 *      关店优待用物资数量表
 * */

class CloseShopSuppliesClickListener(private val extras:List<ExtraEntity>, private val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle= Bundle()
        val tableDate= arrayListOf<String>()
        extras.forEach {extra->
            tableDate.add(JSON.toJSONString(extra))
        }
        bundle.putStringArrayList("close_shop_supplies_extra",tableDate)
        // Same enable key and false value as the close-shop listener. Only the list key differs
        // between the two.
        bundle.putBoolean("enable",false)

        WorkItemViewHolderHelper.startOldActivity(context,bundle,UICloseShopSuppliesTable::class.java.name)
    }
}
