/*
 * Queries and maintains the erp_user table for Room, mostly as Flowable, Maybe and Single triples
 * over the same SQL. Users can be filtered by center, department, job-level bounds, free-text
 * search, row id or user_id, and the most recently updated row can be fetched. Flowable re-emits
 * whenever the table changes. For single-row lookups, Maybe completes empty and Single errors when
 * nothing matches, while list queries emit an empty list. loadAll and loadAllByIds return plain
 * lists on the caller's thread, and writes replace rows on key conflict.
 */
package com.obnevio.erp.v2.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.yx.designdeduction.datasource.database.entities.ErpUser

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface ErpUserDao {
    /**
     * This is an exact equality filter, so a center with no users gives an empty list; the
     * Flowable variant emits again after any write to erp_user.
     */
    @Query("SELECT * FROM erp_user where center_id = :centerId")
    fun searchByCenterIdAsAsFlowable(centerId: String): Flowable<List<ErpUser>>

    @Query("SELECT * FROM erp_user where center_id = :centerId")
    fun searchByCenterIdAsMaybe(centerId: String): Maybe<List<ErpUser>>

    @Query("SELECT * FROM erp_user where center_id = :centerId")
    fun searchByCenterIdAsSingle(centerId: String): Single<List<ErpUser>>

    @Query("SELECT * FROM erp_user where department_id = :departmentId")
    fun searchByDepartmentIdAsAsFlowable(departmentId: String): Flowable<List<ErpUser>>

    @Query("SELECT * FROM erp_user where department_id = :departmentId")
    fun searchByDepartmentIdAsMaybe(departmentId: String): Maybe<List<ErpUser>>

    @Query("SELECT * FROM erp_user where department_id = :departmentId")
    fun searchByDepartmentIdAsSingle(departmentId: String): Single<List<ErpUser>>

    /**
     * The suffix picks the comparison: OE is >=, LE is <=, O is > and L is <. With jobLevel 5, OE
     * and LE include users at level 5, while O and L exclude them.
     */
    @Query("SELECT * FROM erp_user where job_level >= :jobLevel")
    fun searchByJobLevelAsAsFlowableOE(jobLevel: Int): Flowable<List<ErpUser>>

    @Query("SELECT * FROM erp_user where job_level >= :jobLevel")
    fun searchByJobLevelAsMaybeOE(jobLevel: Int): Maybe<List<ErpUser>>

    @Query("SELECT * FROM erp_user where job_level >= :jobLevel")
    fun searchByJobLevelAsSingleOE(jobLevel: Int): Single<List<ErpUser>>

    @Query("SELECT * FROM erp_user where job_level <= :jobLevel")
    fun searchByJobLevelAsAsFlowableLE(jobLevel: Int): Flowable<List<ErpUser>>

    @Query("SELECT * FROM erp_user where job_level <= :jobLevel")
    fun searchByJobLevelAsMaybeLE(jobLevel: Int): Maybe<List<ErpUser>>

    @Query("SELECT * FROM erp_user where job_level <= :jobLevel")
    fun searchByJobLevelAsSingleLE(jobLevel: Int): Single<List<ErpUser>>

    @Query("SELECT * FROM erp_user where job_level > :jobLevel")
    fun searchByJobLevelAsAsFlowableO(jobLevel: Int): Flowable<List<ErpUser>>

    @Query("SELECT * FROM erp_user where job_level > :jobLevel")
    fun searchByJobLevelAsMaybeO(jobLevel: Int): Maybe<List<ErpUser>>

    @Query("SELECT * FROM erp_user where job_level > :jobLevel")
    fun searchByJobLevelAsSingleO(jobLevel: Int): Single<List<ErpUser>>

    @Query("SELECT * FROM erp_user where job_level < :jobLevel")
    fun searchByJobLevelAsAsFlowableL(jobLevel: Int): Flowable<List<ErpUser>>

    @Query("SELECT * FROM erp_user where job_level < :jobLevel")
    fun searchByJobLevelAsMaybeL(jobLevel: Int): Maybe<List<ErpUser>>

    @Query("SELECT * FROM erp_user where job_level < :jobLevel")
    fun searchByJobLevelAsSingleL(jobLevel: Int): Single<List<ErpUser>>

    /**
     * keyWords is the raw LIKE pattern over user_id, username and username_pinyin, so "%li%" finds
     * users with li in any of the three; results are sorted by username_pinyin.
     */
    @Query("SELECT * FROM erp_user WHERE (user_id LIKE :keyWords OR username LIKE :keyWords OR username_pinyin LIKE :keyWords) ORDER BY username_pinyin")
    fun fuzzySearchAsFlowable(keyWords: String): Flowable<List<ErpUser>>

    @Query("SELECT * FROM erp_user WHERE (user_id LIKE :keyWords OR username LIKE :keyWords OR username_pinyin LIKE :keyWords) ORDER BY username_pinyin")
    fun fuzzySearchAsMaybe(keyWords: String): Maybe<List<ErpUser>>

    @Query("SELECT * FROM erp_user WHERE (user_id LIKE :keyWords OR username LIKE :keyWords OR username_pinyin LIKE :keyWords) ORDER BY username_pinyin")
    fun fuzzySearchAsSingle(keyWords: String): Single<List<ErpUser>>

    @Query("SELECT * FROM erp_user WHERE id IN (:ids)")
    fun findByIdsAsFlowable(ids: List<Long>): Flowable<List<ErpUser>>

    @Query("SELECT * FROM erp_user WHERE id IN (:ids)")
    fun findByIdsAsMaybe(ids: List<Long>): Maybe<List<ErpUser>>

    @Query("SELECT * FROM erp_user WHERE id IN (:ids)")
    fun findByIdsAsSingle(ids: List<Long>): Single<List<ErpUser>>

    @Query("SELECT * FROM erp_user WHERE id = :id LIMIT 1")
    fun findByIdAsFlowable(id: Long): Flowable<ErpUser>

    @Query("SELECT * FROM erp_user WHERE id = :id LIMIT 1")
    fun findByIdAsMaybe(id: Long): Maybe<ErpUser>

    @Query("SELECT * FROM erp_user WHERE id = :id LIMIT 1")
    fun findByIdAsSingle(id: Long): Single<ErpUser>

    /**
     * Matches on user_id rather than the row id; an empty list binds IN () and returns no users.
     */
    @Query("SELECT * FROM erp_user WHERE user_id IN (:userIds)")
    fun findByUserIdsAsFlowable(userIds: List<String>): Flowable<List<ErpUser>>

    @Query("SELECT * FROM erp_user WHERE user_id IN (:userIds)")
    fun findByUserIdsAsMaybe(userIds: List<String>): Maybe<List<ErpUser>>

    @Query("SELECT * FROM erp_user WHERE user_id IN (:userIds)")
    fun findByUserIdsAsSingle(userIds: List<String>): Single<List<ErpUser>>

    @Query("SELECT * FROM erp_user WHERE user_id = :userId LIMIT 1")
    fun findByUserIdAsFlowable(userId: String): Flowable<ErpUser>

    @Query("SELECT * FROM erp_user WHERE user_id = :userId LIMIT 1")
    fun findByUserIdAsMaybe(userId: String): Maybe<ErpUser>

    @Query("SELECT * FROM erp_user WHERE user_id = :userId LIMIT 1")
    fun findByUserIdAsSingle(userId: String): Single<ErpUser>

    /**
     * Returns users newest first by last_update_time. It runs synchronously, so on the shared
     * instance it may be called from the main thread.
     */
    @Query("SELECT * FROM erp_user ORDER BY last_update_time DESC")
    fun loadAll(): List<ErpUser>

    /**
     * Takes Int row ids as varargs, unlike the Long-based findByIds queries; calling it with no
     * arguments matches nothing.
     */
    @Query("SELECT * FROM erp_user WHERE id IN (:userIds)")
    fun loadAllByIds(vararg userIds: Int): List<ErpUser>

    /**
     * Picks the one row with the largest last_update_time; on an empty table the Flowable emits
     * nothing, Maybe completes and Single fails.
     */
    @Query("SELECT * FROM erp_user ORDER BY last_update_time DESC LIMIT 1")
    fun findLastUpdateItemAsFlowable(): Flowable<ErpUser>

    @Query("SELECT * FROM erp_user ORDER BY last_update_time DESC LIMIT 1")
    fun findLastUpdateItemAsMaybe(): Maybe<ErpUser>

    @Query("SELECT * FROM erp_user ORDER BY last_update_time DESC LIMIT 1")
    fun findLastUpdateItemAsSingle(): Single<ErpUser>

    /**
     * Performs the same REPLACE insert as insertOrReplace(List): a user whose key already exists
     * is deleted and reinserted with the new values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(userList: List<ErpUser>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(userList: List<ErpUser>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(user: ErpUser)

    /**
     * Deletes by primary key only; users not in the table are ignored.
     */
    @Delete
    fun deleteAll(userList: List<ErpUser>)

    @Delete
    fun delete(erpUser: ErpUser)
}
