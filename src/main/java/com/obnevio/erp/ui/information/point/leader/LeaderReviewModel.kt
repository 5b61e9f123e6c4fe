/*
 * Maps one review record read through fastjson onto mutable nullable fields, each with a non-null
 * default of 0 or an empty string that stays in place unless the JSON sets that field.
 */
package com.obnevio.erp.ui.information.point.leader

import com.alibaba.fastjson.annotation.JSONField

/**
 * The generated equals, hashCode and copy cover all eleven fields, so any differing value makes
 * two records unequal.
 */
data class LeaderReviewModel(
        @JSONField(name = "Id")
        var id:Int? = 0,
        @JSONField(name = "GroupId")
        var groupId:String? = "",
        @JSONField(name = "Name")
        var name:String? = "",
        @JSONField(name = "UserId")
        var userId:String? = "",
        @field:JSONField(name = "U_CName")
        var cName:String? = "",
        @JSONField(name = "ReviewId")
        var reviewId:String? = "",
        @JSONField(name = "State")
        var state:Int? = 0,
        @JSONField(name = "ExpireDays")
        var expireDays:Int? = 0,
        @field:JSONField(name = "Remarks")
        var remark:String? = "",
        @JSONField(name = "CreateMan")
        var createMan:String? = "",
        @JSONField(name = "CreateTime")
        var createTime:String? = ""
)
