/*
 * Holds a user's profile read from JSON with capitalized keys such as UserID, plus a nested Sub
 * list of CircleModel entries.
 */
package com.obnevio.erp.ui.circle

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every property is nullable despite its default, so readers must still handle null.
 */
data class MyInfoModel(
    @JSONField(name = "UserID")
    var userId: String? = "",
    @JSONField(name = "UserName")
    var username: String? = "",
    @JSONField(name = "HeadPic")
    var headPic: String? = "",
    @JSONField(name = "PhoneNum")
    var phoneNum: String? = "",
    @JSONField(name = "Sex")
    var sex: String? = "",
    @JSONField(name = "BirthDay")
    var birthDay: String? = "",
    @JSONField(name = "EntryTime")
    var entryTime: String? = "",
    @JSONField(name = "Company")
    var company: String? = "",
    @JSONField(name = "Sub")
    var sub: MutableList<CircleModel>? = mutableListOf()
)
