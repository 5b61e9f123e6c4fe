/*
 * Keeps OKR lists in companion fields shared by every caller, and loads the dimension choices from
 * the server into dimenList without blocking the caller.
 */
package com.obnevio.erp.ui.information.okr.data

import com.michael.library.tab.TabItemModel
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.information.okr.UIOKRAddNew
import com.obnevio.erp.ui.information.okr.model.OKREntity

import org.jetbrains.anko.doAsync
import org.json.JSONObject

class TempData {
    companion object {
        var contents: ArrayList<TabItemModel> = ArrayList() //个人tab项
        var weekList: ArrayList<OKREntity> = ArrayList() //提交列表
        var dimenList: ArrayList<SelectorItemModel<*>> = ArrayList() // 维度选择列表
        /**
         * Empties only weekList; contents and dimenList keep their items.
         */
        fun clearList() {
            weekList.clear()
        }

        fun getDimen(extraStr: String) {
            val data = HashMap<String, Any>()
            data["controlType"] = 3
            data["extraStr"] = extraStr
            val params = HashMap<String, Any>()
            params["OpType"] = UIOKRAddNew.OP_GET_DIMEN
            params["Data"] = JSONObject(data)
            // getDimen returns before the request finishes and offers no callback, so dimenList is
            // filled later on a background thread.
            doAsync {
                try {
                    var respObj = DataProvider.requestData("SysWebService.ashx", mapOf("params" to JSONObject(params)))
                    if (respObj.code == 0) {
                        // Cleared only on a success code, so a failed request leaves the previous
                        // dimensions in place, while a parse error after this point leaves the
                        // list partly filled.
                        dimenList.clear()
                        val jarr = JSONObject(respObj.data).getJSONArray("Rows")
                        for (n in 0 until jarr.length()) {
                            val json = jarr.getJSONObject(n)
                            val c = CodeNamePair(json.getString("DimensionCode"), json.getString("Dimension"))
                            c.entity1 = json.getString("IsNecessary")
                            c.entity2 = json.getString("StrategyRows")
                            dimenList.add(SelectorItemModel(c, false))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
