package com.obnevio.erp.ui.circle.meeting.evaluation

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.database.entities.CircleOrRole

/**
 * 自评
 */
data class EvaluationModel(
    @JSONField(name = "Id")
    var id: Int = 0,
    @JSONField(name = "SelfEvaluateId")
    var selfEvaluateId: Int = 0,
    @JSONField(name = "UserId")
    var userId: String = "",
    @JSONField(name = "CircleId")
    var circleId: String = "",
    @JSONField(name = "RoleId")
    var roleId: String = "",
    @JSONField(name = "MeetingId")
    var meetingId: Int = 0,


    //反思记录
    @JSONField(name = "Reflection")
    var reflection: String? = "",
    //角色经验
    @JSONField(name = "Experience")
    var experience: String? = "",
    //下一步计划
    @JSONField(name = "NextPlan")
    var nextPlan: String? = "",
    //给到tension圈的支持建议
    @JSONField(name = "Support")
    var support: String? = "",
    //评估人
    @JSONField(name = "CreateUserId")
    var createUserId: String = "",
    //是否需要分享给相关角色
    @field:JSONField(name = "IsPublic") @set:JSONField(name = "IsPublic")
    var isPublic: Int = 0,
    //评估人
    @JSONField(name = "CreateUserName")
    var createUserName: String? = "",


    //最后一次修改时间
    @JSONField(name = "LastModifyTs")
    var lastModifyTs: Long = 0L,
    //所属圈子信息
    @JSONField(name = "CircleInfo")
    var circleInfo: CircleOrRole? = null,
    //所属角色信息
    @JSONField(name = "RoleInfo")
    var roleInfo: CircleOrRole? = null
)
