package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

/**
 * All parameters have defaults, so Kotlin generates a no-argument constructor; PaperName and
 * ExtendProperty are nullable and may hold JSON null.
 */
data class SummaryModel(
    @JSONField(name = "ListQuestions") var ListQuestions: ArrayList<QuestionModel> = arrayListOf(),
    @JSONField(name = "ExamID") var ExamID: String = "",
    @JSONField(name = "PaperId") var PaperId: String = "",
    @JSONField(name = "PaperName") var PaperName: String? = "",
    @JSONField(name = "PaperType") var PaperType: String = "",
    @JSONField(name = "HasComplete") var HasComplete: Int = 0,
    @JSONField(name = "ExtendProperty") var ExtendProperty: ExtendPropertyModel? = ExtendPropertyModel()
)
