package com.obnevio.erp.ui.information.teambition.model

/**
 * Every field has a default, so a no-argument constructor exists; nullable fields start as 0 or ""
 * yet may hold null. Changing any field changes equals and hashCode.
 */
data class TaskListModel(
    var id: Int? = 0,  //任务id
    var projectId: Int? = 0,  //项目id
    var projectName: String? = "",  //项目名称
    var processId: Int? = 0,  //任务进度id
    var processName: String? = "",  //任务进度名称
    var taskName: String? = "",  //任务名称
    var stateName: String? = "",    //任务状态
    var state: Int? = 0,   //任务状态
    var execMan: String? = "",   //执行人，多个用逗号隔开
    var execManName: String? = "", //执行人，多个用逗号隔开
    var headPic: String? = "",   //执行人头像
    var endTime: Long? = 0L ,    //截止时间
    var addUserIds: String? = "",     //参与人id，多个用逗号隔开
    var addUserNames: String? = "",   //参与人名称，多个用逗号隔开
    var cancelType: Int = 0, //意外取消
    var createMan: String? = "",   //创建人
    var createManName: String? = "", // 创建人名称
    var remarks: String? = "",       //描述
    var completeIntegral: Int= 0,       //完成积分
    var unCompleteIntegral: Int= 0,    //未完成扣分
)
