/*
 * Requests an upload token for a storage bucket. It sends an OpType of QiniuUpToken with the
 * bucket name to the SysWebService.ashx path and returns the token as the data. Nothing is cached:
 * loadFromCache always reports an error and saveCallResult stores nothing.
 */
package com.obnevio.erp.datasource

import com.alibaba.fastjson.JSON
import okhttp3.HttpUrl

class QiNiuTokenResource(private val bucket: String = QiNiuTokenResource.BUCKET_SYS_IMAGE) : ErpNetworkResource<String>() {
    companion object {
        private const val KEY_BUCKET = "bucket"
        private const val OP_TYPE = "QiniuUpToken"

        const val BUCKET_SYS_IMAGE = "sysimg"
    }

    override fun saveCallResult(data: String) {

    }

    override fun loadFromCache(): ApiResponse<String> {
        return ApiResponse.error(-1, "Not implemented")
    }

    override fun requestParams(): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            put("OpType", OP_TYPE)
            put(KEY_BUCKET, bucket)
        }
    }

    /**
     * A null body gives error code -1. Otherwise the token is the response's result string, with
     * an empty message. Malformed JSON throws, and requestServerData turns that into error -1.
     */
    override fun parseBody(responseBody: String?): ApiResponse<String> {
        if (responseBody == null) {
            return ApiResponse.error(-1, "response body is null", responseBody)
        } else {
            val jo = JSON.parseObject(responseBody)
            val token = jo.getString("result")
            return ApiResponse.success("", responseBody, token)
        }
    }

    override fun urlBuilder(): HttpUrl.Builder {
        return super.urlBuilder().apply {
            addPathSegment("SysWebService.ashx")
        }
    }


}
