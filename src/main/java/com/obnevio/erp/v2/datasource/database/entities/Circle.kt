/*
 * Room row for table circle, keyed by an integer id; parentCode holds another circle's code, which
 * CircleDetail uses to gather child circles.
 */
package com.obnevio.erp.v2.datasource.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "circle")
data class Circle (
    @PrimaryKey
    var id: Int = 0,
    var code: String = "",
    var circleName: String = "",
    var company: String = "",
    var parentCode: String? = null,
    var managementUser: String? = "",
    var createUsername: String? = "",
    var createTime: String = "",
)
