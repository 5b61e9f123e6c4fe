/*
 * Holds one meeting room's id, name and number, plus its list of RoomSubInfo entries, each filled
 * by fastjson from capitalized JSON keys.
 */
package com.obnevio.erp.ui.circle.meeting.booking

import com.alibaba.fastjson.annotation.JSONField

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor.
 */
data class RoomDetail(
        @JSONField(name = "Id")
        var id: Int = 0,
        @JSONField(name = "RoomName")
        var roomName: String = "",
        @JSONField(name = "RoomNum")
        var roomNum: String = "",
        @JSONField(name = "Subscribe")
        var subscribe: MutableList<RoomSubInfo> = mutableListOf()
)
