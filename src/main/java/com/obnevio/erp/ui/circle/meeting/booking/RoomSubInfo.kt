package com.obnevio.erp.ui.circle.meeting.booking

import com.alibaba.fastjson.annotation.JSONField

/**
 * Only SubCircleId and SubCircleName are nullable, so only they can hold an explicit JSON null;
 * any absent key keeps its default of 0 or an empty string.
 */
data class RoomSubInfo(
        @JSONField(name = "Id")
        var Id: Int = 0,
        @JSONField(name = "RoomNum")
        var RoomNum: String = "",
        @JSONField(name = "RoomName")
        var RoomName: String = "",
        @JSONField(name = "SubUserId")
        var SubUserId: String = "",
        @JSONField(name = "SubUsername")
        var SubUsername: String = "",
        @JSONField(name = "SubCircleId")
        var SubCircleId: Int? = 0,
        @JSONField(name = "SubCircleName")
        var SubCircleName: String? = "",
        @JSONField(name = "SubTs")
        var SubTs: Long = 0,
        @JSONField(name = "StartTs")
        var StartTs: Long = 0,
        @JSONField(name = "EndTs")
        var EndTs: Long = 0
)
