/*
 * Extends CircleItem with user, role and circle counts mapped to Room columns, each defaulting to
 * zero.
 */
package com.obnevio.erp.database.entities

import androidx.room.ColumnInfo

data class CircleItemDetail(
        @ColumnInfo(name = "user_count")
        var userCount: Int = 0,
        @ColumnInfo(name = "role_count")
        var roleCount: Int = 0,
        @ColumnInfo(name = "circle_count")
        var circleCount: Int = 0
) : CircleItem()
