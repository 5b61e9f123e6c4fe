/*
 * Handles the year lookup reply on the UI thread. When the code is 200, it reads the rows array
 * inside the result object and appends each year as an unselected selector entry, with yearCode as
 * the param value and yearName as the label.
 */
package com.obnevio.erp.ui.information.okr

import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.ResponseRaw
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import org.json.JSONObject

internal class AlpsProjectFilterYearResult(private val parent: AlpsProjectFilterYearTask, private val raw: ResponseRaw) : (UIOKRList1.AlpsProjectFilter) -> Unit {
    override fun invoke(it: UIOKRList1.AlpsProjectFilter) {
        if (raw.code == 200) {
            val root = JSONObject(raw.data)
            val list = JSON.parseArray(root.optJSONObject("result").optString("rows"), UIOKRList1.YearModel::class.java)
            list.forEach { parent.filter.mYear.add(SelectorItemModel<SelectableItem>(StorageInfo(it.yearCode, it.yearName), false)) }
        } else {
            parent.filter.context?.also {
                // On failure the raw data itself becomes the toast text, because this reply has no
                // msg field.
                Toast.makeText(it, raw.data, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
