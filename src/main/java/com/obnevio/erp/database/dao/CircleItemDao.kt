/*
 * Gives Room access to circle_item rows, split by item_type into '0001' and '0002' rows, each
 * linked to a parent through p_code equal to the parent's code. The plain loads, inserts and
 * deletes work on CircleItem. The search queries join circle_item to itself and to user_new, and
 * return CircleItemDetail rows that carry role_count, circle_count and user_count.
 */
package com.obnevio.erp.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obnevio.erp.database.entities.CircleItem
import com.obnevio.erp.database.entities.CircleItemDetail
import com.obnevio.erp.database.entities.SearchCount

@Dao
interface CircleItemDao {

    @Query("SELECT * FROM circle_item")
    fun loadAll(): List<CircleItem>

    @Query("SELECT * FROM circle_item WHERE id IN (:circleIds)")
    fun loadAllByIds(vararg circleIds: Int) : List<CircleItem>

    @Query("SELECT * FROM circle_item WHERE item_type = :itemType")
    fun loadTypedList(itemType : String): List<CircleItem>

    /**
     * Only '0001' rows match; null when no row has the code, and the first row when several do.
     */
    @Query("SELECT * FROM circle_item WHERE code = :code AND item_type = '0001'")
    fun loadByCode(code : String) : CircleItem?

    @Query("SELECT * FROM circle_item ORDER BY create_time DESC LIMIT 1")
    fun loadLastUpdateItem() : CircleItem?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(userList: List<CircleItem>)

    /**
     * Room matches the row by primary key, so the passed object's other fields need not equal the
     * stored ones.
     */
    @Delete
    fun delete(erpUser: CircleItem)

    @Delete
    fun deleteAll(dataList: List<CircleItem>)

    /**
     * Matches '0001' rows on pro_name LIKE key, so the caller supplies any % wildcards. Each
     * nested layer adds one count and groups by A.id before the next join, so counts don't
     * multiply. role_count counts '0002' rows whose p_code is the row's code, and circle_count
     * counts such '0001' rows. user_count counts distinct circle_id/user_id pairs. Example: 2
     * roles, 1 sub-circle and user 7 stored twice give 2, 1, 1. LEFT JOIN keeps childless rows
     * with 0.
     */
    @Query("SELECT A.*, COUNT(B.user_id) AS user_count FROM (SELECT A.*, COUNT(B.id) AS circle_count FROM (SELECT A.*, COUNT(B.id) AS role_count FROM (SELECT * FROM circle_item WHERE item_type = '0001' AND pro_name LIKE :key) AS A LEFT JOIN (SELECT * FROM circle_item WHERE item_type = '0002') AS B ON A.code = B.p_code GROUP BY A.id) AS A LEFT JOIN (SELECT * FROM circle_item WHERE item_type = '0001') AS B ON A.code = B.p_code GROUP BY A.id) AS A LEFT JOIN (SELECT * FROM user_new GROUP BY circle_id, user_id) AS B ON A.id = B.circle_id GROUP BY A.id")
    fun searchCircleItem(key : String) : List<CircleItemDetail>

    /**
     * Leaves out three fixed role names. It counts only users whose grouped role row has
     * is_manager = 0. role_count and circle_count are fixed at 0 so rows fit CircleItemDetail.
     */
    @Query("SELECT * FROM (SELECT A.*, COUNT(B.user_id) AS user_count, 0 AS role_count, 0 AS circle_count FROM (SELECT * FROM circle_item WHERE item_type = '0002' AND pro_name LIKE :key AND pro_name != '圈长' AND pro_name != '主持人' AND pro_name != '秘书') AS A LEFT JOIN (SELECT * FROM (SELECT * FROM user_new GROUP BY role_id, user_id) WHERE is_manager = 0) AS B ON A.id = B.role_id GROUP BY A.id) AS T GROUP BY T.id")
    fun searchRoleItem(key : String) : List<CircleItemDetail>

    /**
     * Same shape as role search, but lists the '0002' children of one circle code and counts every
     * user, managers included.
     */
    @Query("SELECT * FROM (SELECT A.*, COUNT(B.user_id) AS user_count, 0 AS role_count, 0 AS circle_count FROM (SELECT * FROM circle_item WHERE item_type = '0002' AND p_code = :circleCode) AS A LEFT JOIN (SELECT * FROM user_new GROUP BY role_id, user_id) AS B ON A.id = B.role_id GROUP BY A.id) AS T GROUP BY T.id")
    fun searchDirectRoleList(circleCode : String) : List<CircleItemDetail>

    /**
     * Same three-count join as searchCircleItem, applied to the '0001' children of circleCode
     * instead of a name match.
     */
    @Query("SELECT A.*, COUNT(B.user_id) AS user_count FROM (SELECT A.*, COUNT(B.id) AS circle_count FROM (SELECT A.*, COUNT(B.id) AS role_count FROM (SELECT * FROM circle_item WHERE item_type = '0001' AND p_code = :circleCode) AS A LEFT JOIN (SELECT * FROM circle_item WHERE item_type = '0002') AS B ON A.code = B.p_code GROUP BY A.id) AS A LEFT JOIN (SELECT * FROM circle_item WHERE item_type = '0001') AS B ON A.code = B.p_code GROUP BY A.id) AS A LEFT JOIN (SELECT * FROM user_new GROUP BY circle_id, user_id) AS B ON A.id = B.circle_id GROUP BY A.id")
    fun searchDirectCircleList(circleCode : String) : List<CircleItemDetail>

    @Query("SELECT * FROM circle_item WHERE item_type = :itemType AND p_code = :pCode")
    fun searchCircleRoleList(itemType : String, pCode : String) : List<CircleItem>

    /**
     * COUNT(*) always yields one row, so data_count is 0 rather than missing when no child exists.
     */
    @Query("SELECT COUNT(*) AS data_count FROM circle_item WHERE item_type = :itemType AND p_code = :circleCode")
    fun searchSubCount(itemType : String, circleCode : String) : SearchCount

    /**
     * Counts rows, not distinct users, so a person stored in several rows counts more than once.
     */
    @Query("SELECT COUNT(*) as data_count FROM user_new WHERE is_manager = :roleType")
    fun searchSpecialRoleUserCount(roleType : Int) : SearchCount
}
