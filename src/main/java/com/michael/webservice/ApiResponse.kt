/*
 * Wraps one web-service result as a code, message, data payload and progress value; the factories
 * mark success with code 0 and an in-progress loading state with Integer.MAX_VALUE.
 */
package com.michael.webservice

class ApiResponse(val code: Int, val message: String?, val data: String?, val progress: Int = 0) {

    companion object {
        val SUCCESS = 0
        var LOADING = Integer.MAX_VALUE
            private set

        fun success(message: String?, data: String?): ApiResponse {
            return ApiResponse(SUCCESS, message, data)
        }

        fun error(code: Int, message: String?, data: String?): ApiResponse {
            return ApiResponse(code, message, data)
        }

        fun loading(progress: Int): ApiResponse {
            return ApiResponse(LOADING, null, null, progress)
        }
    }
}
