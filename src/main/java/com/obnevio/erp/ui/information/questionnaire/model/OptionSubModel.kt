package com.obnevio.erp.ui.information.questionnaire.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * Missing Id, QId or Index stay -1; isChecked has no JSONField name.
 */
data class OptionSubModel(
    @JSONField(name = "Id")
    var Id: Int = -1,
    @JSONField(name = "QId")
    var QId: Int = -1,
    @JSONField(name = "Index")
    var Index: Int = -1,
    @JSONField(name = "QOption")
    var QOption: String = "",
    @JSONField(name = "Score")
    var Score: Double = 0.0,
    var isChecked: Boolean = false
)
