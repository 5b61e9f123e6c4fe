/*
 * Holds one circle meeting as decoded from JSON with fastjson: each property carries a @JSONField
 * name that maps a capitalized key such as "BeginTimeStamp" onto the camel-case Kotlin property.
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * and any key missing from the payload keeps its default. The meeting's related users, circles,
 * files and marked users sit in nested lists, and the circle entries use the nested
 * MeetingCircleModel type.
 */
package com.obnevio.erp.ui.circle.meeting

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.circle.UserSubModel

/**
 * The properties are var, so an instance can be changed in place after decoding. Most numbers
 * default to 0, but type defaults to -1. session defaults to null while the other strings default
 * to "". The four list properties start as empty mutable lists but are nullable, so a payload can
 * set them to null and readers must handle both the empty and the null case. The IsPraise property
 * keeps a capital first letter, unlike the other properties.
 */
data class CircleMeetingModel(
        @JSONField(name = "Id")
        var id: Int = 0,
        @JSONField(name = "CircleId")
        var circleId: Int = 0,
        @JSONField(name = "Code")
        var code: String? = "",
        @JSONField(name = "ProName")
        var proName: String? = "",
        @JSONField(name = "Content")
        var content: String? = "",
        @JSONField(name = "BeginTimeStamp")
        var beginTimeStamp: Long = 0,
        @JSONField(name = "EndTimeStamp")
        var endTimeStamp: Long = 0,
        @JSONField(name = "Duration")
        var duration: Long = 0,
        @JSONField(name = "Subject")
        var subject: String? = "",
        @JSONField(name = "Name")
        var name: String? = "",
        @JSONField(name = "State")
        var state: Int = 0,
        @JSONField(name = "CreateTime")
        var createTime: String? = "",
        @JSONField(name = "CreateMan")
        var createMan: String? = "",
        @JSONField(name = "CreateManName")
        var createManName: String? = "",
        @JSONField(name = "CreateManHeadPic")
        var createManHeadPic: String? = "",
        @JSONField(name = "CompereUserId")
        var compereUserId: String? = "",
        @JSONField(name = "CompereUserName")
        var compereUserName: String? = "",
        @JSONField(name = "CompereName")
        var compereName: String? = "",
        @JSONField(name = "Address")
        var address: String? = "",
        @JSONField(name = "CompereUserHeadPic")
        var compereUserHeadPic: String? = "",
        @JSONField(name = "SecretaryUserId")
        var secretaryUserId: String? = "",
        @JSONField(name = "SecretaryUserName")
        var secretaryUserName: String? = "",
        @JSONField(name = "SecretaryHeadPic")
        var secretaryHeadPic: String? = "",
        @JSONField(name = "EnableDelete")
        var enableDelete: Int = 0,
        @JSONField(name = "EnableEdit")
        var enableEdit: Int = 0,
        @JSONField(name = "Type")
        var type: Int = -1,
        @JSONField(name = "TypeName")
        var typeName: String? = "",
        @JSONField(name = "RelateValue")
        var relateValue: String? = "",
        @JSONField(name = "SId")
        var sId: Int = 0,
        @JSONField(name = "Session")
        var session: String? = null,
        @JSONField(name = "IsPraise")
        var IsPraise: Int = 0,
        @JSONField(name = "PeerState")
        var peerState: Int = 0,

        @JSONField(name = "UserSub")
        var userSub: MutableList<UserSubModel>? = mutableListOf(),
        @JSONField(name = "CircleSub")
        var circleSub: MutableList<MeetingCircleModel>? = mutableListOf(),
        @JSONField(name = "FileSub")
        var fileSub: MutableList<WorkFileInfo>? = mutableListOf(),
        @JSONField(name = "BeMarkUserSub")
        var beMarkUserSub: MutableList<UserSubModel>? = mutableListOf()
) {
    // Describes one circle linked to a meeting. For isUserIn the annotation is put on the backing
    // field and the setter with explicit use-site targets. The other properties rely on Kotlin's
    // default target, which places an annotation on a constructor parameter on that parameter.
    // isJoinMeeting has no @JSONField mapping, so no payload key is tied to it by name, and it
    // defaults to false.
    data class MeetingCircleModel(
            @JSONField(name = "Id")
            var id: Int = 0,
            @JSONField(name = "SId")
            var sId: Int = 0,
            @JSONField(name = "Type")
            var type: Int = 0,
            @JSONField(name = "TypeName")
            var typeName: String? = "",
            @JSONField(name = "Code")
            var code: String? = "",
            @JSONField(name = "PCode")
            var pcode: String? = "",
            @JSONField(name = "RCode")
            var rcode: String? = "",
            @JSONField(name = "ProName")
            var proName: String? = "",
            @field:JSONField(name = "IsUserIn") @set:JSONField(name = "IsUserIn")
            var isUserIn: Int = 0,
            var isJoinMeeting: Boolean = false
    )
}
