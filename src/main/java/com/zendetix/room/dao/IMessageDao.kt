/*
 * Declares the Room queries for the Message table: inserts that either fail or overwrite on a
 * duplicate id, deletes, lookups of the newest message by session, type or sender, backward paging
 * by timestamp, unread counts and in-place updates of the read and status columns. Each method
 * blocks the calling thread until the query finishes.
 */
package com.zendetix.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zendetix.room.model.Message

@Dao
interface IMessageDao {

    /**
     * Throws on a duplicate id and returns the new row id. The id is not generated, so each
     * message must get its own id before it is inserted, and two messages left at id 0 collide.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun add(msg: Message): Long

    /**
     * Room runs this as one transaction, so a single duplicate id rolls back the whole list.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun addAll(msg: List<Message>)

    /**
     * REPLACE deletes any row with the same id and then inserts this one, so it also inserts when
     * no row exists yet.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun update(msg: Message): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(msg: List<Message>)

    @Delete
    fun delete(msg: Message)

    @Query("delete from Message")
    fun deleteAll()

    /**
     * Clears only one session's messages and leaves the Session row in place.
     */
    @Query("delete from Message where session_id=:sessionId")
    fun deleteAll(sessionId: Long)

    @Query("select * from Message where id=:id limit 1")
    fun get(id: Long): Message?

    @Query("select * from Message where session_id=:sessionId order by ts desc limit 1")
    fun getLastMessage(sessionId: Long): Message?

    @Query("select * from Message where type=:type order by ts desc limit 1")
    fun getLastMessage(type: Int): Message?

    @Query("select * from Message where `from`=:from order by ts desc limit 1")
    fun getLastMessage(from: String): Message?

    @Query("select * from Message where `from` in(:conditions) order by ts desc limit 1")
    fun getLastMessage(conditions: Array<String>): Message?

    @Query("select * from Message where type=:type and ts<:ts order by ts desc limit :limit")
    fun getMessage(type: Int, ts: Long, limit: Int): List<Message>

    /**
     * Pages backwards. Pass the oldest ts of the previous page to get the next page, which is
     * strictly older and newest first.
     */
    @Query("select * from Message where session_id=:sessionId and ts<:ts order by ts desc limit :limit")
    fun getMessage(sessionId: Long, ts: Long, limit: Int): List<Message>

    @Query("select * from Message where `from`=:from and ts<:ts order by ts desc limit :limit")
    fun getMessage(from: String, ts: Long, limit: Int): List<Message>

    @Query("select count(*) from Message")
    fun count(): Int

    /**
     * Room stores Boolean as 1 or 0, which is why the unread filters test read = 0.
     */
    @Query("select count(*) from Message where type=:type and read = 0")
    fun getUnreadCount(type: Int): Int

    @Query("select count(*) from Message where session_id=:sessionId and read = 0")
    fun getUnreadCount(sessionId: Long): Int

    @Query("select count(*) from Message where `from`=:from and read = 0")
    fun getUnreadCount(from: String): Int

    /**
     * An empty array matches no rows, so the count is 0.
     */
    @Query("select count(*) from Message where `from` in(:conditions) and read = 0")
    fun getUnreadCount(conditions: Array<String>): Int

    @Query("update Message set read=:read where id=:id")
    fun setRead(id: Long, read: Boolean)

    @Query("update Message set read=1 where type=:type and read=0")
    fun makeMessagesAsRead(type: Int)

    @Query("update Message set read=1 where session_id=:sessionId and read=0")
    fun makeMessagesAsRead(sessionId: Long)

    @Query("update Message set read=1 where `from`=:from and read=0")
    fun makeMessagesAsRead(from: String)

    /**
     * The value passed as type is written to the status column, for example Message.FAILURE.
     */
    @Query("update Message set status=:type where id=:id")
    fun setStatus(id: Long, type: Int)

}
