package com.obnevio.erp.ui.workbench

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every field has a default, so fastjson gets a no-arg constructor. Only SDay is nullable, so only
 * SDay can hold null.
 */
data class WorkbenchDetailModel(
        @JSONField(name = ("VipCode"))
        var VipCode: String = "",
        @JSONField(name = ("VipName"))
        var VipName: String = "",
        @JSONField(name = ("NowTime"))
        var NowTime: String = "",
        @JSONField(name = ("LastTime"))
        var LastTime: String = "",
        @JSONField(name = ("LastMoney"))
        var LastMoney: Double = 0.toDouble(),
        @JSONField(name = ("Number"))
        var Number: Int = 0,
        @JSONField(name = ("SDay"))
        var SDay: String? = ""
)
