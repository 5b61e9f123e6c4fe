/*
 * Holds one subscription entry for a room: the subscribing user, an optional circle and three Long
 * timestamps, each filled by fastjson from its capitalized JSON key.
 */
package com.obnevio.erp.ui.circle.meeting.booking

import com.alibaba.fastjson.annotation.JSONField

data class RoomSubInfo(
        @JSONField(name = "Id")
        var id: Int = 0,
        @JSONField(name = "RoomNum")
        var RoomNum: String = "",
        @JSONField(name = "RoomName")
        var roomName: String = "",
        @JSONField(name = "SubUserId")
        var subUserId: String = "",
        @JSONField(name = "SubUsername")
        var subUsername: String = "",
        @JSONField(name = "SubCircleId")
        var SubCircleId: Int? = 0,
        @JSONField(name = "SubCircleName")
        var subCircleName: String? = "",
        @JSONField(name = "SubTs")
        var subTs: Long = 0,
        @JSONField(name = "StartTs")
        var startTs: Long = 0,
        @JSONField(name = "EndTs")
        var endTs: Long = 0
)
