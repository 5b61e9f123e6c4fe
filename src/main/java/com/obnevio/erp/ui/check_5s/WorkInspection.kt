/*
 * Holds one inspection record as a mutable data class: grouping label and time, people, department
 * details, a checkout flag and attached file entries.
 */
package com.obnevio.erp.ui.check_5s

import com.obnevio.erp.model.ui.work.WorkFileInfo

import java.util.Date

/**
 * Every property has a default, so a no-argument construction is possible; groupTime defaults to
 * the epoch and id to -1, while all nullable properties still accept null.
 */
data class WorkInspection(
    var groupString: String? = "",
    var groupTime: Date = Date(0),
    var id: Int? = -1,
    var initiator: String? = "",
    var ischeckOut: Int? = 0,
    var describe: String? = "",
    var remarks: String? = "",
    var createTime: String? = "",
    var departmentId: String? = "",
    var departmentName: String? = "",
    var centreName: String? = "",
    var username:String?="",
    var cUsername:String?="",
    var fileSub: List<WorkFileInfo>? = listOf(),
)
