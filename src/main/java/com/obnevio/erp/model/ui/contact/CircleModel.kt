/*
 * Holds one record read by fastjson, with capitalized JSON keys mapped onto properties; the
 * unannotated properties such as selection, parent name, child count and user details have no
 * renamed key, and every property has a default.
 */
package com.obnevio.erp.model.ui.contact

import com.alibaba.fastjson.annotation.JSONField

/**
 * When the JSON lacks the PCode or Code key, those properties stay "0" rather than empty, while
 * every other string defaults to "".
 */
data class CircleModel(
    @JSONField(name = "Id")
    var id: Int = 0,
    @JSONField(name = "ProName")
    var proName: String = "",
    @JSONField(name = "TypeSub")
    var typeSub: String = "",
    @JSONField(name = "RCode")
    var rCode: String = "",
    @JSONField(name = "PCode")
    var pCode: String = "0",
    @JSONField(name = "Code")
    var code: String = "0",
    @field:JSONField(name = "IsManagement")
    var manager: Int = 0,
    @field:JSONField(name = "ManagementUser")
    var managerUser:String?="",
    var parentName: String = "",
    var isSelected: Boolean = false,
    //渠道终端和渠道分组每个子列表显示的数量
    var childCount: Int = 0,
    //渠道终端和渠道分组的简介
    var info: String = "",
    var userId: String = "",
    var username: String = "",
    var avatar: String? = ""
)
