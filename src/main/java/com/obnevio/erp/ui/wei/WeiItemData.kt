/*
 * Holds one row of the chart-analysis response. Each row has that day's sales, returns and net
 * sales, plus the running totals of the same figures over the chosen period. Each field is bound
 * by fastjson to a Chinese JSON key.
 */
package com.obnevio.erp.ui.wei

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every field has a default, so an instance can be built with no arguments, and keys missing from
 * the reply stay zero or empty.
 */
data class WeiItemData(
    @field:JSONField(name = "日")
    var day: String = "",
    @field:JSONField(name = "销售量")
    var seleCount: Int = 0,
    @field:JSONField(name = "销售金额")
    var seleAmount: Double = 0.0,
    @field:JSONField(name = "退货量")
    var returnCount: Int = 0,
    @field:JSONField(name = "退货金额")
    var returnAmount: Double = 0.0,
    @field:JSONField(name = "净销售量")
    var jingSeleCount: Int = 0,
    @field:JSONField(name = "净销售额")
    var jingSeleAmount: Double = 0.0,
    @field:JSONField(name = "时段累计销售量")
    var seleCount2: Int = 0,
    @field:JSONField(name = "时段累计销售金额")
    var seleAmount2: Double = 0.0,
    @field:JSONField(name = "时段累计退货量")
    var returnCount2: Int = 0,
    @field:JSONField(name = "时段累计退货金额")
    var returnAmount2: Double = 0.0,
    @field:JSONField(name = "时段累计净销售量")
    var jingSeleCount2: Int = 0,
    @field:JSONField(name = "时段累计净销售额")
    var jingSeleAmount2: Double = 0.0
)
