package com.obnevio.erp.ui.kpi

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor for fastjson, and
 * keys missing from the JSON keep these defaults. JSONField names fix the JSON keys, so remark
 * still maps to "Remark", while score and checked use their property names.
 */
data class UserDataModel(
        @JSONField(name = "BExaminerUserId")
        var BExaminerUserId: String = "",
        @JSONField(name = "BExaminerUserName")
        var BExaminerUserName: String = "",
        @JSONField(name = "BExaminerCircleCode")
        var BExaminerCircleCode: String = "",
        @JSONField(name = "BExaminerCircleName")
        var BExaminerCircleName: String = "",
        @JSONField(name = "BExaminerRoleCode")
        var BExaminerRoleCode: String = "",
        @JSONField(name = "BExaminerRoleName")
        var BExaminerRoleName: String = "",
        @JSONField(name = "SeasonTarget")
        var SeasonTarget: Double = 0.0,
        @JSONField(name = "Algorithm")
        var Algorithm: Int? = -1,
        @JSONField(name = "IsCheck")
        var IsCheck: Int? = 0,
        @JSONField(name = "IsLhSate")
        var IsLhSate: Int? = 0,
        @JSONField(name = "Multiple")
        var Multiple: Double = 0.0,
        @JSONField(name = "Weight")
        var Weight: Double = 0.0,
        @JSONField(name = "SeasonComplete")
        var SeasonComplete: Double = 0.0,
        @JSONField(name = "LastScore")
        var LastScore: Double = 0.0,
        @JSONField(name = "Remark")
        var remark: String = "",
        @JSONField(name = "TargetManagement")
        var TargetManagement: Double = 0.0,
        @JSONField(name = "AssessmentScore")
        var AssessmentScore: Double = 0.0,
        var score: Double? = null,
        var checked: Boolean = false
)
