/*
 * Describes the state of one request as a status code, message, raw body text, parsed data and a
 * progress value. The factories build its three states: success sets code 200 and progress 100,
 * error keeps the given code with progress 0, and loading defaults the code to Integer.MIN_VALUE
 * so observers can tell an in-flight state from a finished one.
 */
package com.obnevio.erp.datasource

import com.alibaba.fastjson.annotation.JSONField

class ApiResponse<ResultType>(
    @JSONField(name = "code")
    var code: Int = 0,
    @field:JSONField(name = "msg")
    var message: String? = null,
    @field:JSONField(name = "data")
    var body: String? = null,
    var data: ResultType? = null,
    var progress: Int = 0
) {

    companion object {

        const val LOADING = Integer.MIN_VALUE
        const val SUCCESS = 200

        fun <ResultType> success(message: String?, body: String, data: ResultType): ApiResponse<ResultType> {
            return ApiResponse(SUCCESS, message, body, data, 100)
        }

        fun <ResultType> error(
            code: Int,
            message: String?,
            body: String? = null,
            data: ResultType? = null
        ): ApiResponse<ResultType> {
            return ApiResponse(code, message, body, data, 0)
        }

        fun <ResultType> loading(
            progress: Int,
            code: Int = LOADING,
            message: String? = null,
            body: String? = null,
            data: ResultType? = null
        ): ApiResponse<ResultType> {
            return ApiResponse(code, message, body, data, progress)
        }
    }

    /**
     * True only for code 200, so loading and error states both read as not successful.
     */
    val isSuccess: Boolean
        get() = code == SUCCESS
}
