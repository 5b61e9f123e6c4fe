/*
 * Gives Room access to user_new, where one person (same id and user_id) can occupy several rows
 * with different circle_id, role_id and is_manager values. Most reads therefore GROUP BY id,
 * circle_id or role_id to fold those rows into one. SQLite then fills the other columns from some
 * row of each group, unless a lone max() picks that row. Writes use Room's insert, update and
 * delete.
 */
package com.obnevio.erp.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obnevio.erp.database.entities.UserNew

@Dao
interface UserNewDao {

    /**
     * A single max(is_manager) makes SQLite take every other column from a row holding the group's
     * highest is_manager. A person who is a manager anywhere therefore shows as manager, with that
     * row's circle and role. Columns not listed, such as last_selected_time, are not selected.
     */
    @Query("SELECT pk_id, id, user_id, username, branch_id, phone_num, head_pic, birth_day, company, sex, age, create_ts, last_mod_ts, role_id, role_name, max(is_manager) as is_manager, circle_id, circle_name, parent_code FROM user_new GROUP BY id ORDER BY last_mod_ts DESC")
    fun loadAll(): List<UserNew>

    /**
     * Several rows can share an id; Room returns the first one, or null when none.
     */
    @Query("SELECT * FROM user_new WHERE id = :id")
    fun loadById(id : Int) : UserNew?

    @Query("SELECT * FROM user_new WHERE user_id = :userId")
    fun loadByUserId(userId : String) : UserNew?

    @Query("SELECT * FROM user_new WHERE id IN (:userIds) GROUP BY id")
    fun loadAllByIds(userIds: List<Int>) : List<UserNew>

    /**
     * Yields one row per circle the person belongs to; circle_id > 0 skips rows without a circle.
     */
    @Query("SELECT * FROM user_new WHERE id = :id AND circle_id > 0 GROUP BY circle_id")
    fun loadUserCircleList(id: Int) : List<UserNew>

    @Query("SELECT * FROM user_new WHERE user_id = :userId AND circle_id > 0 GROUP BY circle_id")
    fun loadUserCircleList(userId: String) : List<UserNew>

    /**
     * Same as the circle list, but one row per role_id above 0.
     */
    @Query("SELECT * FROM user_new WHERE id = :id AND role_id > 0 GROUP BY role_id")
    fun loadUserRoleList(id: Int) : List<UserNew>

    @Query("SELECT * FROM user_new WHERE user_id = :userId AND role_id > 0 GROUP BY role_id")
    fun loadUserRoleList(userId: String) : List<UserNew>

    @Query("SELECT * FROM user_new WHERE circle_name LIKE :circleName GROUP BY circle_id")
    fun loadCircleByName(circleName: String) : List<UserNew>

    /**
     * The same key is tested against four columns, and results fold to one row per role_id. The
     * other columns come from any matching row of that role.
     */
    @Query("SELECT * FROM user_new WHERE user_id like :key OR username LIKE :key OR circle_name like :key OR role_name like :key GROUP BY role_id")
    fun searchUser(key : String) : List<UserNew>

    /**
     * Returns at most one person with that is_manager value in the circle, or null when none has
     * it.
     */
    @Query("select * from user_new where is_manager=:isManager and circle_id =:circleId group by id limit 1")
    fun loadRoleByCircleId(circleId: Int, isManager: Int): UserNew?

    @Query("SELECT * FROM user_new WHERE user_id like :key OR username LIKE :key GROUP BY id")
    fun searchUserByUserInfo(key: String) : List<UserNew>

    /**
     * Matches only on circle_name, yet folds results by role_id, giving one row per role inside
     * matching circles.
     */
    @Query("SELECT * FROM user_new WHERE circle_name like :key GROUP BY role_id")
    fun searchUserByCircle(key: String) : List<UserNew>

    @Query("SELECT * FROM user_new WHERE role_name like :key GROUP BY role_id")
    fun searchUserByRole(key: String) : List<UserNew>

    /**
     * last_selected_time > 0 keeps only users who have been picked. Results are newest first, at
     * most 100 distinct ids.
     */
    @Query("SELECT * FROM user_new WHERE last_selected_time > 0 GROUP BY id ORDER BY last_selected_time DESC LIMIT 100")
    fun searchRecentSelectedUsers() : List<UserNew>

    /**
     * Uses the same max(is_manager) column list as loadAll, so a manager role elsewhere still
     * marks the person as manager.
     */
    @Query("SELECT pk_id, id, user_id, username, branch_id, phone_num, head_pic, birth_day, company, sex, age, create_ts, last_mod_ts, role_id, role_name, max(is_manager) as is_manager, circle_id, circle_name, parent_code FROM user_new WHERE role_id = :roleId GROUP BY id")
    fun loadRoleUserList(roleId: Int): List<UserNew>

    @Query("SELECT pk_id, id, user_id, username, branch_id, phone_num, head_pic, birth_day, company, sex, age, create_ts, last_mod_ts, role_id, role_name, max(is_manager) as is_manager, circle_id, circle_name, parent_code FROM user_new WHERE circle_id = :circleId GROUP BY id")
    fun loadCircleUserList(circleId: Int): List<UserNew>

    @Query("SELECT count(*) FROM user_new WHERE circle_id = :circleId GROUP BY user_id")
    fun loadCircleUserSize(circleId: Int): Int

    /**
     * Returns one row per person whose row has the given is_manager value, for example 1 or 0.
     */
    @Query("select * from user_new where is_manager=:isManager group by id")
    fun loadRoleUserListByType(isManager: Int): List<UserNew>

    /**
     * Picks the newest last_mod_ts row; null when the table is empty.
     */
    @Query("SELECT * FROM user_new ORDER BY last_mod_ts DESC LIMIT 1")
    fun loadLastUpdateItem() : UserNew?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(userList: List<UserNew>)

    /**
     * Room matches by primary key; an object with no matching row changes nothing.
     */
    @Update
    fun update(erpUser: UserNew)

    @Update
    fun updateAll(users: List<UserNew>)

    @Delete
    fun delete(erpUser: UserNew)

    /**
     * Each row is removed by its own primary key, so other rows of the same person stay.
     */
    @Delete
    fun deleteAll(users : List<UserNew>)
}
