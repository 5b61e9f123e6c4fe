/*
 * Mutable reply holder; code defaults to -1 and data to an empty JSON object.
 */
package com.obnevio.erp.datasource

data class SvrRes(var code: Int = -1, var data: String = "{}", var msg: String = "", var count: Int = 0)
