package com.obnevio.erp.ui.information.okr.model

import com.alibaba.fastjson.annotation.JSONField

data class OKREntity(
    @JSONField(name = "Id")
    var Id: Int = 0,
    @JSONField(name = "Dimension")
    var Dimension: String = "",     //维度
    @JSONField(name = "GroupId")
    var GroupId: Int = 0,     //分组ID
    @JSONField(name = "WeekNumber")
    var WeekNumber: Int = 0,     //week
    @JSONField(name = "KeyIndex")
    var KeyIndex: String = "",     //关键指数
    @JSONField(name = "Quantification")
    var Quantification: String = "",     //量化
    @JSONField(name = "TargetLevel")
    var TargetLevel: String = "",     //目标层级
    @JSONField(name = "Actuality")
    var Actuality: String = "",
    @JSONField(name = "Strategy")
    var Strategy: String = "",     //战略
    @JSONField(name = "InspectionWork")
    var InspectionWork: String = "",     //考核工作
    @JSONField(name = "ActionPlan")
    var ActionPlan: String = "",     //行动计划
    @JSONField(name = "OutcomeReview")
    var OutcomeReview: String = "",     //结果回顾
    @JSONField(name = "ViewScoring")
    var ViewScoring: String = "",     //评分标准
    @JSONField(name = "Analysis")
    var Analysis: String = "",     //分析总结
    @JSONField(name = "ImprovementPlan")
    var ImprovementPlan: String = "",     //改进计划
    @JSONField(name = "Remarks")
    var Remarks: String = "",     //备注
    @JSONField(name = "TypeSubName")
    var TypeSubName: String = "",     //子分类
    @JSONField(name = "ViewScoringValue")
    var ViewScoringValue: String? = "",     //评分
    @JSONField(name = "Flag")
    var Flag: Int = 1,
    @JSONField(name = "IsDeliberate")
    var IsDeliberate: Int = 0,
    @JSONField(name = "KeyResults")
    var KeyResults: String = "",     //关键结果
    @JSONField(name = "DoneTime")
    var DoneTime: String = "",     //完成时间
    @JSONField(name = "StrategyId")
    var StrategyId: Int = 0,
    @JSONField(name = "Helps")
    var Helps: String = "",     //帮助人
    @JSONField(name = "Year")
    var Year: Int = 0,     //年
    @JSONField(name = "Month")
    var Month: Int = 0,     //月
    var StartTimeLong: Long = 0L,     //时间戳
    @JSONField(name = "WeekName")
    var WeekName: String = "",     //当前周
    @JSONField(name = "UserName")
    var UserName: String = "",     //用户名称
    @JSONField(name = "ClassName")
    var ClassName: String = "",     //职务
    @JSONField(name = "CentreName")
    var CentreName: String = "",
    @JSONField(name = "DepartmentName")
    var DepartmentName: String = "",     //部门名称
    @JSONField(name = "PostName")
    var PostName: String = "",     //岗位名称
    @JSONField(name = "UserId")
    var UserId: String = "",     //用户id
    @JSONField(name = "AdvancedGoal")
    var AdvancedGoal: String? = "",     //高级目标

    @JSONField(name = "Sub")
    var Sub: ArrayList<SubModel> = ArrayList(),

    var sonCount: String = "0"
)
