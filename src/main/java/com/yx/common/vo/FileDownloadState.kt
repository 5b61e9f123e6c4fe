package com.yx.common.vo

/**
 * 文件下载进度
 */
data class FileDownloadState(
    var progress: Int = 0,
    var destFilePath: String = "",
    var message: String = ""
)
