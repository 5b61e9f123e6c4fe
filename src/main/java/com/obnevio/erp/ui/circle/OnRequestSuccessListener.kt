/*
 * Single-method callback that signals success and carries no result.
 */
package com.obnevio.erp.ui.circle

fun interface OnRequestSuccessListener {
    fun success()
}
