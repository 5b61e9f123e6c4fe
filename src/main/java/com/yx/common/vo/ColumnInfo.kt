package com.yx.common.vo

import com.alibaba.fastjson.annotation.JSONField

/**
 * 列信息
 */
data class ColumnInfo(
    @JSONField(name = "columns")
    var columns: List<ColumnInfo> = listOf(),
    @JSONField(name = "index")
    var index: Int = 0,
    @JSONField(name = "key")
    var key: String = "",
    @JSONField(name = "columnName")
    var columnName: String = ""
)
