package com.obnevio.erp.ui.information.point

import com.alibaba.fastjson.annotation.JSONField

/**
 * Keys map to the capitalised server field names. Every field has a default of zero, so fields
 * absent from the JSON stay 0 and the class has a no-argument constructor.
 */
data class RuleModel(
    @JSONField(name = "UpperIntegral")
    var UpperIntegral: Double = 0.toDouble(),
    @JSONField(name = "CumulativeIntegral")
    var CumulativeIntegral: Double = 0.toDouble(),
    @JSONField(name = "SurplusIntegral")
    var SurplusIntegral: Double = 0.toDouble(),
    @JSONField(name = "SignIntegral")
    var SignIntegral: Double = 0.toDouble(),
    @JSONField(name = "IsSign")
    var IsSign: Int = 0,
    @JSONField(name = "CumulativeTransverse")
    var CumulativeTransverse: Double = 0.toDouble(),
    @JSONField(name = "CumulativePortrait")
    var CumulativePortrait: Double = 0.toDouble(),
    @JSONField(name = "UpperTransverse")
    var UpperTransverse: Double = 0.toDouble(),
    @JSONField(name = "UpperPortrait")
    var UpperPortrait: Double = 0.toDouble(),
    @JSONField(name = "TransverseIntegral")
    var TransverseIntegral: Double = 0.toDouble(),
    @JSONField(name = "PortraitIntegral")
    var PortraitIntegral: Double = 0.toDouble()
)
