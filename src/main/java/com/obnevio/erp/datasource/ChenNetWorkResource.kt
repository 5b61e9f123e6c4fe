/*
 * Base for operations whose subclasses name the operation through getOpType and fill the shared
 * data map before the request is built. The map and the OpType are wrapped into one JSON params
 * string, and the reply's Code, Message and Result are read into an ApiResponse. parse waits on
 * asLiveData for the first response that is not loading and maps it once into a RepoResult.
 */
package com.obnevio.erp.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.obnevio.erp.repository.RepoResult

import okhttp3.HttpUrl

import org.json.JSONObject

abstract class ChenNetWorkResource : ErpNetworkResource<String>() {

    /**
     * Subclasses fill this map before the request is made. It allows null values, and they are
     * passed to JSONObject as they stand.
     */
    protected val data = HashMap<String, Any?>()

    override fun urlBuilder(): HttpUrl.Builder {
        return super.urlBuilder().apply {
            addPathSegment(getPathSegment())
        }
    }

    /**
     * Example: getOpType() "B" with data {PageIndex=1} is sent as params =
     * {"OpType":"B","Data":{"PageIndex":1}} in string form.
     */
    override fun requestParams() = HashMap<String, Any>().apply {
        this["OpType"] = getOpType()
        this["Data"] = JSONObject(data)
    }.let { mapOf("params" to JSONObject(it).toString()) }

    override fun parseBody(responseBody: String?): ApiResponse<String> {
        return if (responseBody == null) {
            ApiResponse.error(-1, "response body is null", responseBody, null)
        } else {
            JSONObject(responseBody).let { resultObject ->
                val code = resultObject.optInt("Code")
                val message = resultObject.optString("Message")
                // Only code 200 reads Result. Other codes leave the data empty and fail isSuccess.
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
            // Skips loading states, which use Integer.MIN_VALUE. A null value also ends the wait
            // and becomes a failure.
            if (it?.code != Integer.MIN_VALUE) {
                // Detaching first means the result is set at most once.
                result.removeSource(liveData)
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

    /**
     * Becomes the OpType field of every request this resource sends.
     */
    protected abstract fun getOpType(): String

    protected open fun getPathSegment(): String {
        return "CirclePlusService.ashx"
    }

    /**
     * Key names that subclasses can put into data for paged queries.
     */
    companion object {
        const val KEY_PAGE_INDEX = "PageIndex"
        const val KEY_PAGE_SIZE = "PageSize"
    }
}
