/*
 * Wraps a Retrofit client for the YunDing HTTP API, whose host and port come from the
 * erp.yunding.host and erp.yunding.port system properties. Each public call runs its request
 * synchronously inside Single.create, so the work happens on whichever thread subscribes. An
 * exception thrown there, such as a network IOException, reaches the subscriber through onError.
 * Except for the token request, every call first gets a token from getAuthToken by blocking on it.
 * It then builds its headers with requestHeaders. Responses are parsed with fastjson into
 * YunDingVO types or a JSONObject.
 */
package com.obnevio.erp.v2.datasource

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.obnevio.erp.v2.vo.YunDingVO
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

class YunDingWebService {

    companion object {
        private val HOST = System.getProperty("erp.yunding.host", "yd.yunding360.com")
        private val PORT = Integer.getInteger("erp.yunding.port", 81)
        private val BASE_URL = "http://$HOST:$PORT/"
        /**
         * The instance is created lazily on first access and then shared, so every caller uses the
         * same Retrofit client.
         */
        val instance: YunDingWebService by lazy { YunDingWebService() }
    }

    /**
     * The OkHttpClient and Retrofit are built only when webApi is first used.
     */
    private val retrofit by lazy {
        val client = OkHttpClient.Builder()
            .build()
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    private val webApi by lazy { retrofit.create(YunDingApi::class.java) }

    /**
     * When non-empty, getAuthToken emits this value without a network call.
     */
    private var token: String? = null

    private interface YunDingApi {
        @POST
        fun getAuthToken(
            @Url path: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: RequestBody
        ): Call<ResponseBody>

        @POST
        fun getCustomerList(
            @Url path: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: RequestBody,
            @QueryMap query: Map<String, String>
        ): Call<ResponseBody>

        @GET
        fun getVipTypeList(
            @Url path: String,
            @HeaderMap headers: Map<String, String>,
            @QueryMap query: Map<String, String>
        ): Call<ResponseBody>

        @POST
        fun requestUrlHeadersBody(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: RequestBody
        ): Call<ResponseBody>
    }

    /**
     * Sends the account JSON to openapi/oauth/token and emits its accessToken field. A failed
     * status or a missing field emits an empty string rather than an error.
     */
    fun getAuthToken(): Single<String> = Single.create {
        if (!token.isNullOrEmpty()) {
            it.onSuccess(token!!)
            return@create
        }

        val p = mapOf(
            "account" to "acmeco",
            "enterpriseCode" to "acmeco",
            "password" to "8v2WpUvOdBmQShcTKEkSEX=="
        )
        val body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(p))
        val rsp = webApi.getAuthToken("openapi/oauth/token", requestHeaders(), body).execute()
        if (rsp.isSuccessful) {
            val res = JSON.parseObject(rsp.body()?.string(), JSONObject::class.java)
            it.onSuccess(res?.getString("accessToken") ?: "")
        } else {
            println(rsp.errorBody()?.string())
            it.onSuccess("")
        }
    }

    /**
     * Filters go in the JSON body and paging goes in the page and size query parameters. A
     * startTime of 0 with an endTime of now covers every time up to the call.
     */
    fun getCustomerList(pageIndex: Int, pageSize: Int): Single<List<YunDingVO.CustomerInfo>> = Single.create {

        val p = mapOf(
            "arriveCount" to "ALL",
            "endTime" to System.currentTimeMillis(),
            "startTime" to 0,
            "storeIds" to arrayOf("c4c92f50-8cb1-11e9-8979-eb20411d54b7"), // TODO 接诊门店固定值
            "typeIds" to arrayOf<String>() // TODO VIP 类型未指定
        )

        val query = mapOf(
            "page" to pageIndex.toString(),
            "size" to pageSize.toString()
        )

        val body = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(p))
        // blockingGet waits on this thread for the token before the customer request is sent.
        val response = webApi.getCustomerList("openapi/customers/page", requestHeaders(getAuthToken().blockingGet()), body, query).execute()
        if (response.isSuccessful) {
            val res = JSON.parseObject(response.body()?.string(), YunDingVO.CustomerList::class.java)
            // If the body parses to null, the result is an empty list.
            it.onSuccess(res?.content ?: emptyList())
        } else {
            println("Customer list failed: ${response.errorBody()?.string()}")
            // Any non-2xx status becomes an IllegalArgumentException that carries the error body
            // text.
            it.onError(IllegalArgumentException("${response.errorBody()?.string()}"))
        }
    }

    fun getVipTypeList(): Single<List<YunDingVO.VipType>> = Single.create {
        val response = webApi.getVipTypeList("/openapi/members/types", requestHeaders(getAuthToken().blockingGet()), emptyMap()).execute()
        if (response.isSuccessful) {
            // The body is expected to be a JSON array of VipType objects.
            val res = JSON.parseArray(response.body()?.string(), YunDingVO.VipType::class.java)
            it.onSuccess(res)
        } else {
            println("Customer list failed: ${response.errorBody()?.string()}")
            it.onError(IllegalArgumentException("${response.errorBody()?.string()}"))
        }
    }


    /**
     * Returns an unexecuted Call for any POST endpoint. The token is fetched when this method is
     * called, not when the Call is executed.
     */
    fun requestCommon(@Url url: String, @Body body: RequestBody): Call<ResponseBody>
        = webApi.requestUrlHeadersBody(url, requestHeaders(getAuthToken().blockingGet()), body)

    /**
     * The default empty token leaves Authorization empty, as in the token request itself;
     * otherwise the token is prefixed with Bearer.
     */
    fun requestHeaders(token: String = "") = mapOf<String, String>(
        "api-version" to "v1",
        "Authorization" to if (token.isNotEmpty()) "Bearer" + token else "",
        "accept" to "*/*",
        "Content-Type" to "application/json"
    )
}
