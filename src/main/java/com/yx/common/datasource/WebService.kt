/*
 * Wraps a Retrofit and OkHttp client for a backend that takes form-posted requests, and exposes
 * each call as an RxJava Single or Flowable. request signs its JSON parameter string with a key
 * from getEncryptKey, which is cached in aesKey and cleared after a 401, while requestOld posts
 * plain form fields with no signature. uploadImageFile compresses an image and passes it to
 * uploadFile, which gets a cached upload token from fetchUploadToken and hands the file to the
 * Qiniu UploadManager. downloadFile streams a response body into a file and emits percentage
 * progress. Most Single bodies call execute or blockingGet, so they block whichever thread
 * subscribes.
 */
package com.yx.common.datasource

import android.content.Context
import android.util.Base64

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.yx.common.config.ServerConfig
import com.yx.common.utils.Encrypt
import com.yx.common.utils.FileUtil
import com.yx.common.vo.AppUpdateInfo
import com.yx.common.vo.FileDownloadState
import com.yx.common.vo.ResultFileUpload
import com.yx.common.vo.ResultVersionInfo
import com.yx.common.vo.ServerResponse
import com.yx.common.vo.UserInfo

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * userInfo may be null, and every header built from it then falls back to an empty string, or to
 * "YXSY" for Company.
 */
open class WebService(private val userInfo: UserInfo?) {

    /**
     * The operation-type and data keys are the field names that getSystemTimeInfo puts into its
     * JSON parameter string.
     */
    companion object {
        const val KEY_OPERATION_TYPE = "OpType"
        const val KEY_PARAMS = "params"
        const val KEY_DATA = "Data"
        const val KEY_ID = "id"
        const val KEY_USER_ID = "user_id"

        private val TAG = WebService::class.java.simpleName

        private val HOST = ServerConfig.HOST
        private val PORT = ServerConfig.PORT
        private val BASE_PATH_SEGMENTS = ServerConfig.PATH_SEGMENTS

        /**
         * Retrofit needs a base URL that ends in "/", which the trailing slash supplies; relative
         * paths such as "SysWebService.ashx" resolve against it.
         */
        internal val BASE_URL = "http://$HOST:$PORT/$BASE_PATH_SEGMENTS/"

    }

    /**
     * The client is built on first use. The read timeout is ten times the connect timeout so that
     * slow responses can finish. Callbacks from enqueue, such as those in downloadFile, run on the
     * 10-thread executor rather than on the main thread.
     */
    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build()

        Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .callbackExecutor(Executors.newFixedThreadPool(10))
                .build()
    }

    private val webapi: Api by lazy {
        retrofit.create(Api::class.java)
    }
    /**
     * An empty aesKey means no key has been fetched yet. getEncryptKey fetches while it is empty,
     * and request empties it after a 401. token works the same way for uploads, but nothing in
     * this class resets it, so once fetched, one token serves every upload.
     */
    protected var aesKey = ""
    protected var token  = ""

    /**
     * Builds a fresh map on each call, so callers may change the result. The user name is
     * URL-encoded so that the header value stays ASCII; for example, "A B" is sent as "A+B".
     */
    protected fun defaultHeaders(): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        headers["UserId"] = userInfo?.userCode ?: ""
        headers["loginBranchCode"] = userInfo?.branchCode ?: ""
        val userName = userInfo?.userName ?: ""
        headers["UserName"] = URLEncoder.encode(userName, "utf-8")
        headers["Version"] = "1.0"
        headers["Company"] = userInfo?.company ?: "YXSY"
        return headers
    }

    /**
     * Envelope of a signed reply. result stays a raw JSON string so that request can parse it a
     * second time into the caller's type.
     */
    internal data class Res(@JSONField(name = "Result") var result: String? = null,
                           @field:JSONField(name = "IsSuccess") var success: Boolean = false,
                           @field:JSONField(name = "Message") var reason: String = "",
                           @JSONField(name = "Code") var code: Int = 0,
                           @JSONField(name = "Total") var total: Int = 0)

    /**
     * Fetches the signing key (cached or from the server), signs params, merges the headers and
     * posts params as the single form field "params". The body then splits on the HTTP status. A
     * 2xx reply is read as the Res envelope, whose flags come through unchanged. Any other status
     * gives success false with the HTTP message and code.
     */
    fun <T> request(path: String,
                    params: String,
                    resultType: Class<T>,
                    headers: Map<String, String> = mapOf()): Single<ServerResponse<T>> =

            Single.create<ServerResponse<T>> { emitter ->

                val signKey = getEncryptKey().blockingGet()

                /**
                 * The signature covers the exact string that is sent, so params must not change
                 * between signing and posting.
                 */
                val sign = calculateSign(params, signKey)

                val allHeaders = mutableMapOf<String, String>()
                allHeaders.putAll(defaultHeaders())
                /**
                 * Caller headers go in after the defaults, so they override defaults that share a
                 * name. Sign is set last, so a caller cannot replace it.
                 */
                allHeaders.putAll(headers)
                allHeaders["Sign"] = sign

                val res = webapi.request(path, allHeaders, mapOf("params" to params)).execute()

                var resultStr: String? = null
                val serverResult = if (res.isSuccessful) {
                    resultStr = res.body()?.string()
                    val reply = JSON.parseObject(resultStr, Res::class.java)
                    ServerResponse<T>(null, reply.success, reply.reason, reply.code, reply.total).also {
                        // A second parse turns the embedded result string into resultType.
                        it.result  = JSON.parseObject(reply.result, resultType)
                    }
                } else {
                    resultStr = res.errorBody()?.string()
                    ServerResponse<T>(null, false, res.message(), res.code())
                }.apply {
                    // The raw body, or the error body, is kept for callers whatever the outcome,
                    // and becomes "" when there was no body.
                    this.bodyString = resultStr ?: ""
                }

                println("$TAG-Request[$path] with params[$params]\nheaders[${JSON.toJSONString(allHeaders)}]\nResponse[$resultStr")

                if (!emitter.isDisposed) {
                    emitter.onSuccess(serverResult)
                }

                /**
                 * The key is cleared only after emitting. The current caller still receives the
                 * 401 response, and the next request fetches a new key.
                 */
                if (serverResult.code == 401) aesKey = ""
            }

    /**
     * Unsigned form post. Defaults are added after the caller's headers here, so defaults win on a
     * clash, which is the reverse of request.
     */
    fun <T> requestOld(path: String,
                       params: Map<String, String>,
                       resultType: Class<T>,
                       headers: Map<String, String> = mapOf()): Single<ServerResponse<T>> =

            Single.create<ServerResponse<T>> { emitter ->
                val allHeaders = mutableMapOf<String, String>()
                allHeaders.putAll(headers)
                allHeaders.putAll(defaultHeaders())

                val serverResponse = webapi.requestOld(path, allHeaders, params).execute()

                var resultStr: String? = null
                val serverResult = if (serverResponse.isSuccessful) {
                    resultStr = serverResponse.body()?.string()

                    val resultObj = JSON.parseObject(resultStr)
                    // Takes "result", then "Result", and falls back to the whole body. For
                    // example, {"result":{"a":1}} yields the text {"a":1}.
                    val result = if (resultObj.containsKey("result")) {
                        "${resultObj["result"]}"
                    } else if (resultObj.containsKey("Result")) {
                        "${resultObj["Result"]}"
                    } else resultStr ?: "{}"

                    // When parsing into resultType throws, the text becomes the reason. Success is
                    // then false only when that text is exactly "False".
                    try {
                        ServerResponse<T>(success = true, result = JSON.parseObject(result, resultType))
                    } catch (e: Exception) {
                        ServerResponse<T>(success = result != "False", reason = result)
                    }.also {
                        // The HTTP status is recorded on both branches of the try.
                        it.code = serverResponse.code()
                    }
                } else {
                    resultStr = serverResponse.errorBody()?.string()
                    ServerResponse<T>(reason = resultStr ?: "", success = false, code = serverResponse.code())
                }

                // Logs only the caller's headers, not the merged set that was sent.
                println("$TAG-Request[$path] with params[${JSON.toJSONString(params)}]\nheaders[${JSON.toJSONString(headers)}]\nResponse[$resultStr")

                if (!emitter.isDisposed) {
                    emitter.onSuccess(serverResult)
                }
            }

    /**
     * The lock makes concurrent callers wait while one of them fetches. The fetch posts OpType
     * ApiToken, Base64-decodes the returned string, decrypts it with ServerConfig.API_AES_KEY,
     * parses the plaintext as JSON and reads its ApiToken field.
     */
    fun getEncryptKey(): Single<String> = Single.create<String> { emitter ->
        synchronized(aesKey) {
            var keyStr = aesKey

            val params = mapOf("company" to "YXSY", "OpType" to "ApiToken")

            // Repeats until a non-empty key is decoded. A failed HTTP call gives "", which fails
            // in decoding or decryption and throws, so the loop ends in an error rather than
            // spinning.
            while (keyStr.isEmpty()) {
                try {
                    val response = webapi.requestOld("SysWebService.ashx", emptyMap(), params)
                            .execute()

                    val keyInfoStr = if (response.isSuccessful) {
                        val result = response.body()?.string()
                        val resultObj = JSON.parseObject(result)
                        if (resultObj.containsKey("result")) {
                            "${resultObj["result"]}"
                        } else "${resultObj["Result"]}"
                    } else ""

                    // Only whether key info arrived is logged; its value never is.
                    println("Token info[${if (keyInfoStr.isEmpty()) "" else "***"}]")

                    val encodedBytes = Base64.decode(keyInfoStr, Base64.DEFAULT)
                    val decodedBytes = Encrypt.decryptAES128(ServerConfig.API_AES_KEY, encodedBytes)
                    val keyInfo = JSON.parseObject(String(decodedBytes))
                    keyStr = keyInfo.getString("ApiToken")
                } catch (e: Exception) {
                    println("Get encrypt key failed[${e.message}]")
                    // The rethrow leaves the loop, and Single.create turns it into onError for the
                    // subscriber. request, which calls blockingGet on this Single, then fails as
                    // well.
                    throw e
                }
            }

            // Caching here lets later requests skip the round trip until a 401 clears it.
            aesKey = keyStr
            if (!emitter.isDisposed) {
                emitter.onSuccess(keyStr)
            }
        }
    }

    /**
     * Same locking and caching pattern as getEncryptKey, for the upload token of the "sysimg"
     * bucket.
     */
    fun fetchUploadToken(): Single<String> = Single.create<String> { emitter ->
        synchronized(token) {
            var key = token
            while (key.isEmpty()) {
                val params = mapOf("OpType" to "QiniuUpToken", "bucket" to "sysimg")
                val response = webapi.requestOld("SysWebService.ashx", emptyMap(), params).execute()

                val result = if (response.isSuccessful) {
                    val responseStr = response.body()?.string() ?: "{}"
                    val resultObj = JSON.parseObject(responseStr)

                    key = if (resultObj.containsKey("result")) {
                        "${resultObj["result"]}"
                    } else {
                        "${resultObj["Result"]}"
                    }

                    // The body holds the upload token, so it is not logged
                    "***"
                } else {
                    response.errorBody()?.string() ?: ""
                }

                println("$TAG-Get token result[$result")
                // An empty token throws at once, so each call makes at most one network attempt.
                if (key.isEmpty()) throw IOException("Get upload token failed[$result]")
            }

            token = key
            if (!emitter.isDisposed) {
                emitter.onSuccess(key)
            }
        }
    }

    /**
     * The signature is built in four steps: MD5 of the parameter bytes, AES-128 encryption of that
     * digest with the fetched key, MD5 of the ciphertext, and a hex string of that last digest.
     */
    protected fun calculateSign(params: String, key: String): String = Encrypt.encryptMD5(params.toByteArray())
            .let { Encrypt.encryptAES128(key, it) }
            .let { Encrypt.encryptMD5(it) }
            .let { Encrypt.bytes2HexString(it) }

    /**
     * Compression happens before the upload, so the server receives the compressed copy, not the
     * file that was passed in.
     */
    fun uploadImageFile(context: Context, file: File): Single<ResultFileUpload> = Single.create<ResultFileUpload> { emitter ->
        val compressedFile = FileUtil.compressImageFile(context, file)
        val retFile = uploadFile(compressedFile).blockingGet()

        if (!emitter.isDisposed) {
            emitter.onSuccess(retFile)
        }
    }

    /**
     * The remote name joins a millisecond timestamp and the extension: a.jpg uploaded at 123 ms
     * becomes "Android-123.jpg". The Single always succeeds, even when the upload fails, so
     * callers must check the flag in ResultFileUpload. A failed upload reports the handler's key,
     * not fileName.
     */
    fun uploadFile(file: File): Single<ResultFileUpload> = Single.create<ResultFileUpload> { emitter ->

        val uploadMgr = UploadManager()
        val uploadToken = fetchUploadToken().blockingGet()

        val fileName = "Android-${System.currentTimeMillis()}.${file.extension}"
        uploadMgr.put(file, fileName, uploadToken,
                UpCompletionHandler { key, info, _ ->
                    val retFile = if (info.isOK) {
                        ResultFileUpload(file, fileName, true)
                    } else {
                        println("Upload file failed[${info.error}]")
                        ResultFileUpload(file, key, false)
                    }
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(retFile)
                    }
                }, null)
    }

    /**
     * Falls back to device time in whole seconds when the server gives no result; for example,
     * 5_000 ms becomes 5.
     */
    fun getSystemTimeInfo(): Single<Long> = Single.create<Long> { emitter ->
        val params = """{"$KEY_OPERATION_TYPE":"GetDateTimeNow","$KEY_DATA":{}}"""
        val res = request("SalesWebService.ashx", params, Long::class.java).blockingGet()

        if (!emitter.isDisposed) {
            emitter.onSuccess(res.result ?: (System.currentTimeMillis() / 1000))
        }
    }

    /**
     * Retrofit declarations for this service. Within this class, only request, requestOld and
     * downloadFile are called.
     */
    protected interface Api {

        @POST("{path}")
        fun post(@Path("path") path: String,
                 @HeaderMap headers: MutableMap<String, String>,
                 @Body body: RequestBody): Call<ResponseBody>

        @DELETE("{path}")
        fun delete(@Path("path") path: String,
                   @HeaderMap headers: MutableMap<String, String>,
                   @Body body: RequestBody): Call<ResponseBody>

        @PUT("{path}")
        fun put(@Path("path") path: String,
                @HeaderMap headers: MutableMap<String, String>,
                @Body body: RequestBody): Call<ResponseBody>

        @FormUrlEncoded
        @POST("{path}")
        fun request(@Path("path") path: String,
                    @HeaderMap headers: Map<String, String>,
                    @FieldMap params: Map<String, String>): Call<ResponseBody>

        @FormUrlEncoded
        @POST("{path}")
        fun requestOld(@Path("path") path: String,
                       @HeaderMap headers: Map<String, String>,
                       @FieldMap params: Map<String, String>): Call<ResponseBody>

        @GET
        fun get(@Url url: String,
                @HeaderMap headers: MutableMap<String, String>,
                @QueryMap queryParams: Map<String, String>): Call<ResponseBody>

        @POST("{path}")
        @JvmSuppressWildcards
        fun request2(@Path("path") path: String,
                     @HeaderMap headers: MutableMap<String, String>,
                     @Body body: RequestBody): Call<ResponseBody>

        @Streaming @GET
        fun downloadFile(@Url url: String): Call<ResponseBody>
    }

    /**
     * Returns the first entry of the server's update list. A failed call, a null result or an
     * empty list all yield a default AppUpdateInfo, so this Single does not fail for those cases.
     */
    fun checkVersionInfo(): Single<AppUpdateInfo> =
            Single.create<AppUpdateInfo> { emitter ->
                val params = """{"OpType":"SearchAPP_Version","Data":{"deviceType":"Android","appName":"YXSYERP"}}"""
                val res = request("SysWebService.ashx", params, ResultVersionInfo::class.java).blockingGet()

                val version = if (res.success) {
                    res.result?.updateInfoList?.getOrNull(0) ?: AppUpdateInfo()
                } else AppUpdateInfo()

                if (!emitter.isDisposed) {
                    emitter.onSuccess(version)
                }
            }

    /**
     * Creates the target file if needed, then enqueues the call. Copying runs on the Retrofit
     * executor, and the BUFFER strategy keeps every progress event when the subscriber falls
     * behind.
     */
    fun downloadFile(url: String, destFile: File): Flowable<FileDownloadState> = Flowable.create<FileDownloadState>({ emitter ->
        val maximumSize = 2024 * (1_048_576)

        if (!destFile.exists()) destFile.createNewFile()

        webapi.downloadFile(url).enqueue(object: Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A missing body is sent through onFailure, so the subscriber gets an error
                // instead of silence.
                val body = response.body() ?: return onFailure(call, IOException("Null content"))

                val inputStream = body.byteStream()
                var bytesCopied = 0L

                // The size check only applies when the server declares a length; contentLength is
                // -1 when the length is unknown.
                val maximumSizeExceeded = if (body.contentLength() > maximumSize) {
                    inputStream.close()
                    body.close()

                    true
                } else false

                if (!maximumSizeExceeded) {

                    // Opening the stream replaces any earlier content of destFile.
                    val fos = FileOutputStream(destFile)
                    val dataBuffer = ByteArray(4096)

                    try {
                        while (true) {
                            val bytesRead = inputStream.read(dataBuffer)
                            if (bytesRead <= 0) break

                            fos.write(dataBuffer, 0, bytesRead)

                            bytesCopied += bytesRead
                            // One event per chunk read. For example, 4096 bytes copied of 8192
                            // gives 50.
                            emitter.onNext(FileDownloadState(
                                    ((bytesCopied * 100) / body.contentLength()).toInt(),
                                    destFile.absolutePath))
                        }
                    } catch (e: IOException) {
                        inputStream.close()
                        body.close()
                        fos.close()
                        // All three streams are closed before the error is reported, so a failed
                        // copy leaves no open handles.
                        return onFailure(call, e)
                    }

                    inputStream.close()
                    body.close()

                    fos.flush()
                    fos.close()

                    // Completion is skipped once the subscriber has cancelled; the file is still
                    // written and closed.
                    if (!emitter.isCancelled) {
                        emitter.onComplete()
                    }
                } else {
                    emitter.onError(Throwable("Content is to large"))
                }

            }

            // Errors are dropped when the subscriber has already cancelled.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                if (!emitter.isCancelled) {
                    emitter.onError(t)
                }
            }

        })

    }, BackpressureStrategy.BUFFER)

}
