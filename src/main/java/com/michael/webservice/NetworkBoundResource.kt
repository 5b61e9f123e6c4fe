/*
 * Runs one form-POST web-service call off the main thread and publishes its progress and outcome
 * as LiveData. Constructing a NetworkBoundResource starts an AsyncTask worker at once, and the
 * worker's LiveData becomes a source of the exposed MediatorLiveData. Observers of getAsLiveData
 * therefore see a loading response first, then one success or error. The worker builds the URL
 * from server configuration, adds caller and user headers, signs the "params" field with a key
 * held in a companion field shared by all instances, and refreshes that key when the server
 * answers code 401.
 */
package com.michael.webservice

import android.os.AsyncTask
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.obnevio.erp.App
import com.obnevio.erp.datasource.HttpUtil
import com.yx.common.config.ServerConfig
import com.yx.common.utils.Encrypt
import com.yx.common.vo.UserInfo
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

open class NetworkBoundResource(val apiRequest: OkHttpRequest) {


    /**
     * Handed to callers; it re-emits every value the worker's LiveData receives, so callers never
     * touch the worker's object directly.
     */
    private val result: MediatorLiveData<ApiResponse> = MediatorLiveData()


    init {
        // This runs during construction, so the call starts as soon as the object exists; because
        // createCall is @MainThread and AsyncTask.execute needs the main thread, construction must
        // happen there too.
        result.addSource(createCall(), Observer{newData->result.value=newData})
    }

    /**
     * onPreExecute, onProgressUpdate and onPostExecute run on the main thread and set the caller's
     * value, while doInBackground does the blocking network work on a background thread.
     */
    private class Executor (private val caller: MutableLiveData<ApiResponse>): AsyncTask<OkHttpRequest, Int, ApiResponse>() {

        override fun onPreExecute() {
            caller.value= ApiResponse.loading(0)
        }

        override fun doInBackground(vararg req: OkHttpRequest): ApiResponse {
            // This is what the caller gets if all five attempts end in a 401 body code: code -1
            // with "Unknown error".
            var response = ApiResponse.error(-1, "Unknown error", null)
            // The key is fetched only when none is held yet; later calls reuse the shared value
            // until a 401 replaces it.
            if (TextUtils.isEmpty(encryptKey)) {
                encryptKey = getEncryptKey()
            }
            // Only two outcomes lead to another attempt: a body code of 401, or a non-2xx HTTP
            // status, whose status stays as the pending error if no attempt succeeds.
            for (i in 0 until 5) {
                try {
                    val request = buildRequest(req[0])
                    Log.d(LOG_TAG, "Request with api [" + req[0].segmentPaths + "]," +
                            " params[" + req[0].params + "]," +
                            " headers[" + request.headers() + "]")
                    val res = client.newCall(request).execute()

                    if (res.isSuccessful) {
                        val ret: String? =res.body()?.string()
                        val json = JSONObject(ret)

                        // A missing Code reads as 0, and that goes to the error branch like any
                        // code other than 200 or 401; for example Code 500 gives error(500,
                        // Message, null).
                        val code = json.optInt("Code", 0)
                        var result: String? = null

                        // 401 means the key expired: refresh it and retry
                        if (code == 401) {
                            encryptKey = getEncryptKey()
                        }
                        else {
                            if (code == 200) {
                                // getJSONObject throws if Result is missing or is not an object,
                                // which lands in the catch below and ends with code -1.
                                result = json.getJSONObject("Result").toString()
                            }
                            val message = json.optString("Message");
                            if (result != null) {
                                response = ApiResponse.success(message, result)
                            } else {
                                response = ApiResponse.error(code, message, result)
                            }
                            break
                        }
                    } else {
                        response = ApiResponse.error(res.code(), res.message(), null)
                        // The body is never read on this path, so the response is closed here
                        // before the next attempt.
                        res.close()
                    }
                } catch (e: Exception) {
                    // Any exception, such as a timeout or malformed JSON, stops retrying at once
                    // and reports the exception message with code -1.
                    response = ApiResponse.error(-1, e.message, null)
                    break
                }
            }
            Log.d(LOG_TAG, "Response[" + response.data + "], message[" + response.message + "], code[" + response.code + "]")
            return response
        }

        override fun onProgressUpdate(vararg values: Int?) {
            caller.value = ApiResponse.loading(values[0]!!)
        }

        override fun onPostExecute(result: ApiResponse?) {
            caller.value = result
        }

        /**
         * The request's own schema, host and port are ignored: the URL is always http on the
         * configured host and port. addPathSegments splits the configured path on slashes, while
         * each request segment goes through addPathSegment and is encoded as one segment.
         */
        fun buildRequest(apiRequest: OkHttpRequest): Request {
            val builder = HttpUrl.Builder()
            builder.scheme("http")
            builder.host(ServerConfig.HOST)
            builder.port(ServerConfig.PORT)
            builder.addPathSegments(ServerConfig.PATH_SEGMENTS)

            for (i in apiRequest.segmentPaths) {
                builder.addPathSegment(i)
            }

            val request = Request.Builder()

            request.url(builder.build())

            for (entry in apiRequest.headers.entries) {
                request.addHeader(entry.key, entry.value)
            }

            // User headers are added after the caller's headers with addHeader, so a caller header
            // with the same name is sent alongside them and is not replaced.
            val uInfo = UserInfo.current(App.getInstance())
            val headers = mapOf(
                    "UserId" to uInfo.userCode,
                    "loginBranchCode" to uInfo.branchCode,
                    "UserName" to URLEncoder.encode(uInfo.userName, "utf8"),
                    "Version" to App.getInstance().versionName,
                    "Company" to if (TextUtils.isEmpty(uInfo.company)) "YXSY" else uInfo.company)
            for (entry in headers.entries) {
                request.addHeader(entry.key, entry.value)
            }

            val body = FormBody.Builder()
            for (entry in apiRequest.params.entries) {
                body.add(entry.key, entry.value)
                // Only the form field named "params" is signed, using the current encryptKey. Each
                // attempt rebuilds the request, so a key refreshed after a 401 takes effect on the
                // next try.
                if (entry.key.equals("params")) {
                    // Sign = hex(MD5(AES128(key, MD5(params))))
                    val signature = Encrypt.bytes2HexString(Encrypt.encryptMD5( Encrypt.encryptAES128(
                            encryptKey, Encrypt.encryptMD5(entry.value.toByteArray()))))
                    request.addHeader("Sign", signature)
                }
            }

            request.post(body.build())

            return request.build()
        }

        /**
         * Posts an ApiToken request, Base64-decodes the "result" field, decrypts it with the
         * built-in AES key and reads ApiToken from the resulting JSON. A non-2xx status or any
         * exception leaves the built-in key in use. The key is stored in the shared field as well
         * as returned, and a missing ApiToken stores an empty string.
         */
        private fun getEncryptKey(): String {
            val uInfo = UserInfo.current(App.getInstance())
            val body = FormBody.Builder()
                    .add("OpType", "ApiToken")
                    .add("company", if (TextUtils.isEmpty(uInfo.company)) "YXSY" else uInfo.company)
            val request = Request.Builder()
                    .url(HttpUtil.buildHttpUrl("SysWebService.ashx"))
                    .post(body.build())
                    .build()
            try {
                val res = client.newCall(request).execute()
                val resultData = res.body()?.string() ?: ""

                if (res.isSuccessful) {
                    val result = JSONObject(resultData)
                    val key = Base64.decode(result.optString("result"), Base64.DEFAULT)
                    val data = String(Encrypt.decryptAES128(ServerConfig.API_AES_KEY, key))
                    val json = JSONObject(data)
                    encryptKey = json.optString("ApiToken")
                } else {
                    // fall back to the built-in key
                    encryptKey = ServerConfig.API_AES_KEY
                }
            } catch (err: Exception) {
                Log.d(LOG_TAG, err.toString())
                encryptKey = ServerConfig.API_AES_KEY
            }
            return encryptKey
        }

        companion object {

            /**
             * Shared by every worker, with 5-second connect and write timeouts and a 50-second
             * read timeout.
             */
            private val client = OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .build()
        }
    }



    @MainThread
    private fun createCall(): LiveData<ApiResponse> {
        val liveData = MediatorLiveData<ApiResponse>()
        // Each NetworkBoundResource creates exactly one worker, since an AsyncTask instance can be
        // executed only once.
        val worker = Executor(liveData)
        worker.execute(apiRequest)
        return liveData
    }

    fun getAsLiveData(): MediatorLiveData<ApiResponse> {
        return result
    }

    companion object {
        private val LOG_TAG=NetworkBoundResource::class.java.simpleName

        /**
         * Shared by all instances and worker threads; an empty value means no key is held yet and
         * makes doInBackground fetch one.
         */
        private var encryptKey: String = ""
    }
}
