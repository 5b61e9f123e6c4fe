/*
 * Holds one reply record, mapping the server's capitalised JSON keys onto Kotlin properties
 * through fastjson annotations; every property has a default, so the class can be constructed with
 * no arguments.
 */
package com.obnevio.erp.ui.rolemarket

import com.alibaba.fastjson.annotation.JSONField

data class RoleMarketReplyModel(
    @JSONField(name = "Id") var id: Int = 0,//问题回复主键ID
    @JSONField(name = "SId") var sId: Int = 0,//SId
    @JSONField(name = "UserId") var userId: String = "",//人员编码
    @JSONField(name = "UserName") var username: String = "",//人员名称
    @JSONField(name = "HeadPic") var headPic: String? = "",//人员头像
    @JSONField(name = "CreateTime") var createTime: String? = "",//创建时间
    @JSONField(name = "DContent") var dContent: String? = "",//问题内容
    @field:JSONField(name = "IsThumbsUpMe") var thumbsUpMe: Int = 0//是否点赞

)
