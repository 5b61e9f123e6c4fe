/*
 * Holds one examination detail record that fastjson binds through the JSON key named on each
 * field, so a Kotlin property name may differ in case from its key; every field defaults to an
 * empty string.
 */
package com.obnevio.erp.ui.kpi

import com.alibaba.fastjson.annotation.JSONField

/**
 * Only SeasonComplete and examples are typed nullable, so code reading those two must allow null.
 */
data class DetailModel(
    @JSONField(name = "TypeSubName")
    var TypeSubName: String = "",

    @JSONField(name = "SeasonComplete")
    var SeasonComplete: String? = "",

    @JSONField(name = "TargetName")
    var targetName :String = "",

    @JSONField(name = "ExaminerUserName")
    var examinerUserName : String = "",

    @JSONField(name = "ExaminerUserId")
    var ExaminerUserId : String = "",

    @JSONField(name = "ExaminerRoleCode")
    var ExaminerRoleCode : String = "",

    @JSONField(name = "ExaminerRoleName")
    var ExaminerRoleName: String = "",

    @JSONField(name = "ExaminerCircleCode")
    var ExaminerCircleCode : String = "",

    @JSONField(name = "ExaminerCircleName")
    var ExaminerCircleName : String = "",

    @JSONField(name = "ExaminationMethods")
    var examinationMethods : String = "",

    @JSONField(name = "Examples")
    var examples : String? = ""
)
