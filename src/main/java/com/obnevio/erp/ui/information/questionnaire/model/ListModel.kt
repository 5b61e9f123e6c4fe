package com.obnevio.erp.ui.information.questionnaire.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every field has a default, so fastjson can build it from partial JSON.
 */
data class ListModel(
    @JSONField(name = "Id")
    var Id: Int = 0,
    @JSONField(name = "DId")
    var DId: Int = 0,
    @JSONField(name = "Title")
    var Title: String = "",
    @JSONField(name = "EndTime")
    var EndTime: String = "",
    @JSONField(name = "IsSubmit")
    var IsSubmit: Int = 0
)
