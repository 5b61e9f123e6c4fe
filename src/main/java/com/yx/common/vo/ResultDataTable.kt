/*
 * Holds a fastjson-mapped table result: JSON rows, column info and a frozen column count.
 */
package com.yx.common.vo

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.annotation.JSONField

data class ResultDataTable(
    @field:JSONField(name = "Rows")
    var rows: List<JSONObject> = listOf(),
    @field:JSONField(name = "Columns")
    var columns: List<ColumnInfo> = listOf(),
    @field:JSONField(name = "FrozenColumns")
    var frozenColumns: Int = 0// 冻结列数，保证能放到屏幕里显示下
) {

    companion object {
        const val MAX_FROZEN_COLUMNS = 3
    }

    /**
     * Caps the stored count at MAX_FROZEN_COLUMNS: 5 gives 3, 2 stays 2.
     */
    fun frozenColumns() =
        if (frozenColumns <= MAX_FROZEN_COLUMNS) frozenColumns else MAX_FROZEN_COLUMNS

}
