package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

data class QuestionModel(
    @JSONField(name = "Score") var Score: Double = 0.0,
    @JSONField(name = "QuestionType") var QuestionType: String? = "",
    @JSONField(name = "QuestionId") var QuestionId: Int = 0,
    @JSONField(name = "TitleModel") var TitleModel: TitleModel = TitleModel(),
    @JSONField(name = "UserAnswer") var UserAnswer: List<String> = mutableListOf(),
    @JSONField(name = "GetScore") var GetScore: Double = 0.0,
    @JSONField(name = "Percent") var Percent: Double = 0.0,
    @JSONField(name = "OptionList") var OptionList: ArrayList<OptionModel> = arrayListOf()
)
