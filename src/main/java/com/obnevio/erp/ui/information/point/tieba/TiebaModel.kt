/*
 * Holds one record read from JSON with fastjson, where each property is bound by its JSONField
 * name to a capitalized key such as Title or ReplyCount. Every scalar property is nullable with a
 * default, so a missing key leaves 0 or an empty string. The two lists are non-null and start
 * empty, holding WorkFileInfo and FlowerSub entries.
 */
package com.obnevio.erp.ui.information.point.tieba

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * As a data class, equals, hashCode and copy cover every property, and copy shares both list
 * instances. isBeMarked is annotated on its field and setter because Kotlin names that setter
 * setBeMarked, which would otherwise map to another key.
 */
data class TiebaModel(
        @JSONField(name = "Id")
        var id: Int? = 0,
        @JSONField(name = "UserId")
        var userId: String? = "",
        @JSONField(name = "Title")
        var title: String? = "",
        @JSONField(name = "Content")
        var content: String? = "",
        @JSONField(name = "Remarks")
        var remarks: String? = "",
        @JSONField(name = "CreateMan")
        var createMan: String? = "",
        @JSONField(name = "CreateTime")
        var createTime: String? = "",
        @JSONField(name = "Flag")
        var flag: Int? = 0,
        @JSONField(name = "UserName")
        var userName: String? = "",
        @JSONField(name = "CUserName")
        var cUserName: String? = "",
        @JSONField(name = "CanDelete")
        var canDelete: Int? = 0,
        @field:JSONField(name = "IsBeMarked") @set:JSONField(name = "IsBeMarked")
        var isBeMarked: Int? = 0,
        @JSONField(name = "CanGrade")
        var canGrade: Int? = 0,
        @JSONField(name = "ReplyCount")
        var replyCount: Int? = 0,
        @JSONField(name = "FollowCount")
        var followCount: Int? = 0,
        @JSONField(name = "ThumbsUpCount")
        var thumbsUpCount: Int? = 0,
        @JSONField(name = "StepOnCount")
        var stepOnCount: Int? = 0,
        @JSONField(name = "FlowersCount")
        var flowersCount: Int? = 0,
        @JSONField(name = "CollectionCount")
        var collectionCount: Int? = 0,
        @JSONField(name = "FollowMe")
        var followMe: Int? = 0,
        @JSONField(name = "ThumbsUpMe")
        var thumbsUpMe: Int? = 0,
        @JSONField(name = "StepOnMe")
        var stepOnMe: Int? = 0,
        @JSONField(name = "FlowersMe")
        var flowersMe: Int? = 0,
        @JSONField(name = "CollectionMe")
        var collectionMe: Int? = 0,
        @JSONField(name = "FileSub")
        var fileSub: ArrayList<WorkFileInfo> = ArrayList(),
        @JSONField(name = "FlowersSub")
        var flowersSub: ArrayList<FlowerSub> = ArrayList()
)
