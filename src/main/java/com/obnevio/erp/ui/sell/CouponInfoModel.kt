/*
 * Holds coupon details for the sell screen as mutable fields with defaults, so an instance can be
 * built with no arguments and then filled field by field.
 */
package com.obnevio.erp.ui.sell

/**
 * ISApply defaults to true, while every other field starts empty or at zero.
 */
data class CouponInfoModel(var code : String = "",
                           var sendPrice : Double = 0.0,
                           var ValidDateTime : String = "",
                           var ISApply : Boolean = true,
                           var Today : String = "",
                           var sendType : String = "",
                           var sendTypeName : String = "",
                           var SendMessages : String = "",
    var TripartiteSole: String = ""
                           )
