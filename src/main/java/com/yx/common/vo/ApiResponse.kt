package com.yx.common.vo

/**
 * 服务请求响应
 */
data class ApiResponse<T>(
    var code: Int = 0,
    var message: String = "",
    var result: T? = null,
    var bodyString: String = "{}",
)
