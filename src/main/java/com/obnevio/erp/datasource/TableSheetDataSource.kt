/*
 * Fetches table data from an ERP endpoint and builds a SimpleTableModel from the reply's Result
 * object using org.json. The constructor gives the path segment appended to the base URL, the
 * operation type and the data map. The map is wrapped with the operation type into one JSON
 * "params" field. The reply's Code and IsSuccess then decide between returning an error and
 * parsing Result.
 */
package com.obnevio.erp.datasource

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.ui.SimpleTableModel
import okhttp3.HttpUrl
import org.json.JSONException
import org.json.JSONObject

class TableSheetDataSource(
        private val pathSegment: String,
        private val opType: String,
        private val paramData: Map<String, Any>) : ErpNetworkResource<SimpleTableModel>() {

    override fun loadFromCache(): ApiResponse<SimpleTableModel> = ApiResponse.error(-1, "Not implemented", "{}")

    override fun requestParams(): Map<String, String> = mapOf(
            "params" to JSON.toJSONString(mapOf(
                    "OpType" to opType,
                    "Data" to paramData
            ))
    )

    @Throws(JSONException::class)
    override fun parseBody(responseBody: String?): ApiResponse<SimpleTableModel> {
        if(responseBody == null){
            return ApiResponse.error(-1, "response body is null", responseBody)
        }
        val json = JSON.parseObject(responseBody)
        val code = json.getInteger("Code")
        val msg = json.getString("Message")
        val success = json.getBoolean("IsSuccess")
        // Code 200 passes even when IsSuccess is false; any other or missing code is rejected only
        // when IsSuccess is false.
        if (code == null || code != 200) {
            if (!success) {
                return ApiResponse.error(code, msg, responseBody)
            }
        }
        val resultObj = JSONObject(json.getString("Result"))
        // The second argument tells SimpleTableModel whether the Result object carries a Columns
        // key.
        val resultModel = SimpleTableModel(resultObj, resultObj.has("Columns"))
        return ApiResponse.success(null, responseBody, resultModel)
    }

    override fun urlBuilder(): HttpUrl.Builder {
        val builder = super.urlBuilder()
        builder.addPathSegment(pathSegment)
        return builder
    }
    override fun saveCallResult(data: SimpleTableModel) {}

}
