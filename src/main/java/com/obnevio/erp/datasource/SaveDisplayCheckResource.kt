/*
 * Saves one shop display check for a branch by posting it to the SysWebService.ashx path. The
 * server's Message text becomes both the message and the data, and its Code field becomes the
 * result code. No local cache exists, so loadFromCache only returns an error.
 */
package com.obnevio.erp.datasource

import com.alibaba.fastjson.JSON
import okhttp3.HttpUrl

class SaveDisplayCheckResource(
        private val branchId: String,
        private val checkState: Boolean,
        private val checkRemark: String,
        private val areaTypeId: String,
        private val typeSubName: String
) : ErpNetworkResource<String>() {
    companion object {
        private const val KEY_CHECK_STATE = "CheckState"
        private const val KEY_REMARK = "CheckRemarks"
        private const val OP_TYPE = "SaveSys_ShopDisplayCheck"
    }

    override fun saveCallResult(data: String) {

    }

    override fun loadFromCache(): ApiResponse<String> {
        return ApiResponse.error(-1, "Not implemented")
    }

    /**
     * The check fields go into a nested Data map beside OpType. That whole map is serialized as
     * one JSON string and sent as the single params value.
     */
    override fun requestParams(): MutableMap<String, String> {
        return mutableMapOf<String, Any>().apply {
            put("OpType", OP_TYPE)
            put("Data", mutableMapOf<String, String>().apply {
                put("BranchId", branchId)
                // The server gets a numeric code rather than a boolean: true sends "1" and false
                // sends "2".
                put(KEY_CHECK_STATE, if (checkState) "1" else "2")
                put(KEY_REMARK, checkRemark)
                put("AreaTypeId", areaTypeId)
                put("TypeSubName", typeSubName)
            })
        }.let {
            mutableMapOf("params" to JSON.toJSONString(it))
        }
    }

    override fun parseBody(responseBody: String?): ApiResponse<String> {
        if (responseBody == null) {
            return ApiResponse.error(-1, "response body is null", responseBody)
        } else {
            val jo = JSON.parseObject(responseBody)
            val message = jo.getString("Message")
            val code = jo.getIntValue("Code")
            // fastjson's getIntValue returns 0 when Code is absent, so a reply without Code gets
            // code 0.
            return ApiResponse(code = code, message = message, body = responseBody, data = message)
        }
    }

    override fun urlBuilder(): HttpUrl.Builder {
        return super.urlBuilder().apply {
            addPathSegment("SysWebService.ashx")
        }
    }

}
