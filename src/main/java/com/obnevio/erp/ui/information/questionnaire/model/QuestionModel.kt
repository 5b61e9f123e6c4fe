package com.obnevio.erp.ui.information.questionnaire.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * When the JSON omits them, IsRequired stays true, OptionSub an empty list, and Id, Index, Type
 * -1.
 */
data class QuestionModel(
    @JSONField(name = "Id")
    var Id: Int = -1,
    @JSONField(name = "Index")
    var Index: Int = -1,
    @JSONField(name = "Type")
    var Type: Int = -1,
    @JSONField(name = "Question")
    var Question: String = "",
    @JSONField(name = "IsRequired")
    var IsRequired: Boolean = true,
    @JSONField(name = "Answer")
    var Answer: String = "",
    @JSONField(name = "OptionSub")
    var OptionSub: ArrayList<OptionSubModel> = arrayListOf()
)
