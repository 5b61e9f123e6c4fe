/*
 * A customer record mapped to JSON through fastjson, with each property bound to the key named in
 * its annotation rather than to its own name.
 */
package com.obnevio.erp.v2.vo

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and unset fields
 * stay at 0, 0.0 or an empty string.
 */
data class Customer(
    @JSONField(name = "ID")
    var id: String = "",
    @field:JSONField(name = "编号")
    var num: String = "",
    @field:JSONField(name = "客户名称")
    var name: String = "",
    @field:JSONField(name = "客户组别")
    var group: String = "",
    @field:JSONField(name = "纬度")
    var la: Double = 0.0,
    @field:JSONField(name = "经度")
    var lo: Double = 0.0,
    @field:JSONField(name = "开店日期")
    var openDate: String = "",
    @field:JSONField(name = "开店天数")
    var openDay: Int = 0,
    @field:JSONField(name = "新店天数")
    var newDay: Int = 0,
    @field:JSONField(name = "电话")
    var tel: String = "",
    @field:JSONField(name = "地址")
    var address: String = ""
)
