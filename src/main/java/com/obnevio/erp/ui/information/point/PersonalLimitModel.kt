/*
 * Holds one employee's point balances and evaluation limits, read by fastjson from JSON keys with
 * matching capitalized names.
 */
package com.obnevio.erp.ui.information.point

import com.alibaba.fastjson.annotation.JSONField

/**
 * Each field defaults to an empty string or 0.0, so a missing key leaves that default.
 */
data class PersonalLimitModel(
        @JSONField(name = "UserId") var UserId: String = "",//员工编码
        @JSONField(name = "UserName") var UserName: String = "",//员工名称
        @JSONField(name = "HXYIntegral") var HXYIntegral: Double = 0.0,//员工可用虚拟积分
        @JSONField(name = "ZXYIntegral") var ZXYIntegral: Double = 0.0,//员工可用真实积分
        @JSONField(name = "UpperTransverse") var UpperTransverse: Double = 0.0,//评价上级（横向）积分上限（权重）
        @JSONField(name = "UpperPortrait") var UpperPortrait: Double = 0.0//评价同级（纵向）积分上限（权重）
)
