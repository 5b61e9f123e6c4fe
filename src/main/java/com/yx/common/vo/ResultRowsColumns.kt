/*
 * Holds rows, columns and cIndex as string maps, empty by default.
 */
package com.yx.common.vo

data class ResultRowsColumns(
    var rows: List<Map<String, String>> = emptyList(),
    var columns: List<Map<String, String>> = emptyList(),
    var cIndex: List<Map<String, String>> = emptyList()
)
