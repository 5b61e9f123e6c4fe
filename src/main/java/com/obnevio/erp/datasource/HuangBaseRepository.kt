/*
 * Base for repositories that each call one ERP endpoint. Subclasses supply the path segment, the
 * operation type and the data. requestParams wraps these into a single "params" JSON field, and
 * parseBody turns the server's Code/Message/Result JSON into an ApiResponse. parse adapts the
 * resulting LiveData into a RepoResult once a non-pending response arrives. Loading from cache
 * always reports an error.
 */
package com.obnevio.erp.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import okhttp3.HttpUrl
import org.json.JSONException
import org.json.JSONObject

abstract class HuangBaseRepository: ErpNetworkResource<String>() {
    protected var data: HashMap<String, Any> = HashMap()

    abstract protected fun getPathSegment(): String

    abstract protected fun getOpType(): String

    abstract protected fun getParams(): HashMap<String, Any>

    @Throws(JSONException::class)
    override fun parseBody(responseBody: String?): ApiResponse<String> {
        return if (responseBody == null) {
            ApiResponse.error(-1, "response body is null", responseBody, null)
        } else {
            // JSONObject throws JSONException on a body that is not JSON. If Code is missing,
            // optInt gives 0, so the response counts as a failure.
            val json = JSONObject(responseBody)
            val code = json.optInt("Code")
            val message = json.optString("Message")
            val result = if (code == 200) {
                json.optString("Result")
            } else {
                ""
            }
            ApiResponse(code, message, responseBody, result)
        }
    }

    /**
     * action runs only on success, and receives "" when the data is null.
     */
    fun <T> parse(action: (rawBody: String) -> T): LiveData<com.obnevio.erp.repository.RepoResult<T>>  {
        val dataSource = MediatorLiveData<com.obnevio.erp.repository.RepoResult<T>>()

        val source = asLiveData

        dataSource.addSource(source) {
                // Int.MIN_VALUE marks a response that is still pending
                if (it?.code != Int.MIN_VALUE) {
                    // The source is detached after the first final response, so later emissions
                    // cannot run action again.
                    dataSource.removeSource(source)
                    val result = if (it?.isSuccess == true) {
                        // Result code 0 marks success and -1 marks failure, whatever code the
                        // server sent.
                        com.obnevio.erp.repository.RepoResult(0, it.message, action(it?.data ?: ""))
                    } else {
                        com.obnevio.erp.repository.RepoResult(-1, it?.message)
                    }
                    dataSource.value = result
                }
            }
        return dataSource
    }

    override fun requestParams(): Map<String, String> {
        val params = HashMap<String, Any>()
        params["OpType"] = getOpType()
        // For example, OpType "Q" with data {a: 1} produces params =
        // {"OpType":"Q","Data":{"a":1}}.
        params["Data"] = JSONObject(getParams())
        return mapOf(Pair("params", JSONObject(params).toString()))
    }

    override fun loadFromCache(): ApiResponse<String> {
        return ApiResponse.error(-1, "load from cache error")
    }

    override fun urlBuilder(): HttpUrl.Builder {
        val builder = super.urlBuilder()
        // The subclass path segment is appended after the segments the base builder already holds.
        builder?.addPathSegment(getPathSegment())
        return builder
    }
}
