/*
 * Maps one question from PascalCase JSON keys via fastjson, nesting a TitleModel and a list of
 * OptionModel choices.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every parameter has a default, so the JVM class gains a no-argument constructor for fastjson to
 * fill.
 */
data class QuestionModel(
    @JSONField(name = "Score") var score: Double = 0.0,
    @JSONField(name = "QuestionType") var questionType: String? = "",
    @JSONField(name = "QuestionId") var questionId: Int = 0,
    @JSONField(name = "TitleModel") var titleModel: TitleModel = TitleModel(),
    @JSONField(name = "UserAnswer") var userAnswer: MutableList<String> = mutableListOf(),
    @JSONField(name = "GetScore") var GetScore: Double = 0.0,
    @JSONField(name = "Percent") var Percent: Double = 0.0,
    @JSONField(name = "OptionList") var optionList: ArrayList<OptionModel> = arrayListOf()
)
