/*
 * Runs on the UI thread with the server reply to a center or job lookup. Each returned row becomes
 * an unselected selector entry, appended to the filter's center list or job list. When the code is
 * nonzero, the server message is shown as a short toast instead, but only if the filter still has
 * a context.
 */
package com.obnevio.erp.ui.information.okr

import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import org.json.JSONObject

internal class AlpsProjectFilterCenterResult(private val parent: AlpsProjectFilterCenterTask, private val svrRes: SvrRes) : (UIOKRList1.AlpsProjectFilter) -> Unit {
    override fun invoke(it: UIOKRList1.AlpsProjectFilter) {
        if (svrRes.code == 0) {
            val json = JSONObject(svrRes.data)
            val list = JSON.parseArray(json.optString("Rows"), UIOKRList1.GroupModel::class.java)
            // A type of 1 fills mCenter, and any other type value fills mJob.
            if (parent.type == 1) {
                list.forEach { parent.filter.mCenter.add(SelectorItemModel<SelectableItem>(StorageInfo(it.value, it.name), false)) }
            } else {
                list.forEach { parent.filter.mJob.add(SelectorItemModel<SelectableItem>(StorageInfo(it.value, it.name), false)) }
            }
        } else {
            parent.filter.context?.also {
                Toast.makeText(it, svrRes.msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
