/*
 * Holds one advice entry parsed with fastjson, binding each capitalized JSON key to a camel-case
 * Kotlin property. Every constructor parameter has a default, so a key missing from the JSON keeps
 * 0, an empty string or an empty file list.
 */
package com.obnevio.erp.model.ui.work

import com.alibaba.fastjson.annotation.JSONField

/**
 * Kotlin names the setter of an isX property setX, not setIsX, so isAnonymous and isBeMarked also
 * put the annotation on the setter and field. That keeps the IsAnonymous and IsBeMarked keys
 * mapped when reading.
 */
data class AdviceModel(
        @JSONField(name = "Id") var      id:Int?            = 0,
        @JSONField(name = "UserId" )     var userId:String? = "",
        @JSONField(name = "Content" )    var content:String?= "",
        @JSONField(name = "Remarks")     var remarks:String?="",
        @JSONField(name = "CreateMan")   var createMan:String?="",
        @JSONField(name = "CreateTime")  var createTime:String?="",
        @JSONField(name = "Flag" )       var flag:Int?=0,
        @JSONField(name = "UserName" )   var userName:String?="",
        @JSONField(name = "CUserName" )  var cUserName:String?="",
        @JSONField(name = "CanDelete" )  var canDelete:Int=0,
        @field:JSONField(name = "IsAnonymous") @set:JSONField(name = "IsAnonymous")  var isAnonymous:Int=0,
        @JSONField(name = "CanGrade" )   var canGrade:Int=0,
        @field:JSONField(name = "IsBeMarked") @set:JSONField(name = "IsBeMarked") var isBeMarked:Int=0,
        @JSONField(name = "ReplySub" )  var replySub:String?="",
        @JSONField(name = "TypeId" )    var typeId:String?="",
        @JSONField(name = "TypeSubName") var typeSubName:String?="",
        @JSONField(name = "ReplyCount") var replyCount:Int?=0,
        @JSONField(name = "FollowCount" ) var followCount:Int?=0,
        @JSONField(name = "ThumbsUpCount" ) var thumbsUpCount:Int?=0,
        @JSONField(name = "FollowMe" ) var followMe:Int?=0,
        @JSONField(name = "ThumbsUpMe" ) var thumbsUpMe:Int?=0,
        @JSONField(name = "FileSub") var fileSub:ArrayList<WorkFileInfo> = arrayListOf()
)
