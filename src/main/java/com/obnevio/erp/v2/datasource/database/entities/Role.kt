/*
 * Stores a role in the Room table role, keyed by id; with no @ColumnInfo, each column takes its
 * property name, such as roleName.
 */
package com.obnevio.erp.v2.datasource.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "role")
data class Role(
    @PrimaryKey
    var id: Int = 0,
    var code: String = "",
    var roleName: String = "",
    var company: String = "",
    var circleCode: String? = null,
    var type: Int = 0,
    var createUsername: String? = "",
    var createTime: String = "",
)
