/*
 * Fastjson reads one record into this class, with each JSONField annotation mapping a capitalised
 * JSON key onto a mutable property.
 */
package com.obnevio.erp.ui.workbench

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every parameter has a default, so a no-argument constructor exists; only sDay is nullable, so an
 * explicit null is stored there.
 */
data class WorkbenchDetailModel(
        @JSONField(name = ("VipCode"))
        var vipCode: String = "",
        @JSONField(name = ("VipName"))
        var vipName: String = "",
        @JSONField(name = ("NowTime"))
        var nowTime: String = "",
        @JSONField(name = ("LastTime"))
        var lastTime: String = "",
        @JSONField(name = ("LastMoney"))
        var lastMoney: Double = 0.toDouble(),
        @JSONField(name = ("Number"))
        var number: Int = 0,
        @JSONField(name = ("SDay"))
        var sDay: String? = ""
)
