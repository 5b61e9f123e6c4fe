/*
 * Runs one HTTP call, set up through a chain of setters, and reports the outcome on the UI thread.
 * Callers set the endpoint with api, the body with params and the callbacks, then call build,
 * which runs the call on a background thread using anko's doAsync. parseJSON turns the raw reply
 * into a Response, and its fields decide whether failure or success runs. onResponse then gets the
 * raw JSON text, or an empty string after an IOException. api is lateinit, so it must be set
 * before build.
 */
package com.obnevio.erp.chenjie

import android.util.Log
import com.obnevio.erp.datasource.HttpUtil
import com.obnevio.erp.utils.RequestUtil
import okhttp3.OkHttpClient
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.io.IOException

class OkHttpRequest {

    companion object {
        private val TAG: String = OkHttpRequest::class.java.simpleName;
    }

    private lateinit var api: String

    private var params: Map<String, Any> = mutableMapOf()

    private var success: (Response) -> Unit = { }

    private var failure: (Exception) -> Unit = { }

    private var onResponse: (String) -> Unit = { _ -> }

    fun api(api: String): OkHttpRequest {
        this.api = api
        return this
    }

    /**
     * When old is true, the map is wrapped in a JSONObject for createRequestParams. Otherwise it
     * goes to createRequestParams2 as is.
     */
    fun params(opType: String, params: Map<String, Any>, old: Boolean = false): OkHttpRequest {
        this.params = if (old) {
            RequestUtil.createRequestParams(opType, JSONObject(params))

        } else {
            RequestUtil.createRequestParams2(opType, params)
        }
        return this
    }

    fun onResponse(onResponse: (String) -> Unit): OkHttpRequest {
        this.onResponse = onResponse
        return this
    }

    fun onSuccess(success: (Response) -> Unit): OkHttpRequest {
        this.success = success
        return this
    }

    fun onFailure(failure: (Exception) -> Unit): OkHttpRequest {
        this.failure = failure
        return this
    }

    /**
     * Each call to build creates a new OkHttpClient. Callbacks set after build has been called are
     * not guaranteed to be the ones that run.
     */
    fun build() {
        val client = OkHttpClient.Builder().build()
        doAsync {
            val response = try {
                client.newCall(HttpUtil.buildRequest(api, params)).execute()
            } catch (e: IOException) {
                uiThread {
                    failure(e)
                    onResponse("")
                }
                // Returning here skips parseJSON, so on a network error the only calls are failure
                // with the IOException and onResponse with "".
                return@doAsync
            }
            val res = parseJSON(response)

            uiThread {
                Log.d(TAG, "----------------start----------------")
                Log.d(TAG, "url:" + response.request().url() + "?params=" + params["params"].toString())
                Log.d(TAG, "res:" + res.json)
                Log.d(TAG, "----------------end----------------")
                if (!res.isSuccessful) {
                    // For example, a message of "denied" with code 500 gives the text
                    // "denied[500]".
                    failure(Exception(String.format("%s[%d]", res.message, res.code)))
                } else {
                    success(res)
                }
                onResponse(res.json!!)
            }
        }
    }

    /**
     * Builds a Response from the reply without throwing. Any exception raised here is turned into
     * code -1, and the exception text becomes the message.
     */
    private fun parseJSON(response: okhttp3.Response): Response {
        val result = Response("", false, 0, "", 0)
        try {
            if (response.code() == 200) {
                val json = response.body()?.string() ?: ""
                val jsonObj = JSONObject(json)
                if (jsonObj.has("Code")) {
                    val code = jsonObj.optInt("Code")
                    // When the body's Code is not 200, the result keeps the HTTP status (200) and
                    // the raw json but has no message. Result, IsSuccess and Total are not read.
                    if (code != 200) {
                        result.code = response.code()
                        result.json = json
                        return result
                    }
                    result.result = jsonObj.optString("Result")
                    result.isSuccess = jsonObj.optBoolean("IsSuccess")
                    result.code = code
                    result.message = jsonObj.optString("Message")
                    result.total = jsonObj.optInt("Total")
                    result.json = json
                } else {
                    // A body with no Code field is kept only as raw json, with the HTTP status as
                    // its code.
                    result.code = response.code()
                    result.json = json
                }
            } else {
                // For a status other than 200, the body is closed without being read, so json
                // keeps its initial value.
                result.code = response.code()
                result.message = response.message()
                response.body()?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result.code = -1
            result.message = e.toString()
        }

        return result
    }
}
