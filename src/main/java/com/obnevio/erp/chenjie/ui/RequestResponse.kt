/*
 * A response carrying an integer code, a mutable list of items, and a message.
 */
package com.obnevio.erp.chenjie.ui

data class RequestResponse<T>(var code: Int, var data: MutableList<T>, var msg: String)
