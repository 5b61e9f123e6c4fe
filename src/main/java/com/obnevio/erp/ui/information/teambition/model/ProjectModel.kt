package com.obnevio.erp.ui.information.teambition.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 项目信息
 */
data class ProjectModel(
        @JSONField(name = "Id")
        var id: Int = 0,
        @JSONField(name = "ProjectName")
        var projectName: String = "", //项目名称
        @JSONField(name = "ProjectPic")
        var projectPic: String = "", //项目图片路径
        @JSONField(name = "Remarks")
        var remarks: String = "", //项目简介
        @JSONField(name = "IsPublic")
        @get:JvmName("getIsPublic") @set:JvmName("setIsPublic")
        var isPublic: Int = 1,
        @JSONField(name = "StateName")
        var stateName: String = "", //项目状态
        @JSONField(name = "State")
        var state: String = "", //项目状态
        @JSONField(name = "ProjectType")
        var projectType: Int = 0, //项目类型
        @JSONField(name = "ProcessName")
        var processName: String = "", //处理流程
        @JSONField(name = "IsPublicName")
        var IsPublicName: String = "", //是否公开
        @JSONField(name = "StartTime")
        var startTime: Long = 0, //项目起始时间
        @JSONField(name = "EndTime")
        var endTime: Long = 0, //项目结束时间
        @JSONField(name = "CreateTime")
        var createTime: Long = 0, //创建时间
        @JSONField(name = "CreateMan")
        var createMan: String = "" //创建员工

)
