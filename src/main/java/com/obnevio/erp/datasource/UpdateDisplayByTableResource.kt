/*
 * Posts a list of display detail items and a type to the BaseInfoWebService.ashx handler under
 * operation UpdateDisplayByTable. It returns the reply's lowercase "result" text, treating any
 * non-null body as success.
 */
package com.obnevio.erp.datasource

import com.alibaba.fastjson.JSON
import com.obnevio.erp.model.DisplayDetailItem
import okhttp3.HttpUrl

class UpdateDisplayByTableResource(private val dataList: List<DisplayDetailItem>, private val type: String) : ErpNetworkResource<String>() {
    companion object {
        private const val OP_TYPE = "UpdateDisplayByTable"
        private const val KEY_SHOP_DISPLAY_LIST = "ShopDisplayList"
        private const val KEY_TYPE = "Type"
    }

    override fun loadFromCache(): ApiResponse<String> = ApiResponse.error(-1, "Not implemented")
    /**
     * Each entry is a separate request parameter; only the item list is serialized to JSON, while
     * Type, SysPinPM and OpType go as plain strings.
     */
    override fun requestParams(): Map<String, String> = mapOf(
            KEY_SHOP_DISPLAY_LIST to JSON.toJSONString(dataList),
            KEY_TYPE to type,
            "SysPinPM" to "QF",
            "OpType" to OP_TYPE
    )
    override fun urlBuilder(): HttpUrl.Builder {
        val builder = super.urlBuilder()
        builder.addPathSegment("BaseInfoWebService.ashx")
        return builder
    }
    override fun saveCallResult(data: String) {}
    override fun parseBody(responseBody: String?): ApiResponse<String> {
        if(responseBody == null){
            return ApiResponse.error(-1, "response body is null", responseBody)
        }
        // No status field is checked, so any parseable body yields success, carrying null when
        // "result" is absent.
        val json = JSON.parseObject(responseBody)
        val resultObj = json.getString("result")
        return ApiResponse.success(null, responseBody, resultObj)
    }
}
