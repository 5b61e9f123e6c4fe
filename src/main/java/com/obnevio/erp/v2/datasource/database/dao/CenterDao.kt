/*
 * Reads and writes the erp_center table through Room, offering most queries in three RxJava
 * shapes. Flowable variants emit again whenever the table changes. For a single-row lookup that
 * finds nothing, Maybe completes empty and Single signals an error, while list queries emit an
 * empty list. Searches go by id, id set or name text, and the row with the newest last_update_time
 * can be fetched. Writes replace rows on key conflict, and deletes match by primary key.
 */
package com.obnevio.erp.v2.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.yx.designdeduction.datasource.database.entities.Center

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface CenterDao {
    @Query("SELECT * FROM erp_center WHERE id = :id LIMIT 1")
    fun findByIdAsFlowable(id: Long): Flowable<Center>

    @Query("SELECT * FROM erp_center WHERE id = :id LIMIT 1")
    fun findByIdAsMaybe(id: Long): Maybe<Center>

    @Query("SELECT * FROM erp_center WHERE id = :id LIMIT 1")
    fun findByIdAsSingle(id: Long): Single<Center>

    @Query("SELECT * FROM erp_center WHERE id IN (:ids)")
    fun findByIdsAsFlowable(ids: List<Long>): Flowable<List<Center>>

    @Query("SELECT * FROM erp_center WHERE id IN (:ids)")
    fun findByIdsAsMaybe(ids: List<Long>): Maybe<List<Center>>

    @Query("SELECT * FROM erp_center WHERE id IN (:ids)")
    fun findByIdsAsSingle(ids: List<Long>): Single<List<Center>>

    /**
     * keyWords is used verbatim as the LIKE pattern, so callers add their own wildcards: "%bei%"
     * matches any name or pinyin containing bei, whereas "bei" matches only that exact value,
     * ignoring ASCII case.
     */
    @Query("SELECT * FROM erp_center WHERE (center_name LIKE :keyWords OR center_pinyin LIKE :keyWords) ORDER BY center_pinyin")
    fun fuzzySearchAsFlowable(keyWords: String): Flowable<List<Center>>

    @Query("SELECT * FROM erp_center WHERE (center_name LIKE :keyWords OR center_pinyin LIKE :keyWords) ORDER BY center_pinyin")
    fun fuzzySearchAsMaybe(keyWords: String): Maybe<List<Center>>

    @Query("SELECT * FROM erp_center WHERE (center_name LIKE :keyWords OR center_pinyin LIKE :keyWords) ORDER BY center_pinyin")
    fun fuzzySearchAsSingle(keyWords: String): Single<List<Center>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(centerList: List<Center>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(center: Center)

    @Delete
    fun deleteAll(centerList: List<Center>)

    @Delete
    fun delete(erpCenter: Center)

    @Query("SELECT * FROM erp_center ORDER BY last_update_time DESC LIMIT 1")
    fun loadLastUpdateItemAsFlowable(): Flowable<Center>

    @Query("SELECT * FROM erp_center ORDER BY last_update_time DESC LIMIT 1")
    fun loadLastUpdateItemAsMaybe(): Maybe<Center>

    @Query("SELECT * FROM erp_center ORDER BY last_update_time DESC LIMIT 1")
    fun loadLastUpdateItemAsSingle(): Single<Center>
}
