package com.obnevio.erp.ui.worth

import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

/**
 * 暂估操作规则列表
 */
@Parcelize
data class WorthRoleList(
        //组编号
        @JSONField(name = "GroupId")
        var groupId: Int = 0,
        //组名称
        @JSONField(name = "GroupName")
        var groupName: String? = "",
        //规则编号
        @JSONField(name = "Index")
        var index: Int = 0,
        //规则内容
        @JSONField(name = "RuleInfo")
        var ruleInfo: String? = ""
) : Parcelable
