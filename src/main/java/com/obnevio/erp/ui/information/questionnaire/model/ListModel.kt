/*
 * Holds one questionnaire list entry that fastjson fills from capitalized JSON keys; absent keys
 * keep zero or empty-string defaults.
 */
package com.obnevio.erp.ui.information.questionnaire.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * isSubmit is annotated on both field and setter because its Kotlin setter is named setSubmit.
 */
data class ListModel(
    @JSONField(name = "Id")
    var id: Int = 0,
    @JSONField(name = "DId")
    var dId: Int = 0,
    @JSONField(name = "Title")
    var title: String = "",
    @JSONField(name = "EndTime")
    var endTime: String = "",
    @field:JSONField(name = "IsSubmit") @set:JSONField(name = "IsSubmit")
    var isSubmit: Int = 0
)
