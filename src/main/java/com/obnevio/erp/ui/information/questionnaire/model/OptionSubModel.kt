package com.obnevio.erp.ui.information.questionnaire.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * Missing id, qId or index stay -1; isChecked has no JSONField name.
 */
data class OptionSubModel(
    @JSONField(name = "Id")
    var id: Int = -1,
    @JSONField(name = "QId")
    var qId: Int = -1,
    @JSONField(name = "Index")
    var index: Int = -1,
    @JSONField(name = "QOption")
    var qOption: String = "",
    @JSONField(name = "Score")
    var score: Double = 0.0,
    var isChecked: Boolean = false
)
