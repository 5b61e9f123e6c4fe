package com.obnevio.erp.ui.information.questionnaire.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * When the JSON omits them, isRequired stays true, optionSub an empty list, and id, index, type
 * -1.
 */
data class QuestionModel(
    @JSONField(name = "Id")
    var id: Int = -1,
    @JSONField(name = "Index")
    var index: Int = -1,
    @JSONField(name = "Type")
    var type: Int = -1,
    @JSONField(name = "Question")
    var question: String = "",
    @field:JSONField(name = "IsRequired") @set:JSONField(name = "IsRequired")
    var isRequired: Boolean = true,
    @JSONField(name = "Answer")
    var answer: String = "",
    @JSONField(name = "OptionSub")
    var optionSub: ArrayList<OptionSubModel> = arrayListOf()
)
