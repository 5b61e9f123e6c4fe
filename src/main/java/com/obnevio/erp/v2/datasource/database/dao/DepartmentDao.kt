/*
 * Gives Room access to erp_department with the same set of operations as the center DAO: fuzzy
 * search, lookup by one id or a set of ids, the newest row by last_update_time,
 * replace-on-conflict inserts and primary-key deletes. Each read comes in three forms. Flowable
 * re-emits on table changes. For a missing single row, Maybe completes empty and Single errors,
 * while list reads emit an empty list.
 */
package com.obnevio.erp.v2.datasource.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.obnevio.erp.v2.datasource.database.entities.Department

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface DepartmentDao {
    /**
     * Unlike the center search, results come back in no set order, and keyWords needs its own %
     * wildcards to match partial names or pinyin.
     */
    @Query("SELECT * FROM erp_department WHERE (department_name LIKE :keyWords OR department_name_pinyin LIKE :keyWords)")
    fun fuzzySearchAsFlowable(keyWords: String): Flowable<List<Department>>

    @Query("SELECT * FROM erp_department WHERE (department_name LIKE :keyWords OR department_name_pinyin LIKE :keyWords)")
    fun fuzzySearchAsMaybe(keyWords: String): Maybe<List<Department>>

    @Query("SELECT * FROM erp_department WHERE (department_name LIKE :keyWords OR department_name_pinyin LIKE :keyWords)")
    fun fuzzySearchAsSingle(keyWords: String): Single<List<Department>>

    /**
     * An empty ids list binds IN () and matches nothing; ids that have no row are simply absent
     * from the result.
     */
    @Query("SELECT * FROM erp_department WHERE id IN (:ids)")
    fun findByIdsAsFlowable(ids: List<Long>): Flowable<List<Department>>

    @Query("SELECT * FROM erp_department WHERE id IN (:ids)")
    fun findByIdsAsMaybe(ids: List<Long>): Maybe<List<Department>>

    @Query("SELECT * FROM erp_department WHERE id IN (:ids)")
    fun findByIdsAsSingle(ids: List<Long>): Single<List<Department>>

    @Query("SELECT * FROM erp_department WHERE id = :id LIMIT 1")
    fun findByIdAsFlowable(id: Long): Flowable<Department>

    @Query("SELECT * FROM erp_department WHERE id = :id LIMIT 1")
    fun findByIdAsMaybe(id: Long): Maybe<Department>

    @Query("SELECT * FROM erp_department WHERE id = :id LIMIT 1")
    fun findByIdAsSingle(id: Long): Single<Department>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(departmentList: List<Department>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(department: Department)

    @Delete
    fun deleteAll(departmentList: List<Department>)

    @Delete
    fun delete(department: Department)

    /**
     * When rows tie on last_update_time, which one is returned is unspecified.
     */
    @Query("SELECT * FROM erp_department ORDER BY last_update_time DESC LIMIT 1")
    fun loadLastUpdateItemAsFlowable(): Flowable<Department>

    @Query("SELECT * FROM erp_department ORDER BY last_update_time DESC LIMIT 1")
    fun loadLastUpdateItemAsMaybe(): Maybe<Department>

    @Query("SELECT * FROM erp_department ORDER BY last_update_time DESC LIMIT 1")
    fun loadLastUpdateItemAsSingle(): Single<Department>
}
