/*
 * Sends API calls over one shared OkHttp client and turns the replies into SvrRes results. The
 * requestData functions call requestRaw or requestRawS, which take a key from HttpUtil, store it
 * in shared data under KEY_TOKEN, send through request or requestS, and retry while the code is
 * 401. Those two build the request with HttpUtil, log it, run it synchronously, and may swap an
 * HTTP 200 for the body's own Code. The final SvrRes code is 0 on success, -1 on failure or a bad
 * body, or the raw status otherwise.
 */
package com.obnevio.erp.datasource

import android.util.Log

import com.alibaba.fastjson.JSON
import com.obnevio.erp.App
import com.obnevio.erp.utils.ShareDataUtil

import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

object DataProvider {

    private val LOG_TAG = DataProvider::class.java.simpleName

    var KEY_TOKEN = "com.yx.KEY_TOKEN"
        private set
    private const val KEY_COMPANY = "com.yx.KEY_COMPANY"

    var sysType = 2

    /**
     * One client is reused by every call. Connections time out after 20 s and reads after 100 s.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .build()

    fun requestData(api: String, params: Map<String, Any> = HashMap()): SvrRes {
        val raw = requestRaw(api, params)
        val res = SvrRes()
        res.code = raw.code
        // Any other raw code passes through with a message, e.g. 500 gives code 500 and "Unknown
        // server error[500]"; a call that threw arrives here as -1.
        if (res.code != 200) {
            res.msg = "Unknown server error[${res.code}]"
        } else {
            val str = raw.data
            try {
                val json = JSONObject(str)
                // A missing or false IsSuccess gives -1 because optBoolean returns false by
                // default, and a missing Total becomes 0.
                res.code = when (json.optBoolean("IsSuccess")) {
                    true -> 0
                    false -> -1
                }
                res.count = json.optInt("Total")
                res.msg = json.optString("Message") ?: ""
                // Result is handed on as text, so an object or array stays JSON for the caller to
                // parse; a missing key gives an empty string.
                res.data = json.optString("Result") ?: "{}"
            } catch (e: JSONException) {
                // A 200 body that is not a JSON object also ends as code -1.
                res.code = -1
                res.msg = "Unknown error: ${e.message}"
            }
        }
        return res
    }

    /**
     * Uses the same mapping as requestData, but the request goes through requestRawS and
     * HttpUtil.buildRequestS.
     */
    fun requestDataS(api: String, params: Map<String, Any> = HashMap()): SvrRes {
        val raw = requestRawS(api, params)
        val res = SvrRes()
        res.code = raw.code
        if (res.code != 200) {
            res.msg = "Unknown server error[${res.code}]"
        } else {
            val str = raw.data
            try {
                val json = JSONObject(str)
                res.code = when (json.optBoolean("IsSuccess")) {
                    true -> 0
                    false -> -1
                }
                res.count = json.optInt("Total")
                res.msg = json.optString("Message") ?: ""
                res.data = json.optString("Result") ?: "{}"
            } catch (e: JSONException) {
                res.code = -1
                res.msg = "Unknown error: ${e.message}"
            }
        }
        return res
    }

    /**
     * Ignores IsSuccess, Message and Total: any body that parses as a JSON object gives code 0,
     * with data taken from "Result" or else from lowercase "result".
     */
    fun requestDataOld(api: String, params: Map<String, Any> = HashMap()): SvrRes {
        val raw = requestRaw(api, params)
        val res = SvrRes()
        res.code = raw.code
        if (res.code != 200) {
            res.msg = "Unknown server error[${res.code}]"
        } else {
            val str = raw.data
            try {
                val json = JSONObject(str)
                res.data = if (json.has("Result")) json.optString("Result") ?: "{}" else json.optString("result")
                        ?: "{}"
                res.code = 0
            } catch (e: JSONException) {
                res.code = -1
                res.msg = "Unknown error: ${e.message}"
            }
        }
        return res
    }

    fun requestRaw(api: String, params: Map<String, Any>): ResponseRaw {
        var raw = ResponseRaw("{}", -1)
        // Makes at most five attempts (0..4). Each one stores a fresh key before sending, a 401
        // clears it and tries again, and any other code returns at once. After five 401s, the last
        // 401 is returned.
        loop@ for (i in 0..4) {
            val encryptKey = HttpUtil.getEncryptKey()
            saveToken(encryptKey)
            raw = request(api, params, encryptKey)
            when (raw.code) {
                401 -> {
                    Log.d(LOG_TAG, "Sign key error, retry...");clearToken()
                }
                else -> {
                    break@loop
                }
            }
        }
        return raw
    }

    fun requestRawS(api: String, params: Map<String, Any>): ResponseRaw {
        var raw = ResponseRaw("{}", -1)
        // Runs the same retry loop as requestRaw, but sends through requestS.
        loop@ for (i in 0..4) {
            val encryptKey = HttpUtil.getEncryptKey()
            saveToken(encryptKey)
            raw = requestS(api, params, encryptKey)
            when (raw.code) {
                401 -> {
                    Log.d(LOG_TAG, "Sign key error, retry...");clearToken()
                }
                else -> {
                    break@loop
                }
            }
        }
        return raw
    }

    private fun request(api: String, params: Map<String, Any> = HashMap(), encryptKey: String? = null): ResponseRaw {
        val request: Request = HttpUtil.buildRequest(api, params)
        Log.d(LOG_TAG, String.format(Locale.CHINESE, "Request headers[%s]", JSON.toJSONString(request.headers().toMultimap())))
        Log.d(LOG_TAG, String.format(Locale.CHINESE, "Request api[%s], params[%s]", api, JSONObject(params).toString()))
        // These defaults survive if the call throws, so a network error returns code -1 with body
        // "{}".
        var code = -1
        var body = "{}"
        try {
            // execute() blocks the calling thread, so this must run off the Android main thread.
            val response = client.newCall(request).execute()
            code = response.code()
            // A missing body becomes an empty string.
            body = response.body()?.string() ?: ""
            if (code == 200) {
                // The body's Code replaces the status only when the params hold a "params" entry.
                // For example, HTTP 200 with {"Code":401} becomes 401 and triggers a retry in
                // requestRaw, while a body without Code keeps 200.
                if (params.containsKey("params")) {
                    try {
                        val json = JSONObject(body)
                        code = json.getInt("Code")
                    } catch (e: Exception) {
                        // no "Code" in the body: keep the HTTP status
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, e.toString())
        }

        return ResponseRaw(body, code)
    }

    /**
     * Failures during the call are caught below, but buildRequestS runs outside that try, so its
     * exceptions reach the caller.
     */
    @Throws(UnsupportedEncodingException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
            NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class,
            NoSuchPaddingException::class)
    private fun requestS(api: String, params: Map<String, Any> = HashMap(), encryptKey: String? = null): ResponseRaw {
        val request: Request = HttpUtil.buildRequestS(api, params)
        Log.d(LOG_TAG, String.format(Locale.CHINESE, "Request headers[%s]", JSON.toJSONString(request.headers().toMultimap())))
        Log.d(LOG_TAG, String.format(Locale.CHINESE, "Request api[%s], params[%s]", api, JSONObject(params).toString()))
        var code = -1
        var body = "{}"
        try {
            val response = client.newCall(request).execute()
            code = response.code()
            body = response.body()?.string() ?: ""
            if (code == 200) {
                if (params.containsKey("params")) {
                    try {
                        val json = JSONObject(body)
                        code = json.getInt("Code")
                    } catch (e: Exception) {
                        // no "Code" in the body: keep the HTTP status
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, e.toString())
        }

        return ResponseRaw(body, code)
    }

    private fun saveToken(token: String) {
        ShareDataUtil.saveData(App.getInstance(), KEY_TOKEN, token)
    }

    /**
     * Removes the stored key after a 401, so the next attempt stores a new one from HttpUtil.
     */
    private fun clearToken() {
        ShareDataUtil.clearData(App.getInstance(), KEY_TOKEN)
    }

}
