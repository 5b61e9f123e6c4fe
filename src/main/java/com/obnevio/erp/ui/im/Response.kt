/*
 * Holds one call's result, message and code; success means code 200.
 */
package com.obnevio.erp.ui.im

data class Response<T>(
    var result: T,
    var msg: String = "",
    var code: Int = 0,
) {
    fun isSuccessful(): Boolean {
        return code == 200
    }
}
