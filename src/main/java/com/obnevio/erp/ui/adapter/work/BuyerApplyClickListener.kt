/*
 * Opens UIBuyerApplyDetail through startOldActivity. The whole extras list is sent as a single
 * JSON array string rather than as a list of per-row strings.
 */
package com.obnevio.erp.ui.adapter.work

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.buyerapply.UIBuyerApplyDetail

/**
 * 点击进入商品详情
 * */
class BuyerApplyClickListener(private val extras:List<ExtraEntity>,private val context: Context): View.OnClickListener {
    override fun onClick(v: View?) {
        val bundle=Bundle().apply {
            // NotWriteDefaultValue drops fields that hold default values from the JSON, so the
            // receiving screen sees them as absent.
            putString("com.obnevio.EXTRA_DATA_LIST", JSON.toJSONString(extras,SerializerFeature.NotWriteDefaultValue))
        }
        WorkItemViewHolderHelper.startOldActivity(context,bundle,UIBuyerApplyDetail::class.java.name)
    }
}
