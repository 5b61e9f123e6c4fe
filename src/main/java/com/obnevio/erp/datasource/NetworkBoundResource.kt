package com.obnevio.erp.datasource

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A generic class that can provide a resource backed by the network.
 * It loads data from an arbitrary data source. It can also use a local cache of data.
 *
 * A resource provides an [ApiResponse] instance with basic information of request status
 * and the [ResultType] instance. A successfully parsed [ResultType] is passed to [saveCallResult].
 * The result is delivered through [asLiveData].
 *
 * @param <ResultType> Type of the Response
 */
abstract class NetworkBoundResource<ResultType> {

    companion object {
        private val LOG_TAG = NetworkBoundResource::class.java.simpleName

        /**
         * One client is shared by every resource. Reads may take up to 50 seconds, while connect
         * and write give up after 5.
         */
        private val client = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build()

        /**
         * A cached pool gives each load its own worker and reuses idle threads, so slow reads do
         * not queue behind each other.
         */
        private val poolExecutor = Executors.newCachedThreadPool()

        private val handler: Handler by lazy {
            Handler(Looper.getMainLooper())
        }
    }

    protected data class NetworkResponse(
            var code: Int = 0,
            var body: String? = null,
            var exception: Exception? = null
    ) {
        /**
         * Any 2xx status counts as success. doRequest reports -1 when the call itself threw.
         */
        fun isSuccess(): Boolean {
            return code in (200..299)
        }
    }

    // Loading starts when asLiveData is first read, once the subclass has set its request fields,
    // and each worker result is forwarded into result.
    private val result by lazy {
        MediatorLiveData<ApiResponse<ResultType>>().apply { addSource(createCall()) { value = it } }
    }

    @MainThread
    private fun createCall(): LiveData<ApiResponse<ResultType>> {
        val data = MediatorLiveData<ApiResponse<ResultType>>()
        poolExecutor.execute {
            val response = try {
                if (shouldFetch()) {
                    requestServerData()
                } else {
                    loadFromCache()
                }
            } catch (e: Exception) {
                // Failures thrown outside the request pipeline get -2, which keeps them apart from
                // the -1 used for transport and parse failures.
                ApiResponse.error(-2, e.message)
            }
            // LiveData.value may only be set on the main thread, so the worker posts back through
            // the main-looper handler.
            handler.post { data.value = response }
        }
        return data
    }

    @MainThread
    protected open fun shouldFetch(): Boolean {
        return true
    }

    /**
     * Fetch a new data from the network and parse it to [ResultType] and save it to cache
     *
     * @see parseBody
     * @see saveCallResult
     *
     * @return [ApiResponse]
     */
    @WorkerThread
    open fun requestServerData(): ApiResponse<ResultType> {
        val request = buildRequest()
        val networkResponse = doRequest(request)
        // Only 2xx bodies are parsed. A parse exception becomes error -1 that still carries the
        // raw body.
        val parsedBody: ApiResponse<ResultType> = if (networkResponse.isSuccess()) {
            try {
                parseBody(networkResponse.body)
            } catch (e: Exception) {
                ApiResponse.error(-1, e.message, networkResponse.body)
            }
        } else {
            // Non-2xx or failed calls keep the status code (or -1), the exception message and the
            // raw body, with no data.
            ApiResponse(
                    networkResponse.code,
                    networkResponse.exception?.message,
                    networkResponse.body,
                    null,
                    100
            )
        }

        // Only successful parses reach saveCallResult.
        if (parsedBody.isSuccess) {
            saveCallResult(parsedBody.data!!)
        }
        println("Request with host[${request.url().host()}], request api[${request.url().pathSegments()}]")
        println("Request params")
        if (request.method() == "GET") {
            request.url().queryParameterNames().forEach {
                println("$it-${request.url().queryParameter(it)}")
            }
        } else {
            val p = request.body() as FormBody
            for (i in 0 until p.size()) {
                println("${p.name(i)}-${p.value(i)}")
            }
        }
        println("Response[${parsedBody.body}]")
        return parsedBody
    }

    @WorkerThread
    protected fun doRequest(request: Request): NetworkResponse {
        return try {
            val response = client.newCall(request).execute()
            // string() reads the whole body into memory and closes it.
            val body = response.body()?.string()
            //request info
            val params = mutableMapOf<String, String>()
            val url = request.url()
            if (request.method() == "POST") {
                val p = request.body()
                if (p is FormBody) {
                    for (i in 0 until p.size()) {
                        val key = p.name(i)
                        val value = p.value(i)
                        params[key] = value
                    }
                }
            } else {
                if (request.method() == "GET") {
                    val querySize = url.querySize()
                    for (i in 0 until querySize) {
                        val key = url.queryParameterName(i)
                        val value = url.queryParameterValue(i)
                        params[key] = value
                    }
                }
            }

            NetworkResponse(code = response.code(), body = body)
        } catch (e: Exception) {
            // Timeouts and connection failures become code -1 with the exception kept for the
            // message.
            NetworkResponse(code = -1, exception = e)
        }
    }

    @WorkerThread
    protected abstract fun buildRequest(): Request

    @WorkerThread
    protected abstract fun urlBuilder(): HttpUrl.Builder

    @WorkerThread
    protected abstract fun saveCallResult(data: ResultType)

    @WorkerThread
    protected abstract fun parseBody(responseBody: String?): ApiResponse<ResultType>

    /**
     * Used in place of the network whenever shouldFetch returns false.
     */
    protected abstract fun loadFromCache(): ApiResponse<ResultType>

    /**
     * Every call returns the same instance, so all observers see the single load.
     */
    val asLiveData: MediatorLiveData<ApiResponse<ResultType>>
        get() = result
}
