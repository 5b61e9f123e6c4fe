/*
 * Holds one OKR record as parsed from or written to JSON with fastjson, mapping each PascalCase
 * key such as "Id" or "KeyResults" to a camelCase Kotlin property. All properties are mutable and
 * defaulted, so a record can be built empty and filled field by field.
 */
package com.obnevio.erp.ui.information.okr.model

import com.alibaba.fastjson.annotation.JSONField

data class OKREntity(
    @JSONField(name = "Id")
    var id: Int = 0,
    @JSONField(name = "Dimension")
    var dimension: String = "",     //维度
    @JSONField(name = "GroupId")
    var groupId: Int = 0,     //分组ID
    @JSONField(name = "WeekNumber")
    var weekNumber: Int = 0,     //week
    @JSONField(name = "KeyIndex")
    var keyIndex: String = "",     //关键指数
    @JSONField(name = "Quantification")
    var quantification: String = "",     //量化
    @JSONField(name = "TargetLevel")
    var targetLevel: String = "",     //目标层级
    @JSONField(name = "Actuality")
    var actuality: String = "",
    @JSONField(name = "Strategy")
    var strategy: String = "",     //战略
    @JSONField(name = "InspectionWork")
    var inspectionWork: String = "",     //考核工作
    @JSONField(name = "ActionPlan")
    var actionPlan: String = "",     //行动计划
    @JSONField(name = "OutcomeReview")
    var outcomeReview: String = "",     //结果回顾
    @JSONField(name = "ViewScoring")
    var viewScoring: String = "",     //评分标准
    @JSONField(name = "Analysis")
    var analysis: String = "",     //分析总结
    @JSONField(name = "ImprovementPlan")
    var improvementPlan: String = "",     //改进计划
    @JSONField(name = "Remarks")
    var remarks: String = "",     //备注
    @JSONField(name = "TypeSubName")
    var typeSubName: String = "",     //子分类
    @JSONField(name = "ViewScoringValue")
    var viewScoringValue: String? = "",     //评分
    @JSONField(name = "Flag")
    var flag: Int = 1,
    @JSONField(name = "IsDeliberate")
    @get:JvmName("getIsDeliberate") @set:JvmName("setIsDeliberate")
    var isDeliberate: Int = 0,
    @JSONField(name = "KeyResults")
    var keyResults: String = "",     //关键结果
    @JSONField(name = "DoneTime")
    var doneTime: String = "",     //完成时间
    @JSONField(name = "StrategyId")
    var strategyId: Int = 0,
    @JSONField(name = "Helps")
    var helps: String = "",     //帮助人
    @JSONField(name = "Year")
    var year: Int = 0,     //年
    @JSONField(name = "Month")
    var month: Int = 0,     //月
    var startTimeLong: Long = 0L,     //时间戳
    @JSONField(name = "WeekName")
    var weekName: String = "",     //当前周
    @JSONField(name = "UserName")
    var userName: String = "",     //用户名称
    @JSONField(name = "ClassName")
    var className: String = "",     //职务
    @JSONField(name = "CentreName")
    var centreName: String = "",
    @JSONField(name = "DepartmentName")
    var departmentName: String = "",     //部门名称
    @JSONField(name = "PostName")
    var postName: String = "",     //岗位名称
    @JSONField(name = "UserId")
    var userId: String = "",     //用户id
    @JSONField(name = "AdvancedGoal")
    var advancedGoal: String? = "",     //高级目标

    @JSONField(name = "Sub")
    var sub: ArrayList<SubModel> = ArrayList(),

    var sonCount: String = "0"
)
