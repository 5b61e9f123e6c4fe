/*
 * Stores, lists and clears circle_user rows synchronously; insertAll replaces any row whose key
 * already exists, and deleteAll empties the whole table.
 */
package com.obnevio.erp.v2.datasource.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.obnevio.erp.v2.datasource.database.entities.CircleUser

@Dao
interface CircleUserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(userList: List<CircleUser>)

    @Query("SELECT * FROM circle_user")
    fun loadAll(): List<CircleUser>

    @Query("DELETE FROM circle_user")
    fun deleteAll()
}
