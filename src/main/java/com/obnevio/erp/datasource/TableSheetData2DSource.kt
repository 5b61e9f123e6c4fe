/*
 * Fetches table data from an ERP endpoint and turns the reply into a TableModel. The constructor
 * supplies the path segment added to the base URL, an operation type and a data map. These are
 * packed into one request parameter, and the reply envelope is checked before its Result text is
 * bound to TableModel by fastjson.
 */
package com.obnevio.erp.datasource

import com.alibaba.fastjson.JSON
import com.obnevio.erp.ui.base.TableModel
import okhttp3.HttpUrl

class TableSheetData2DSource(
        private val pathSegment: String,
        private val opType: String,
        private val paramData: Map<String, Any>) : ErpNetworkResource<TableModel>() {

    override fun loadFromCache(): ApiResponse<TableModel> =  ApiResponse.error(-1, "Not implemented", "{}")
    /**
     * Sends one "params" entry, so opType "Query" with {"Id":1} becomes
     * {"OpType":"Query","Data":{"Id":1}}.
     */
    override fun requestParams(): Map<String, String> = mapOf(
            "params" to JSON.toJSONString(mapOf(
                    "OpType" to opType,
                    "Data" to paramData
            ))
    )

    override fun parseBody(responseBody: String?): ApiResponse<TableModel> {
        if(responseBody == null){
            return ApiResponse.error(-1, "response body is null", responseBody)
        }
        val json = JSON.parseObject(responseBody)
        val code = json.getInteger("Code")
        val msg = json.getString("Message")
        val success = json.getBoolean("IsSuccess")
        // An error is returned only when Code is not 200 and IsSuccess is false; Code 500 with
        // IsSuccess true still goes on to parse Result.
        if (code == null || code != 200) {
            if (!success) {
                return ApiResponse.error(code, msg, responseBody)
            }
        }
        val resultObj = JSON.parseObject(json.getString("Result"), TableModel::class.java)
        return ApiResponse.success(null, responseBody, resultObj)
    }

    override fun urlBuilder(): HttpUrl.Builder {
        val builder = super.urlBuilder()
        builder.addPathSegment(pathSegment)
        return builder
    }
    override fun saveCallResult(data: TableModel) {}

}
