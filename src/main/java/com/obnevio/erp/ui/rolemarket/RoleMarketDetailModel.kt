package com.obnevio.erp.ui.rolemarket

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

import java.util.ArrayList

//角色集市详情(截取部分角色集市和需求集市字段)
data class RoleMarketDetailModel(
        @JSONField(name = "Id")
        var id: Int = 0,//ID，删除、点赞、创建评论需要ID
        @JSONField(name = "Type")
        var type: Int = 0, //类型：0表示需求、1表示角色
        @JSONField(name = "SId")
        var sId: Int = -1, //回复角色集市或需求集市的ID
        @JSONField(name = "DType")
        var dType: Int = 0,//0表示作为主信息、1表示作为回复信息
        @JSONField(name = "UserId")
        var userId: String = "",//创建者人名
        @JSONField(name = "UserName")
        var username: String = "",
        @JSONField(name = "HeadPic")
        var headPic: String? = "",
        @JSONField(name = "Company")
        var company: String? = "",
        @JSONField(name = "Title")
        var title: String? = "",
        @JSONField(name = "Content")
        var content: String? = "",
        @JSONField(name = "CreateTime")
        var createTime: String? = "",
        @JSONField(name = "IsThumbsUpMe")
        var IsThumbsUpMe: Int = 0,//0表示未点赞、1表示已点赞
        @JSONField(name = "IsApply")
        var IsApply: Int = 0,  //0表示未应聘、1表示已应聘
        @JSONField(name = "MSub")
        var mSub: List<MSubModel>? = ArrayList(), //回复评论集合
        @JSONField(name = "FSub")
        var fSub: List<WorkFileInfo>? = ArrayList()//附件集合
)
