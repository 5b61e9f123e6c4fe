/*
 * Holds integral values (upper, cumulative, surplus, sign, transverse and portrait) read from JSON
 * by fastjson, with each PascalCase key mapped to a camelCase property. Every numeric field
 * defaults to zero, so a key absent from the JSON leaves zero.
 */
package com.obnevio.erp.ui.information.point

import com.alibaba.fastjson.annotation.JSONField

/**
 * The Kotlin setter of isSign is named setSign, so the JSON name is also put on the setter to let
 * the IsSign key reach it.
 */
data class RuleModel(
    @JSONField(name = "UpperIntegral")
    var upperIntegral: Double = 0.toDouble(),
    @JSONField(name = "CumulativeIntegral")
    var cumulativeIntegral: Double = 0.toDouble(),
    @JSONField(name = "SurplusIntegral")
    var surplusIntegral: Double = 0.toDouble(),
    @JSONField(name = "SignIntegral")
    var signIntegral: Double = 0.toDouble(),
    @field:JSONField(name = "IsSign") @set:JSONField(name = "IsSign")
    var isSign: Int = 0,
    @JSONField(name = "CumulativeTransverse")
    var cumulativeTransverse: Double = 0.toDouble(),
    @JSONField(name = "CumulativePortrait")
    var cumulativePortrait: Double = 0.toDouble(),
    @JSONField(name = "UpperTransverse")
    var upperTransverse: Double = 0.toDouble(),
    @JSONField(name = "UpperPortrait")
    var upperPortrait: Double = 0.toDouble(),
    @JSONField(name = "TransverseIntegral")
    var transverseIntegral: Double = 0.toDouble(),
    @JSONField(name = "PortraitIntegral")
    var portraitIntegral: Double = 0.toDouble()
)
