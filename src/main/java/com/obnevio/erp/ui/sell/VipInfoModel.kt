/*
 * Holds one VIP member's record as a mutable data class in which every property has a default, so
 * an instance can be built with no arguments.
 */
package com.obnevio.erp.ui.sell

/**
 * Equality, hashCode and copy cover all properties, and integralCount starts at 1 while the other
 * counts start at 0.
 */
data class VipInfoModel(
        var VIPCode: String = "",
        var vIPName: String = "",
        var vIPCodeTypeId: String = "",
        var VIPCodeTypeName: String = "",
        var discount: Double = 0.0, //折扣
        var brandIds: String = "",
        var integralCount: Int = 1, //积分
        var SumJiF: Int = 0, // 积分
        var IntegralMonths: String = "",
        var months: Int = 0,  // 月份
        var State: String = "",
        var Birthday: String = "", // 生日
        var birthMonth: Int = 0,  //生日月份
        var VipCode1: String = "",
        var VipTelephone: String = "",
        var discountJF: Int = 0,
        var Branchid: String = "",
        var StyleType: String = "",
        var Keyword: String = "",
        var VIPSomatotype: String = "",
        var VIPFuseType: String = "",
        var VIPSource: Int = 0,
        var IsBindWeChat: Int = 0
)
