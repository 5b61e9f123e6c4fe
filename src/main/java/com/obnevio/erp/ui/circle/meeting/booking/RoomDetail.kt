package com.obnevio.erp.ui.circle.meeting.booking

import com.alibaba.fastjson.annotation.JSONField

/**
 * Missing JSON keys keep these defaults, so an absent Subscribe reads as an empty list.
 */
data class RoomDetail(
        @JSONField(name = "Id")
        var Id: Int = 0,
        @JSONField(name = "RoomName")
        var RoomName: String = "",
        @JSONField(name = "RoomNum")
        var RoomNum: String = "",
        @JSONField(name = "Subscribe")
        var Subscribe: MutableList<RoomSubInfo> = mutableListOf()
)
