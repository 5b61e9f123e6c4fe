/*
 * Declares the Room queries for the Session table, built the same way as the message queries:
 * inserts that fail or overwrite, deletes, lookups by id, listing by type and a count.
 */
package com.zendetix.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendetix.room.model.Session

@Dao
interface ISessionDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun add(session: Session): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun addAll(sessions: List<Session>)

    /**
     * Overwrites a stored session with the same id, or inserts it if none exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun update(session: Session): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(sessions: List<Session>)

    @Delete
    fun delete(session: Session)

    @Query("delete from Session")
    fun deleteAll()

    @Query("select * from Session where id=:id limit 1")
    fun get(id: Long): Session?

    @Query("select * from Session where `from`=:from limit 1")
    fun get(from: String): Session?

    @Query("select * from Session")
    fun getAll(): List<Session>

    /**
     * Matches values such as Session.GROUP. There is no order by, so row order is unspecified.
     */
    @Query("select * from Session where type = :type")
    fun getAll(type: Int): List<Session>

    @Query("select count(*) from Session")
    fun count(): Int

}
