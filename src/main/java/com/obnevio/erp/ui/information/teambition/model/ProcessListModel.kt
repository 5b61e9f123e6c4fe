/*
 * Holds one project process with a delete flag.
 */
package com.obnevio.erp.ui.information.teambition.model

/**
 * JvmName forces getIsDelete/setIsDelete accessors, since Kotlin would name them
 * isDelete/setDelete.
 */
data class ProcessListModel(
        var id: Int? = 0,
        var projectId: Int? = 0,
        var projectName: String? = "",
        var processName: String? = "",
        @get:JvmName("getIsDelete") @set:JvmName("setIsDelete")
        var isDelete: Int = 0
)
