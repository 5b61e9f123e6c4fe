/*
 * Opens UIDecorationAgreementTable through startOldActivity. Every extras row is serialized to its
 * own JSON string under decoration_agreement_extra, and enable is passed as false.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.shop.agreement.UIDecorationAgreementTable

/**
 *      装修协议
 * */
class DecorationAgreementClickListener(private val extras:List<ExtraEntity>, private val context: Context): View.OnClickListener{
    override fun onClick(v: View?) {
        val bundle= Bundle()
        val tableDate= ArrayList<String>()

        extras.forEach {extra->
            tableDate.add(JSON.toJSONString(extra))
        }
        bundle.putStringArrayList("decoration_agreement_extra",tableDate)
        // Always false. An empty extras list still starts the screen.
        bundle.putBoolean("enable",false)
        WorkItemViewHolderHelper.startOldActivity(context,bundle,UIDecorationAgreementTable::class.java.name)
    }
}
