/*
 * Fills the filter's group selector list from the server reply on the UI thread. When the code is
 * nonzero, it shows the server message as a short toast instead, if a context is available.
 */
package com.obnevio.erp.ui.information.okr

import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import org.json.JSONObject

internal class AlpsProjectFilterGroupResult(private val parent: AlpsProjectFilterGroupTask, private val svrRes: SvrRes) : (UIOKRList1.AlpsProjectFilter) -> Unit {
    override fun invoke(it: UIOKRList1.AlpsProjectFilter) {
        if (svrRes.code == 0) {
            // A leading 全部 entry with an empty value goes before the server rows, and it is added
            // only when the call succeeded.
            parent.filter.mGroup.add(SelectorItemModel<SelectableItem>(StorageInfo("", "全部"), false))
            val json = JSONObject(svrRes.data)
            val list = JSON.parseArray(json.optString("Rows"), UIOKRList1.GroupModel::class.java)
            // Rows are appended after any existing entries, each keeping value as its param value
            // and name as its label.
            list.forEach { parent.filter.mGroup.add(SelectorItemModel<SelectableItem>(StorageInfo(it.value, it.name), false)) }
        } else {
            parent.filter.context?.also {
                Toast.makeText(it, svrRes.msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
