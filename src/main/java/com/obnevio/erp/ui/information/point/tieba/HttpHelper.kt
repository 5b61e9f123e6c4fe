package com.obnevio.erp.ui.information.point.tieba

import android.content.Context
import com.obnevio.erp.datasource.DataProvider
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends one OA_WorkWebService request (Data and OpType in params) and answers with JSON text
 * holding errorCode, errorMessage and data, the result rows.
 */
object HttpHelper {
    fun doHttpRequest(context: Context?, params: Map<String, Any>): String {
        val res = DataProvider.requestData("OA_WorkWebService.ashx", hashMapOf<String, Any>("params" to JSONObject(params)))
        val rows = JSONObject(res.data).optJSONArray("Rows") ?: JSONArray()
        return JSONObject().put("errorCode", res.code.toString()).put("errorMessage", res.msg).put("data", rows).toString()
    }
}
