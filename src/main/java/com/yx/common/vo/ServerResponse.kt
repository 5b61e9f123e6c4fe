package com.yx.common.vo

import com.alibaba.fastjson.annotation.JSONField

/**
 * @className ServerResponse
 * @packageName com.yx.common.vo
 */
open class ServerResponse<Result>(
    @field:JSONField(serialize = false, deserialize = false)
    var result: Result? = null,
    @field:JSONField(name = "IsSuccess")
    var success: Boolean = false,
    @field:JSONField(name = "Message")
    var reason: String = "",
    @field:JSONField(name = "Code")
    var code: Int = 0,
    @field:JSONField(name = "Total")
    var total: Int = -1,
    @field:JSONField(serialize = false, deserialize = false)
    var bodyString: String = ""
)
