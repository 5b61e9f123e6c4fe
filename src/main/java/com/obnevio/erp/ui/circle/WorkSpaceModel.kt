/*
 * Holds one work-space record as fastjson reads it from JSON, with each property bound through its
 * backing field to a capitalised JSON key. Records nest: TaskSub and Sub carry further records of
 * the same type, so one response can become a tree of any depth. USub, LabSub, PSub and FSub
 * attach other model lists to each node. Every date-like value stays a raw string, and yes-or-no
 * style flags such as IsComplete stay Int. Only IsComplete and IsManagement also annotate their
 * setters with the key. The last three properties, tempList, str0 and str1, have no explicit JSON
 * key.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and fastjson
 * can build an instance and then set whichever keys the JSON holds; absent keys keep their
 * defaults. The time strings and child lists are nullable, so a JSON null replaces the empty
 * default and readers must check for null. As a data class, equals and hashCode cover every
 * constructor property, nested lists included, so comparing two trees walks all their children.
 * copy() is shallow: a copy shares the same ArrayList instances, and adding to one copy's sub list
 * changes the other's.
 */
data class WorkSpaceModel (
    @field:JSONField(name = "Id")
    var id: Int = 0,

    @field:JSONField(name = "Company")
    var Company: String = "",

    @field:JSONField(name = "TypeSub")
    var typeSub: String = "",

    @field:JSONField(name = "RCode")
    var rCode: String = "",

    @field:JSONField(name = "PCode")
    var pCode: String = "",

    @field:JSONField(name = "Code")
    var code: String = "",

    @field:JSONField(name = "ChildCount")
    var ChildCount: Int = 0,

    @field:JSONField(name = "Mission")
    var mission: String = "",

    @field:JSONField(name = "ProName")
    var proName: String = "",

    @field:JSONField(name = "Subject")
    var subject: String = "",

    @field:JSONField(name = "Describe")
    var describe: String = "",

    @field:JSONField(name = "Strategy")
    var strategy: String = "",

    @field:JSONField(name = "Situation")
    var situation: String = "",

    @field:JSONField(name = "Feelings")
    var feelings: String = "",

    @field:JSONField(name = "Demand")
    var demand: String = "",

    @field:JSONField(name = "WebSite")
    var WebSite: String = "",

    @field:JSONField(name = "Rate")
    var rate: Int = 0,

    @field:JSONField(name = "State")
    var state: Int = 0,

    @field:JSONField(name = "IsComplete") @set:JSONField(name = "IsComplete")
    var isComplete: Int = 0,

    @field:JSONField(name = "CompleteTime")
    var CompleteTime: String? = "",

    @field:JSONField(name = "UserId")
    var userId: String = "",

    @field:JSONField(name = "UserName")
    var userName: String = "",

    @field:JSONField(name = "ParentName")
    var ParentName: String = "",

    @field:JSONField(name = "DType")
    var dType: Int = 0,

    @field:JSONField(name = "Type")
    var type: Int = 0,

    @field:JSONField(name = "Score")
    var Score: Double = 0.0,

    @field:JSONField(name = "EndTimeStampDelay")
    var EndTimeStampDelay: Long = 0,

    @field:JSONField(name = "StartTime")
    var startTime: String? = "",

    @field:JSONField(name = "EndTime")
    var endTime: String? = "",

    @field:JSONField(name = "IsManagement") @set:JSONField(name = "IsManagement")
    var isManagement: Int = 0,

    @field:JSONField(name = "Remark")
    var Remark: String = "",

    @field:JSONField(name = "CreateMan")
    var createMan: String = "",

    @field:JSONField(name = "CreateUserName")
    var createUserName: String = "",

    @field:JSONField(name = "CreateTime")
    var createTime: String = "",

    @field:JSONField(name = "Flag")
    var Flag: Int = 0,

    @field:JSONField(name = "CId")
    var CId: Int = 0,

    @field:JSONField(name = "HeadPic")
    var headPic: String = "",

    @field:JSONField(name = "IsAdmin")
    var IsAdmin: Int = 0,

    @field:JSONField(name = "IsSAdmin")
    var IsSAdmin: Int = 0,

    @field:JSONField(name = "MId")
    var mId: Int = 0,

    @field:JSONField(name = "MName")
    var mName: String = "",

    @field:JSONField(name = "CompletionStatus")
    var completionStatus: String = "",

    @field:JSONField(name = "TargetStatus")
    var targetStatus: String = "",

    @field:JSONField(name = "TargetPercent")
    var TargetPercent: Double = 0.0,

    @field:JSONField(name = "IsDelay")
    var IsDelay: Int = 0,

    @field:JSONField(name = "TaskId")
    var TaskId: Int = 0,

    @field:JSONField(name = "TaskStartTime")
    var taskStartTime: String? = "",

    @field:JSONField(name = "TaskEndTime")
    var taskEndTime: String? = "",

    @field:JSONField(name = "TimeCount")
    var timeCount: Double = 0.0,

    @field:JSONField(name = "Priority")
    var priority: Int = 0,

    @field:JSONField(name = "TaskType")
    var taskType: Int = 0,

    @field:JSONField(name = "TaskSub")
    var taskSub: ArrayList<WorkSpaceModel>? = ArrayList(),

    @field:JSONField(name = "Sub")
    var sub: ArrayList<WorkSpaceModel>? = ArrayList(),

    @field:JSONField(name = "USub")
    var uSub: ArrayList<UserSubModel>? = ArrayList(),

    @field:JSONField(name = "LabSub")
    var labSub: ArrayList<LabSubModel>? = ArrayList(),

    @field:JSONField(name = "PSub")
    var pSub: ArrayList<PSubModel>? = ArrayList(),

    @field:JSONField(name = "FSub")
    var fSub: ArrayList<WorkFileInfo>? = ArrayList(),

    var tempList: ArrayList<WorkSpaceModel> = ArrayList(),
    var str0: String = "",
    var str1: String = ""


)
