/*
 * Builds signed ERP requests for its subclasses. buildRequest adds user headers and takes the
 * subclass's requestParams. It then either form-encodes them into a POST body or appends them as
 * GET query parameters, using the URL from urlBuilder. When the parameters contain a "params"
 * entry, its value is signed with a token that is fetched from the system service and kept in the
 * companion object, so all instances share it. requestServerData retries on 401 after clearing
 * that token, which makes the next signing call fetch a fresh one. Subclasses supply
 * requestParams, parseBody and their service path segment.
 */
package com.obnevio.erp.datasource

import android.text.TextUtils
import androidx.annotation.CallSuper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.util.Base64
import com.obnevio.erp.App
import com.yx.common.config.ServerConfig
import com.yx.common.utils.Encrypt
import com.yx.common.vo.UserInfo
import java.net.URLEncoder
import java.security.InvalidParameterException
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request

abstract class ErpNetworkResource<T> : NetworkBoundResource<T>() {
    companion object {

        const val KEY_DATA = "Data"
        const val KEY_OPERATION_TYPE = "OpType"
        const val KEY_BRANCH_CODE = "BranchCode"
        const val KEY_BRANCH_ID = "BranchId"
        const val KEY_SYS_PIN_PM = "SysPinPM"

        const val KEY_USER_ID = "user_id"
        const val KEY_ID = "id"
        private const val KEY_COMPANY = "company"
        /**
         * Only the value stored under this key is signed; subclasses that send flat form fields
         * get no Sign header.
         */
        const val KEY_PARAMS = "params"

        private val HOST = ServerConfig.HOST
        private val PATH_SEGMENTS = ServerConfig.PATH_SEGMENTS
        private val PORT = ServerConfig.PORT

        private const val SCHEME = "http"

        const val REQUEST_METHOD_POST = "POST"
        const val REQUEST_METHOD_GET = "GET"

        const val API_SYS_WEB_SERVICE = "SysWebService.ashx"
        const val API_CIRCLE_PLUS_SERVICE = "CirclePlusService.ashx"
        const val API_REPORT_WEB_SERVICE = "ReportWebService.ashx"
        const val API_CONTROL_WEB_SERVICE = "ControlWebService.ashx"
        const val API_BASE_INFO_WEB_SERVICE = "BaseInfoWebService.ashx"

        private const val OPERATION_GET_API_TOKEN = "ApiToken"
        private val AES_ENCRYPT_KEY = ServerConfig.API_AES_KEY
        /**
         * Empty means no token has been fetched yet; getEncryptKey fills it lazily and
         * requestServerData clears it on a 401.
         */
        private var encryptKey = ""
    }

    /**
     * The default keeps nothing; subclasses that cache results override this.
     */
    override fun saveCallResult(data: T) {

    }


    /**
     * Final so that every subclass request carries the same headers and signing; subclasses shape
     * the request only through requestParams, urlBuilder and requestMethod.
     */
    final override fun buildRequest(): Request {
        val builder = Request.Builder()
        val userInfo = UserInfo.current(App.getInstance())
        val versionName = App.getInstance().versionName
        // The user name is URL-encoded so that non-ASCII names travel as ASCII escapes; an empty
        // company falls back to the same fixed code the token request uses.
        val headers = mapOf(
            "UserId" to userInfo.userCode,
            "loginBranchCode" to userInfo.branchCode,
            "UserName" to URLEncoder.encode(userInfo.userName, "utf8"),
            "Version" to versionName,
            "Company" to if (TextUtils.isEmpty(userInfo.company)) "YXSY" else userInfo.company
        )
        for (entry in headers) {
            builder.addHeader(entry.key, entry.value)
        }
        val urlBackBuilder: HttpUrl.Builder = urlBuilder()
        val params = requestParams()
        val dataParams = params[KEY_PARAMS]
        // The signature covers only the "params" string and is added before the method is chosen,
        // so both POST and GET requests carry it.
        dataParams?.let {
            builder.addHeader("Sign", calculateParamSign(it))
        }
        val method = requestMethod()
        when (method) {
            REQUEST_METHOD_POST -> {
                //post 请求方式
                val formBodyBuilder = FormBody.Builder()
                for (entry in params) {
                    formBodyBuilder.add(entry.key, entry.value)
                }
                builder.post(formBodyBuilder.build())
                builder.url(urlBackBuilder.build())
                return builder.build()
            }
            REQUEST_METHOD_GET -> {
                for (entry in params) {
                    urlBackBuilder.addQueryParameter(entry.key, entry.value)
                }
                builder.get()
                builder.url(urlBackBuilder.build())
                return builder.build()
            }
            else -> {
                // Any requestMethod override that returns something other than the two method
                // constants ends here.
                throw InvalidParameterException("Request method not supported")
            }
        }
    }

    /**
     * Hashes the string's UTF-8 bytes with MD5, encrypts that digest with AES-128 keyed by the
     * server token, then hashes the ciphertext with MD5 again and returns it as hex. A call may
     * first block on a token request.
     */
    private fun calculateParamSign(param: String): String {
        val bytes = param.toByteArray()
        val md5Bytes = Encrypt.encryptMD5(bytes)
        val signBytes = Encrypt.encryptAES128(getEncryptKey(), md5Bytes)
        return Encrypt.bytes2HexString(Encrypt.encryptMD5(signBytes))
    }

    /**
     * Posts OpType ApiToken plus the company to the system web service. The JSON field "result" is
     * Base64 text, which is decrypted with the configured AES key into JSON whose ApiToken field
     * becomes the cached token. If the response is not a success, the field stays empty, so the
     * next call asks again.
     */
    private fun getEncryptKey(): String {
        if (encryptKey.isEmpty()) {
            val userInfo = UserInfo.current(App.getInstance())
            val bodyBuilder = FormBody.Builder()
                .add(ErpNetworkResource.KEY_OPERATION_TYPE, OPERATION_GET_API_TOKEN)
                .add("company", if (TextUtils.isEmpty(userInfo.company)) "YXSY" else userInfo.company)
            val builder = baseUrlBuilder()
            builder.addPathSegment(API_SYS_WEB_SERVICE)
            val request = Request.Builder()
                .url(builder.build())
                .post(bodyBuilder.build())
                .build()
            val response = doRequest(request)
            if (response.isSuccess()) {
                val jsonObject = JSON.parseObject(response.body)
                val resultStr = jsonObject.getString("result")
                val bytes = Base64.decodeFast(resultStr)
                val decryptedBytes = Encrypt.decryptAES128(AES_ENCRYPT_KEY, bytes)
                val str = String(decryptedBytes, Charsets.UTF_8)
                val keyJsonObject = JSON.parseObject(str)
                encryptKey = keyJsonObject.getString("ApiToken")
            }
        }
        return encryptKey
    }

    override fun requestServerData(): ApiResponse<T> {
        var response = ApiResponse<T>(-1,"not request")
        var i = 0
        // Allows up to five attempts: for example, four 401s followed by a 200 return the 200,
        // while five 401s return the last 401.
        while (i < 5) {
            response = super.requestServerData()
            if (response.code == 401) {
                //401错误，重新获取密钥，然后重试
                encryptKey = ""
                i++
            } else {
                break
            }
        }
        return response
    }

    abstract fun requestParams(): Map<String, String>

    /**
     * Overrides call super and append their service path segment to this base URL.
     */
    @CallSuper
    protected override fun urlBuilder(): HttpUrl.Builder {
        return baseUrlBuilder()
    }

    /**
     * Uses the user's apiUrl when it is set and parsable, copying only its scheme, host, port and
     * path segments. Otherwise it falls back to the configured host, port and path over http. Each
     * call returns a new builder, so segments appended for one request never carry into another.
     */
    private fun baseUrlBuilder(): HttpUrl.Builder {
        val userInfo = UserInfo.current(App.getInstance())
        val builder = HttpUrl.Builder()
        if (TextUtils.isEmpty(userInfo.apiUrl)) {
            builder.scheme(SCHEME)
                .host(HOST)
                .port(PORT)
                .addPathSegments(PATH_SEGMENTS)
            return builder
        } else {
            val httpUrl = HttpUrl.parse(userInfo.apiUrl)
            if (httpUrl != null) {
                builder.scheme(httpUrl.scheme()).host(httpUrl.host()).port(httpUrl.port())
                for (segment in httpUrl.pathSegments()) {
                    builder.addPathSegment(segment)
                }
            } else {
                builder.scheme(SCHEME)
                    .host(HOST)
                    .port(PORT)
                    .addPathSegments(PATH_SEGMENTS)
            }
            return builder
        }
    }

    /**
     * 请求方式，默认是Post
     */
    protected open fun requestMethod() = REQUEST_METHOD_POST

}
