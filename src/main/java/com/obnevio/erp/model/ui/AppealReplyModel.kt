package com.obnevio.erp.model.ui

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * Capitalised property names match the JSON keys, so the naming warning is suppressed. Every
 * parameter has a default, which lets Kotlin generate a no-argument constructor on the JVM.
 */
@Suppress("PropertyName")
data class AppealReplyModel(
        @JSONField(name = "SId") var SId: Int? = 0,
        @JSONField(name = "Id") var Id: Int? = 0,
        @JSONField(name = "HeadPic") var HeadPic: String? = "",//头像
        @JSONField(name = "FromUserId") var FromUserId: String? = "",
        @JSONField(name = "Reply") var Reply: String? = "",//回复内容
        @JSONField(name = "TypeSub") var TypeSub: String? = "",
        @JSONField(name = "CreateTime") var CreateTime: Long? = 0,
        @JSONField(name = "DoCount") var DoCount: Int = 0,
        @JSONField(name = "IsMeThumb") var IsMeThumb: Int = 0,
        @JSONField(name = "CanDelete") var CanDelete: Int = 0,//1:有删除权限,0则无
        @JSONField(name = "FileSub") var FileSub: MutableList<WorkFileInfo> = mutableListOf(),
        @JSONField(name = "IsAnonymous") var IsAnonymous: Int = 0
)
