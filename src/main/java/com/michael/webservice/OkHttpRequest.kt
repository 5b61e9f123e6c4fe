/*
 * Describes one form-POST request and turns it into an OkHttp Request. The description holds a
 * scheme, host, port, path segments, headers and form fields. buildHttpUrl feeds buildHttpRequest,
 * which adds every header and posts all params as a form body, and subclasses may override either
 * step. The nested Builder supplies defaults and creates instances.
 */
package com.michael.webservice

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request

open class OkHttpRequest(val schema:String,
                val host:String,
                val port:Int,
                val segmentPaths:List<String>,
                val headers: Map<String,String>,
                val params:Map<String, String>) {

    protected open fun buildHttpUrl():HttpUrl  {
        val builder = HttpUrl.Builder().scheme(schema).host(host).port(port)
        // Each segment goes through addPathSegment, so a slash inside a segment is encoded rather
        // than splitting it into two segments.
        segmentPaths.forEach{builder.addPathSegment(it)}
        return builder.build()
    }

    protected open fun buildHttpRequest():Request {
        val builder  = Request.Builder()
        builder.url(buildHttpUrl())

        headers.forEach { (name, value) ->
            builder.addHeader(name, value)
        }

        // An empty params map still produces a POST, just with an empty form body.
        val body = FormBody.Builder()
        params.forEach { (name, value) ->
            body.add(name, value)
        }

        builder.post(body.build())
        return builder.build()
    }


    /**
     * The defaults give http on localhost, port 80, with no path, params or headers. Each setter
     * replaces the whole value rather than merging, and returns this for chaining.
     */
    open class Builder() {
        private var schame: String = "http"
        private var host: String = "localhost"
        private var port: Int = 80
        private var segmentPaths: List<String> = emptyList()
        private var params: Map<String, String> = emptyMap()
        private var headers: Map<String, String> = emptyMap()

        open fun schame(schame:String):Builder {
            this.schame= schame
            return this
        }

        open fun host(host: String):Builder {
            this.host = host
            return this
        }


        open fun port(port: Int):Builder {
            this.port = port
            return this
        }


        open fun segmentPaths(segmentPaths: List<String>):Builder {
            this.segmentPaths = segmentPaths
            return this
        }


        open fun params(params: Map<String, String>):Builder {
            this.params = params
            return this
        }


        open fun headers(headers: Map<String, String>):Builder {
            this.headers = headers
            return this
        }

        open fun build():OkHttpRequest {
            // Headers are passed before params here to match the constructor's parameter order,
            // which is the reverse of the Builder's field order.
            return OkHttpRequest(schame,host,port,segmentPaths,headers,params)
        }
    }

}
