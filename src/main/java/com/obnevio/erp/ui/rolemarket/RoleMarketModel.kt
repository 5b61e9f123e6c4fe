package com.obnevio.erp.ui.rolemarket

import com.alibaba.fastjson.annotation.JSONField

//存放数据：角色集市、需求集市列表
data class RoleMarketModel(
        @JSONField(name = "Id")
        var id: Int = 0, //主键ID
        @JSONField(name = "UserId")
        var userId: String? = "", //用户ID
        @JSONField(name = "UserName")
        var username: String? = "",//用户姓名
        @JSONField(name = "HeadPic")
        var headPic: String? = "",//用户头像
        @JSONField(name = "Title")
        var title: String? = "",//标题
        @JSONField(name = "Content")
        var content: String? = "",//内容、留言
        @JSONField(name = "CreateTime")
        var createTime: String? = "",
        @JSONField(name = "IsThumbsUpMe")
        var IsThumbsUpMe: Int = 0//查询角色：0表示未点赞、1表示已点赞
)
