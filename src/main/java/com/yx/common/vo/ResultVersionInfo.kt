package com.yx.common.vo

import com.alibaba.fastjson.annotation.JSONField

/**
 * @Package: com.yx.common.vo
 */
data class ResultVersionInfo(
    @field:JSONField(name = "Rows")
    var updateInfoList: List<AppUpdateInfo> = emptyList()
)
