/*
 * Holds one log entry with its author, text, time and attached files.
 */
package com.obnevio.erp.ui.information.teambition.model

import com.obnevio.erp.model.ui.work.WorkFileInfo

/**
 * Every field has a default, so entries can be built empty and filled later.
 */
data class LogModel(
        var createMan: String? = "",
        var teambitionLog: String? = "",
        var userIds: String? = "",
        var createTime: Long = 0,
        var createManHeadPic: String? = "",
        var createManName: String? = "",
        var logType: Int = 0, //0：系统 1:用户
        var fileList: MutableList<WorkFileInfo>? = mutableListOf(),
        var modelType: Int = 0 // 0 text 1 图片 2 文件
)
