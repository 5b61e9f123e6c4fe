package com.obnevio.erp.ui.sell

/**
 * Every field is a var with a default, so an instance can be built empty and filled step by step;
 * vipDiscount starts at 100 and vIPJFBeiS at 1. Equality and hashCode cover all fields, so
 * changing one alters both.
 */
data class SellParams(
    //单据号
    var LSDId: String = "",
    //会员卡号 vipCard
    var vipCard: String = "",
    //branchID
    var branchID: String = "",
    var stockId: String = "",
    //会员折扣率 vipDiscount
    var vipDiscount: Int = 100,
    //应收 yingShou
    var yingShou: Int = 0,
    //实收 yiShou
    var yiShou: Int = 0,
    //实收现金 sSXJ
    var SSXJ: Int = 0,
    //优惠券 juanSS
    var juanSS: Int = 0,
    //juanSD
    var juanSD: Int = 0,
    // recDate
    var recDate: String = "",
    //导购 guider
    var guider: String = "",
    //营销策略类型Id strategTypeId
    var strategTypeId: Int = 0,
    //会员积分倍数 vIPJFBeiS
    var VIPJFBeiS: Int = 1,
    //兑换积分 exchangeJF
    var exchangeJF: Int = 0,
    //兑换金额 exchangeMoney
    var exchangeMoney: Int = 0,
    //现金消费 cashConsumption
    var cashConsumption: String = "",
    //刷卡 swingCard
    var swingCard: Int = 0,
    //微支付码 micropaymentCode
    var micropaymentCode: String = "",
    //是否使用系统日期 isSysRecDate
    var isSysRecDate: Int = 0,
    //促销类型编码 promotionTypeCodes
    var  promotionTypeCodes:String = "",
    //支付方式存在不同的字段值中
    var payTypeCode: String = "",
    var payTypeName: String = "",
    var payCode: String = "",
    var payMoney: String = "",
    //dpje
    var dpje: Int = 0,
    //remark
    var remark:String = "",
    //offSetVoucharCode
    var offSetVoucharCode:String = "",
    //offSetVoucherPrice
    var offSetVoucherPrice:String = ""
)
