/*
 * Opens the shop opening screen for a tapped work item, with "enable" false and each list element
 * serialized as ExtraEntity JSON into "open_shop_extra".
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.shop.open.UIOpenShopTable

internal class OpenShopOnClickListener(private val list: List<*>, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle = Bundle()
        val extraEntityList = ArrayList<String>()
        var i = 0
        val listSize = list.size
        // An empty list still opens the screen with no rows; any element that is not an
        // ExtraEntity throws ClassCastException.
        while (i < listSize) {
            extraEntityList.add(JSON.toJSONString(list[i] as ExtraEntity?))
            i++
        }
        bundle.putStringArrayList("open_shop_extra", extraEntityList)
        bundle.putBoolean("enable", false)
        WorkItemViewHolderHelper.startOldActivity(context, bundle, UIOpenShopTable::class.java.name)
    }
}
