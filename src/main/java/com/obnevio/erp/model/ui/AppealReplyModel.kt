package com.obnevio.erp.model.ui

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * Every parameter has a default, which lets Kotlin generate a no-argument constructor on the JVM.
 */
data class AppealReplyModel(
        @JSONField(name = "SId") var sId: Int? = 0,
        @JSONField(name = "Id") var id: Int? = 0,
        @JSONField(name = "HeadPic") var headPic: String? = "",//头像
        @JSONField(name = "FromUserId") var fromUserId: String? = "",
        @JSONField(name = "Reply") var reply: String? = "",//回复内容
        @JSONField(name = "TypeSub") var typeSub: String? = "",
        @JSONField(name = "CreateTime") var createTime: Long? = 0,
        @JSONField(name = "DoCount") var doCount: Int = 0,
        @field:JSONField(name = "IsMeThumb") @set:JSONField(name = "IsMeThumb") var isMeThumb: Int = 0,
        @JSONField(name = "CanDelete") var canDelete: Int = 0,//1:有删除权限,0则无
        @JSONField(name = "FileSub") var fileSub: MutableList<WorkFileInfo> = mutableListOf(),
        @field:JSONField(name = "IsAnonymous") @set:JSONField(name = "IsAnonymous") var isAnonymous: Int = 0
)
