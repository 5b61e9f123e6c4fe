package com.obnevio.erp.ui.information.teambition.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * 项目信息
 */
data class ProjectModel(
        @JSONField(name = "Id")
        var Id: Int = 0,
        @JSONField(name = "ProjectName")
        var ProjectName: String = "", //项目名称
        @JSONField(name = "ProjectPic")
        var ProjectPic: String = "", //项目图片路径
        @JSONField(name = "Remarks")
        var Remarks: String = "", //项目简介
        @JSONField(name = "IsPublic")
        var IsPublic: Int = 1,
        @JSONField(name = "StateName")
        var StateName: String = "", //项目状态
        @JSONField(name = "State")
        var State: String = "", //项目状态
        @JSONField(name = "ProjectType")
        var ProjectType: Int = 0, //项目类型
        @JSONField(name = "ProcessName")
        var ProcessName: String = "", //处理流程
        @JSONField(name = "IsPublicName")
        var IsPublicName: String = "", //是否公开
        @JSONField(name = "StartTime")
        var StartTime: Long = 0, //项目起始时间
        @JSONField(name = "EndTime")
        var EndTime: Long = 0, //项目结束时间
        @JSONField(name = "CreateTime")
        var CreateTime: Long = 0, //创建时间
        @JSONField(name = "CreateMan")
        var CreateMan: String = "" //创建员工

)
