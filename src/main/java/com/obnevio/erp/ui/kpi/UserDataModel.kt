/*
 * Holds one examiner's KPI row (identity, circle, role, season target, weight, completion and
 * scores), with most properties tied by fastjson's JSONField to a capitalised JSON key.
 */
package com.obnevio.erp.ui.kpi

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that fastjson can
 * use before setting properties. The is-prefixed Int properties put their key on the field and
 * setter because Kotlin names their accessors isCheck and setCheck. The score and checked
 * properties carry no JSONField key.
 */
data class UserDataModel(
        @JSONField(name = "BExaminerUserId")
        var bExaminerUserId: String = "",
        @JSONField(name = "BExaminerUserName")
        var bExaminerUserName: String = "",
        @JSONField(name = "BExaminerCircleCode")
        var BExaminerCircleCode: String = "",
        @JSONField(name = "BExaminerCircleName")
        var bExaminerCircleName: String = "",
        @JSONField(name = "BExaminerRoleCode")
        var BExaminerRoleCode: String = "",
        @JSONField(name = "BExaminerRoleName")
        var bExaminerRoleName: String = "",
        @JSONField(name = "SeasonTarget")
        var seasonTarget: Double = 0.0,
        @JSONField(name = "Algorithm")
        var algorithm: Int? = -1,
        @field:JSONField(name = "IsCheck") @set:JSONField(name = "IsCheck")
        var isCheck: Int? = 0,
        @field:JSONField(name = "IsLhSate") @set:JSONField(name = "IsLhSate")
        var isLhSate: Int? = 0,
        @JSONField(name = "Multiple")
        var multiple: Double = 0.0,
        @JSONField(name = "Weight")
        var Weight: Double = 0.0,
        @JSONField(name = "SeasonComplete")
        var seasonComplete: Double = 0.0,
        @JSONField(name = "LastScore")
        var LastScore: Double = 0.0,
        @JSONField(name = "Remark")
        var remark: String = "",
        @JSONField(name = "TargetManagement")
        var targetManagement: Double = 0.0,
        @JSONField(name = "AssessmentScore")
        var assessmentScore: Double = 0.0,
        var score: Double? = null,
        var checked: Boolean = false
)
