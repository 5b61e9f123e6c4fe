/*
 * Maps an exam paper summary from JSON, holding its QuestionModel list and an ExtendPropertyModel.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

/**
 * hasComplete is an Int rather than a Boolean, and extendProperty is nullable, so a JSON null can
 * replace its default.
 */
data class SummaryModel(
    @JSONField(name = "ListQuestions") var listQuestions: ArrayList<QuestionModel> = arrayListOf(),
    @JSONField(name = "ExamID") var examID: String = "",
    @JSONField(name = "PaperId") var paperId: String = "",
    @JSONField(name = "PaperName") var paperName: String? = "",
    @JSONField(name = "PaperType") var PaperType: String = "",
    @JSONField(name = "HasComplete") var hasComplete: Int = 0,
    @JSONField(name = "ExtendProperty") var extendProperty: ExtendPropertyModel? = ExtendPropertyModel()
)
