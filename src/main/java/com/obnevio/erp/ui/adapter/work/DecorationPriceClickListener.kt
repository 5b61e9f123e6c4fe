/*
 * Opens UIDecorationPriceTable through startOldActivity. The extras rows go as JSON strings under
 * decoration_company. A header ExtraEntity built from the approval detail goes as a one-element
 * list under decoration_price_extra, and enable is set to false.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.shop.decoration.UIDecorationPriceTable

/**
 *   装修预算单
 * */
class DecorationPriceClickListener(private val extras:List<ExtraEntity>,private val detail: ApproveDetail,private val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle=Bundle()
        val tableDate=ArrayList<String>()
        extras.forEach { extra->
            tableDate.add(JSON.toJSONString(extra))
        }
        bundle.putStringArrayList("decoration_company",tableDate)

        // Copies attr2 to attr5, attr7 to attr12 and attr18. Attributes left uncopied keep
        // ExtraEntity's defaults in the serialized header.
        val entity= ExtraEntity()
        entity.attr2 = detail.attr2
        entity.attr3 = detail.attr3
        entity.attr4 = detail.attr4
        entity.attr5 = detail.attr5
        entity.attr7 = detail.attr7
        entity.attr8 = detail.attr8
        entity.attr9 = detail.attr9
        entity.attr10 = detail.attr10
        entity.attr11 = detail.attr11
        entity.attr12 = detail.attr12
        entity.attr18 = detail.attr18
        val dataList = ArrayList<String>()
        dataList.add(JSON.toJSONString(entity))
        bundle.putStringArrayList("decoration_price_extra", dataList)
        bundle.putBoolean("enable",false)
        WorkItemViewHolderHelper.startOldActivity(context, bundle, UIDecorationPriceTable::class.java.name)
    }
}
