/*
 * Pairs a raw response string with its numeric code.
 */
package com.obnevio.erp.datasource

data class ResponseRaw(var data: String, var code: Int)
