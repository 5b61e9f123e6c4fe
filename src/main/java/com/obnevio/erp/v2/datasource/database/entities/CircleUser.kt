/*
 * Room row for table circle_user that ties a user to a circle and a role by their codes, keyed by
 * a string id.
 */
package com.obnevio.erp.v2.datasource.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

/**
 * fastjson maps UserID, UserName and HeadPic to these fields; the other fields keep their Kotlin
 * names.
 */
@Entity(tableName = "circle_user")
data class CircleUser (
    @PrimaryKey
    var id: String = "",
    @field:JSONField(name = "UserID")
    var userId: String? = "",
    var roleCode: String? = null,
    var circleCode: String? = null,
    @field:JSONField(name = "UserName")
    var username: String? = "",
    @field:JSONField(name = "HeadPic")
    var headPictureUrl: String? = "",
)
