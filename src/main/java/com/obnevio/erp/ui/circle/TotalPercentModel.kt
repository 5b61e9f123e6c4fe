/*
 * Maps one JSON name and value pair, both kept as strings.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

data class TotalPercentModel(
    @JSONField(name = "Name") var name: String = "",
    @JSONField(name = "Value") var value: String = ""
)
