/*
 * Bulk-replaces, lists and clears the role table synchronously, reading rows either as Role or
 * mapped into RoleDetail, and filters roles by code or by circleCode.
 */
package com.obnevio.erp.v2.datasource.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.obnevio.erp.v2.datasource.database.entities.Role
import com.obnevio.erp.v2.datasource.database.entities.RoleDetail

@Dao
interface RoleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(roleList: List<Role>)

    @Query("SELECT * FROM role")
    fun loadAll(): List<Role>

    @Query("SELECT * FROM role")
    fun loadAllRoleDetail(): List<RoleDetail>

    @Query("SELECT * FROM ROLE WHERE code = :code")
    fun loadRoleDetailByCode(code: String): List<RoleDetail>

    @Query("DELETE FROM role")
    fun deleteAll()

    /**
     * This is an exact match on circleCode, so an unknown code returns an empty list.
     */
    @Query("SELECT * FROM role WHERE circleCode = :circleCode")
    fun findRolesByCircleCode(circleCode: String): List<Role>
}
