/*
 * Room read model that loads one circle together with its related rows; it has no table of its own
 * and only serves as a query result.
 */
package com.obnevio.erp.v2.datasource.database.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Each relation matches this circle's code: child circles by their parentCode, and roles and users
 * by their circleCode.
 */
data class CircleDetail (
    @Embedded
    var circle: Circle = Circle(),
    @Relation(
        entity = Circle::class,
        entityColumn = "parentCode",
        parentColumn = "code"
    )
    var childCircleList: List<Circle> = emptyList(),
    @Relation(
        entity = Role::class,
        entityColumn = "circleCode",
        parentColumn = "code"
    )
    var roleList: List<Role> = emptyList(),
    @Relation(
        entity = CircleUser::class,
        entityColumn = "circleCode",
        parentColumn = "code"
    )
    var userList: List<CircleUser> = emptyList(),
)
