/*
 * Builds the ERP server URLs and the signed POST requests sent to it. buildHttpUrl uses the user's
 * stored apiUrl when it is set and parses, and otherwise the configured host, port and path.
 * getEncryptKey reads a cached token and, when none is cached, fetches one with a blocking call
 * and decrypts the reply. buildRequest and buildRequestS both get that key, sign the "params" form
 * field with it and add the user identity headers; they differ only in the extra "PC: 1" header.
 * Because of the blocking fetch, these builders may block the calling thread.
 */
package com.obnevio.erp.datasource

import android.text.TextUtils
import android.util.Base64
import com.obnevio.erp.App
import com.obnevio.erp.utils.ShareDataUtil
import com.yx.common.config.ServerConfig
import com.yx.common.utils.Encrypt
import com.yx.common.vo.UserInfo
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object HttpUtil {
    private val LOG_TAG = DataProvider::class.java.simpleName!!

    fun buildHttpUrl(api: String): HttpUrl {
        val user = UserInfo.current(App.getInstance())
        val httpUrl: HttpUrl

        if (TextUtils.isEmpty(user.apiUrl)) {
            httpUrl = HttpUrl.Builder()
                    .scheme("http")
                    .host(ServerConfig.HOST)
                    .port(ServerConfig.PORT)
                    .addPathSegments(ServerConfig.PATH_SEGMENTS)
                    .addPathSegment(api)
                    .build()
        } else {
            val full = user.apiUrl + api
            // HttpUrl.parse returns null for text that is not a valid http or https URL, and then
            // the configured server address is used, the same as when apiUrl is empty.
            httpUrl = HttpUrl.parse(full) ?: HttpUrl.Builder()
                    .scheme("http")
                    .host(ServerConfig.HOST)
                    .port(ServerConfig.PORT)
                    .addPathSegments(ServerConfig.PATH_SEGMENTS)
                    .addPathSegment(api)
                    .build()
        }
        return httpUrl
    }

    fun getEncryptKey(): String {
        // An empty default means no cached token. This method only reads the cache, so every call
        // repeats the network fetch while the cache stays empty.
        var encryptKey = ShareDataUtil.getString(App.getInstance(), DataProvider.KEY_TOKEN, "")
        if (TextUtils.isEmpty(encryptKey)) {
            val user = UserInfo.current(App.getInstance())
            val httpClient = OkHttpClient()

            val body = FormBody.Builder()
                    .add("OpType", "ApiToken")
                    .add("company", if (TextUtils.isEmpty(user.company)) "YXSY" else user.company)
                    .build()
            val request = Request.Builder()
                    .url(buildHttpUrl("SysWebService.ashx"))
                    .post(body)
                    .build()
            try {
                // execute() runs the call synchronously on the current thread.
                val response = httpClient.newCall(request).execute()
                val body = response?.body()?.string() ?: ""
                // The token arrives Base64-encoded and AES-encrypted; on failure the key itself is used
                encryptKey = if (response.code() == 200) {
                    val json = JSONObject(body)
                    val result = json.optString("result")
                    val encrypted = Base64.decode(result, Base64.DEFAULT)
                    val bytes = Encrypt.decryptAES128(ServerConfig.API_AES_KEY, encrypted)
                    val retStr = String(bytes)
                    // optString returns an empty string when ApiToken is absent, and that empty
                    // string becomes the returned key.
                    val retJson = JSONObject(retStr)
                    retJson.optString("ApiToken")
                } else {
                    ServerConfig.API_AES_KEY
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure lands here: the network call, JSON parsing, Base64 decoding or
                // decryption.
                encryptKey = ServerConfig.API_AES_KEY
            }
        }
        return encryptKey
    }

    fun buildRequest(api: String, params: Map<String, Any> = HashMap()): Request {
        val user = UserInfo.current(App.getInstance())
        var sign = ""

        // The key is resolved once, before the loop, so every parameter in this request is signed
        // with the same key.
        val encryptKey = getEncryptKey()
        val builder = FormBody.Builder()
        // Every value is sent as its toString() form. Only the "params" entry feeds the signature;
        // if no such key exists, sign stays empty and no Sign header is added.
        for (pair in params) {
            val strValue = pair.value.toString()
            builder.add(pair.key, strValue)
            // Sign = hex(MD5(AES(key, MD5(params))))
            if (pair.key == "params") {
                val bytes = strValue.toByteArray()
                val encrypted = Encrypt.encryptMD5(bytes)
                val sigBytes = Encrypt.encryptAES128(encryptKey, encrypted)
                val md5 = Encrypt.encryptMD5(sigBytes)
                sign = Encrypt.bytes2HexString(md5)
            }
        }
        lateinit var request: Request
        Request.Builder()
                .url(buildHttpUrl(api))
                .header("UserId", user.userCode)
                .header("loginBranchCode", user.branchCode)
                .header("UserName", URLEncoder.encode(user.userName, "utf8"))
                .header("Version", App.getInstance().versionName)
                .header("Company",  if (TextUtils.isEmpty(user.company)) "YXSY" else user.company)
                .also { if (!TextUtils.isEmpty(sign)) it.addHeader("Sign", sign) }
                .post(builder.build()).build()
                .let {
                    request = it
                }
        return request
    }

    @Throws(UnsupportedEncodingException::class, InvalidAlgorithmParameterException::class,
            InvalidKeyException::class, NoSuchAlgorithmException::class, BadPaddingException::class,
            IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun buildRequestS(api: String, params: Map<String, Any> = HashMap()): Request {
        val user = UserInfo.current(App.getInstance())
        var sign = ""

        val encryptKey = getEncryptKey()
        val builder = FormBody.Builder()
        for (pair in params) {
            val strValue = pair.value.toString()
            builder.add(pair.key, strValue)
            // Sign = hex(MD5(AES(key, MD5(params))))
            if (pair.key == "params") {
                val bytes = strValue.toByteArray()
                val encrypted = Encrypt.encryptMD5(bytes)
                val sigBytes = Encrypt.encryptAES128(encryptKey, encrypted)
                val md5 = Encrypt.encryptMD5(sigBytes)
                sign = Encrypt.bytes2HexString(md5)
            }
        }
        lateinit var request: Request
        Request.Builder()
                .url(buildHttpUrl(api))
                .header("PC", "1")
                .header("UserId", user.userCode)
                .header("loginBranchCode", user.branchCode)
                .header("UserName", URLEncoder.encode(user.userName, "utf8"))
                .header("Version", App.getInstance().versionName)
                .header("Company",  if (TextUtils.isEmpty(user.company)) "YXSY" else user.company)
                .also { if (!TextUtils.isEmpty(sign)) it.addHeader("Sign", sign) }
                .post(builder.build()).build()
                .let {
                    request = it
                }
        return request
    }
}
