package com.yx.common.vo

import com.alibaba.fastjson.annotation.JSONField

/**
 * 应用更新信息
 */
data class AppUpdateInfo(
    @JSONField(name = "VersionCode")
    var versionCode: String? = "1.0.0",
    @JSONField(name = "DeviceType")
    var deviceType: String? = "Android",
    @JSONField(name = "VersionURL")
    var versionUrl: String? = "",
    @JSONField(name = "Description")
    var description: String? = "",
    @JSONField(name = "MinVersion")
    var minVersion: String? = "1.0.0"
)
