/*
 * Holds one clock record as plain strings (time, coordinates, address, punch distance, target
 * coordinates, photo, remarks), with every field defaulting to an empty string.
 */
package com.obnevio.erp.v2.vo.usercenter

data class CheckWorkInfo(
    var temprownumber: String = "",
    var id: String = "",
    var userCode: String = "",
    var clockTime: String = "",
    var xlat: String = "",
    var ylng: String = "",
    var address: String= "",
    var punchDistance: String = "",
    var targetX: String = "",
    var targetY: String = "",
    var clockPhoto: String = "",
    var remarks: String = "",
    var model: String = ""
)
