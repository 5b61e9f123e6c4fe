/*
 * Fetches the branch list on a background thread and writes it into a list owned by the caller.
 */
package com.obnevio.erp.ui.base

import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

object CommonData {
    /**
     * The list is cleared and refilled on the UI thread only when the response code is 0;
     * otherwise it stays unchanged, and the caller is not told when filling finishes.
     */
    fun getCustomInfo(list : ArrayList<SelectorItemModel<*>> ) {
        val params = mutableMapOf(Pair("OpType", "SearchBranchInfo"),
                Pair("SysPinPM", "QF"),
                Pair("BranchCode", 0))
        doAsync {
            val res = DataProvider.requestDataOld("ControlWebService.ashx", params)
            uiThread {
                if (res.code == 0) {
                    list.clear()
                    val jArray = JSON.parseObject(res.data).getJSONArray("rows")
                    for (i in 0 until jArray.size) {
                        // Each row's BranchCode and BranchName become one unselected CodeNamePair
                        // entry, kept in response order.
                        val jobj = jArray.getJSONObject(i)
                        val code = jobj.getString("BranchCode")
                        val name = jobj.getString("BranchName")
                        list.add(SelectorItemModel(CodeNamePair(code, name), false))
                    }
                }
            }
        }
    }
}
