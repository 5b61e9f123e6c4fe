/*
 * Pairs one role with the CircleUser rows whose roleCode equals that role's code, which Room loads
 * through the relation.
 */
package com.obnevio.erp.v2.datasource.database.entities

import androidx.room.Embedded
import androidx.room.Relation

data class RoleDetail(
    @Embedded
    var role: Role = Role(),

    @Relation(
        parentColumn = "code",
        entityColumn = "roleCode",
        entity = CircleUser::class
    )
    var userList: List<CircleUser> = emptyList()
)
