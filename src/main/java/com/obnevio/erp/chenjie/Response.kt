/*
 * Holds one server reply; isSuccessful checks only that code is 200 and ignores isSuccess.
 */
package com.obnevio.erp.chenjie

data class Response(var result: String?,
                    var isSuccess: Boolean,
                    var code: Int,
                    var message: String,
                    var total: Int,
                    var additional: String = "",
                    var json: String = "") {
    val isSuccessful: Boolean
        get() = code == 200
}
