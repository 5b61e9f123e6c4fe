/*
 * Holds one capacity score record for fastjson, which maps capitalised JSON keys such as "Score"
 * to these properties. Every property has a default, so a record can be built with no arguments.
 */
package com.obnevio.erp.ui.circle.meeting.capacity

import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.model.dao.entity.UserContact

data class CapacityModel(

        @JSONField(name = "Id")
        var id: Int = 0,
        @JSONField(name = "TargetId")
        var targetId: String = "",
        @JSONField(name = "Score")
        var score: Int = 0,
        @JSONField(name = "CreateUserId")
        var createUserId: String = "",
        @JSONField(name = "CreateTs")
        var createTs: Long = 0L,
        var targetInfo : UserContact = UserContact(),
        @JSONField(name = "LastModTs")
        var lastModTs: Long = 0L
)
