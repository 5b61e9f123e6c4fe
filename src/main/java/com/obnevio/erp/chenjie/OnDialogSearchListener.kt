/*
 * Search-dialog callbacks with empty defaults, so implementers override only what they need.
 */
package com.obnevio.erp.chenjie

interface OnDialogSearchListener {
    fun doSearch(params: Map<String, Any>) {}

    fun getData(data: Any) {}
}
