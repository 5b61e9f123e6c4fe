/*
 * Sends one operation, named by opType and carrying a data map, to a fixed service path under the
 * base URL built by ErpNetworkResource, and returns the reply as a string result. requestParams
 * nests the operation and its data into a JSON object sent as the single params value. parseBody
 * reads Code, Message and Result from the reply. parse waits on asLiveData for a response that is
 * no longer loading, then maps it once through the caller's function into a RepoResult.
 */
package com.obnevio.erp.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.obnevio.erp.repository.RepoResult

import okhttp3.HttpUrl

import org.json.JSONObject

open class ChenJieNetWorkResource(
    private val opType: String,
    private val data: Map<String, Any>
) : ErpNetworkResource<String>() {

    override fun urlBuilder(): HttpUrl.Builder {
        return super.urlBuilder().apply {
            addPathSegment(getPathSegment())
        }
    }

    /**
     * Example: opType "A" with data {x=1} is sent as params = {"OpType":"A","Data":{"x":1}} in
     * string form.
     */
    override fun requestParams() = HashMap<String, Any>().apply {
        this["OpType"] = opType
        this["Data"] = JSONObject(data)
    }.let { mapOf("params" to JSONObject(it).toString()) }

    override fun parseBody(responseBody: String?): ApiResponse<String> {
        return if (responseBody == null) {
            ApiResponse.error(-1, "response body is null", responseBody, null)
        } else {
            // A body that is not a JSON object makes the JSONObject constructor throw. A missing
            // Code reads as 0.
            JSONObject(responseBody).let { resultObject ->
                val code = resultObject.optInt("Code")
                val message = resultObject.optString("Message")
                // Result is read only when Code is 200. Any other code gives empty data, and
                // isSuccess is false for it as well.
                val resultString = if (code == 200) resultObject.optString("Result") else ""

                ApiResponse(code, message, responseBody, resultString)
            }
        }
    }

    override fun loadFromCache(): ApiResponse<String> {
        return ApiResponse.error(-1, "load from cache error")
    }

    fun <T> parse(action: (json: String) -> T): LiveData<RepoResult<T>> {
        val result = MediatorLiveData<RepoResult<T>>()
        val liveData = asLiveData

        result.addSource(liveData) {
            // Loading states carry Integer.MIN_VALUE and are skipped. The first other value,
            // including null, ends the wait.
            if (it?.code != Integer.MIN_VALUE) {
                // Detaching first means later emissions are ignored, so the result is set at most
                // once.
                result.removeSource(liveData)
                // On success the data, or "" if it is null, goes through action. Otherwise the
                // result has code -1 and whatever message came back.
                val value = if (it != null && it.isSuccess) {
                    RepoResult(0, it.message, action(it.data ?: ""))
                } else {
                    RepoResult<T>(-1, it?.message)
                }
                result.value = value
            }
        }

        return result
    }

    protected open fun getPathSegment(): String {
        return "CirclePlusService.ashx"
    }
}
