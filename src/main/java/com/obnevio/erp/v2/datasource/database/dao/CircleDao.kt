/*
 * Bulk-replaces, lists and clears the circle table, and loads its rows either as Circle or mapped
 * into CircleDetail, either all of them or filtered by exact code. All calls are synchronous and
 * run on the calling thread.
 */
package com.obnevio.erp.v2.datasource.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.obnevio.erp.v2.datasource.database.entities.Circle
import com.obnevio.erp.v2.datasource.database.entities.CircleDetail

@Dao
interface CircleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(circleList: List<Circle>)

    @Query("SELECT * FROM circle")
    fun loadAll(): List<Circle>

    @Query("SELECT * FROM circle where id = :id")
    fun findById(id: Int): Circle

    @Query("SELECT * FROM CIRCLE")
    fun loadAllCircleDetail(): List<CircleDetail>

    @Query("SELECT * FROM CIRCLE WHERE code = :code")
    fun loadCircleDetailByCode(code: String): List<CircleDetail>

    @Query("DELETE FROM circle")
    fun deleteAll()
}
