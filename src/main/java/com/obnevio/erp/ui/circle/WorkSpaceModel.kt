package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

data class WorkSpaceModel (
    @field:JSONField(name = "Id")
    var Id: Int = 0,

    @field:JSONField(name = "Company")
    var Company: String = "",

    @field:JSONField(name = "TypeSub")
    var TypeSub: String = "",

    @field:JSONField(name = "RCode")
    var RCode: String = "",

    @field:JSONField(name = "PCode")
    var PCode: String = "",

    @field:JSONField(name = "Code")
    var Code: String = "",

    @field:JSONField(name = "ChildCount")
    var ChildCount: Int = 0,

    @field:JSONField(name = "Mission")
    var Mission: String = "",

    @field:JSONField(name = "ProName")
    var ProName: String = "",

    @field:JSONField(name = "Subject")
    var Subject: String = "",

    @field:JSONField(name = "Describe")
    var Describe: String = "",

    @field:JSONField(name = "Strategy")
    var Strategy: String = "",

    @field:JSONField(name = "Situation")
    var Situation: String = "",

    @field:JSONField(name = "Feelings")
    var Feelings: String = "",

    @field:JSONField(name = "Demand")
    var Demand: String = "",

    @field:JSONField(name = "WebSite")
    var WebSite: String = "",

    @field:JSONField(name = "Rate")
    var Rate: Int = 0,

    @field:JSONField(name = "State")
    var State: Int = 0,

    @field:JSONField(name = "IsComplete")
    var IsComplete: Int = 0,

    @field:JSONField(name = "CompleteTime")
    var CompleteTime: String? = "",

    @field:JSONField(name = "UserId")
    var UserId: String = "",

    @field:JSONField(name = "UserName")
    var UserName: String = "",

    @field:JSONField(name = "ParentName")
    var ParentName: String = "",

    @field:JSONField(name = "DType")
    var DType: Int = 0,

    @field:JSONField(name = "Type")
    var Type: Int = 0,

    @field:JSONField(name = "Score")
    var Score: Double = 0.0,

    @field:JSONField(name = "EndTimeStampDelay")
    var EndTimeStampDelay: Long = 0,

    @field:JSONField(name = "StartTime")
    var StartTime: String? = "",

    @field:JSONField(name = "EndTime")
    var EndTime: String? = "",

    @field:JSONField(name = "IsManagement")
    var IsManagement: Int = 0,

    @field:JSONField(name = "Remark")
    var Remark: String = "",

    @field:JSONField(name = "CreateMan")
    var CreateMan: String = "",

    @field:JSONField(name = "CreateUserName")
    var CreateUserName: String = "",

    @field:JSONField(name = "CreateTime")
    var CreateTime: String = "",

    @field:JSONField(name = "Flag")
    var Flag: Int = 0,

    @field:JSONField(name = "CId")
    var CId: Int = 0,

    @field:JSONField(name = "HeadPic")
    var HeadPic: String = "",

    @field:JSONField(name = "IsAdmin")
    var IsAdmin: Int = 0,

    @field:JSONField(name = "IsSAdmin")
    var IsSAdmin: Int = 0,

    @field:JSONField(name = "MId")
    var MId: Int = 0,

    @field:JSONField(name = "MName")
    var MName: String = "",

    @field:JSONField(name = "CompletionStatus")
    var CompletionStatus: String = "",

    @field:JSONField(name = "TargetStatus")
    var TargetStatus: String = "",

    @field:JSONField(name = "TargetPercent")
    var TargetPercent: Double = 0.0,

    @field:JSONField(name = "IsDelay")
    var IsDelay: Int = 0,

    @field:JSONField(name = "TaskId")
    var TaskId: Int = 0,

    @field:JSONField(name = "TaskStartTime")
    var TaskStartTime: String? = "",

    @field:JSONField(name = "TaskEndTime")
    var TaskEndTime: String? = "",

    @field:JSONField(name = "TimeCount")
    var TimeCount: Double = 0.0,

    @field:JSONField(name = "Priority")
    var Priority: Int = 0,

    @field:JSONField(name = "TaskType")
    var TaskType: Int = 0,

    @field:JSONField(name = "TaskSub")
    var TaskSub: ArrayList<WorkSpaceModel>? = ArrayList(),

    @field:JSONField(name = "Sub")
    var Sub: ArrayList<WorkSpaceModel>? = ArrayList(),

    @field:JSONField(name = "USub")
    var USub: ArrayList<UserSubModel>? = ArrayList(),

    @field:JSONField(name = "LabSub")
    var LabSub: ArrayList<LabSubModel>? = ArrayList(),

    @field:JSONField(name = "PSub")
    var PSub: ArrayList<PSubModel>? = ArrayList(),

    @field:JSONField(name = "FSub")
    var FSub: ArrayList<WorkFileInfo>? = ArrayList(),

    var tempList: ArrayList<WorkSpaceModel> = ArrayList(),
    var str0: String = "",
    var str1: String = ""


)
