package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

/**
 * Value stays a String, not a number; absent keys leave both empty.
 */
data class TotalPercentModel(
    @JSONField(name = "Name") var Name: String = "",
    @JSONField(name = "Value") var Value: String = ""
)
