/*
 * Holds one decoded reply, with fastjson mapping the Result, Message and Code keys onto data,
 * message and code.
 */
package com.obnevio.erp.datasource

import com.alibaba.fastjson.annotation.JSONField

data class ApiRequestResult<T>(
    @field:JSONField(name = "Result")
    var data: T?,
    @JSONField(name = "Message")
    var message: String,
    @JSONField(name = "Code")
    var code: Int
) {

    companion object {
        val SUCCESS = "200"
    }
}
