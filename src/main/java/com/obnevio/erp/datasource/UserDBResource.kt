/*
 * Provides read, search, replace and update access to stored UserNew records, each routed through
 * the userNewDao from AppDatabase.getInstance(). Each method builds a fresh MediatorLiveData,
 * hands it to DataLoader together with a lambda that makes one DAO call, and returns the LiveData
 * at once. Callers must observe the returned LiveData to see the result. When and on which thread
 * the lambda runs is up to DataLoader. The one exception is saveErpUserListSync, which makes its
 * DAO calls directly on the caller's thread.
 */
package com.obnevio.erp.datasource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.database.entities.UserNew
import com.obnevio.erp.v2.datasource.database.AppDatabase

/**
 * Holds no fields of its own, and every call creates its own MediatorLiveData, so observers of one
 * call never receive another call's result.
 */
object UserDBResource {

    /**
     * The Int flag goes to the DAO unchanged; its meaning lies in the DAO query.
     */
    fun loadRoleUserListByType(isManager: Int): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadRoleUserListByType(isManager)
            })
        }
    }

    /**
     * The String and Int variants below call two overloads of loadUserRoleList (and, further down,
     * loadUserCircleList), chosen by the parameter type, so a userId string and a numeric id are
     * different keys.
     */
    fun loadUserRoleListByUserId(userId: String): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadUserRoleList(userId)
            })
        }
    }

    fun loadUserRoleListById(id: Int): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadUserRoleList(id)
            })
        }
    }

    fun loadUserCircleListByUserId(userId: String): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadUserCircleList(userId)
            })
        }
    }

    fun loadUserCircleListById(id: Int): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadUserCircleList(id)
            })
        }
    }

    /**
     * The name is wrapped in % on both sides, so "ann" reaches the DAO as "%ann%", the SQL LIKE
     * pattern for a contains match; an empty name becomes "%%".
     */
    fun searchCircleListByName(circleName: String): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadCircleByName("%$circleName%")
            })
        }
    }

    /**
     * The type is nullable because the DAO may find no row, for example on an empty table.
     */
    fun loadLastUpdateUserNew(): LiveData<UserNew?> {
        return MediatorLiveData<UserNew?>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadLastUpdateItem()
            })
        }
    }

    fun loadAllUserNew(): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadAll()
            })
        }
    }

    /**
     * Only circle.id is passed to the DAO, so no other field of the CircleOrRole affects the
     * result.
     */
    fun loadCircleUserList(circle: CircleOrRole): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadCircleUserList(circle.id)
            })
        }
    }

    fun loadRoleUserList(role: CircleOrRole): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadRoleUserList(role.id)
            })
        }
    }

    fun loadUserById(id: Int): LiveData<UserNew?> {
        return MediatorLiveData<UserNew?>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadById(id)
            })
        }
    }

    fun loadUserByIds(ids: List<Int>): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadAllByIds(ids)
            })
        }
    }

    fun loadUserByUserId(userId: String): LiveData<UserNew?> {
        return MediatorLiveData<UserNew?>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadByUserId(userId)
            })
        }
    }

    /**
     * These four searches share the same %key% wrapping and differ only in which DAO query
     * receives the pattern.
     */
    fun searchUser(key: String): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().searchUser("%$key%")
            })
        }
    }

    fun searchUserByCircle(key: String): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().searchUserByCircle("%$key%")
            })
        }
    }

    fun searchUserByRole(key: String): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().searchUserByRole("%$key%")
            })
        }
    }

    fun searchUserByUserInfo(key: String): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().searchUserByUserInfo("%$key%")
            })
        }
    }

    /**
     * The asynchronous form of saveErpUserListSync; its Unit LiveData only signals that the lambda
     * ran and carries no data.
     */
    fun saveErpUserList(dataList: List<UserNew>): LiveData<Unit> {
        return MediatorLiveData<Unit>().apply {
            DataLoader(this).execute({
                saveErpUserListSync(dataList)
            })
        }
    }

    /**
     * Replaces the stored set: it loads every current row, deletes those rows, then inserts
     * dataList. Deleting before inserting keeps the new rows from being removed. An empty dataList
     * leaves the table empty.
     */
    fun saveErpUserListSync(dataList: List<UserNew>) {
        AppDatabase.getInstance().userNewDao().deleteAll(AppDatabase.getInstance().userNewDao().loadAll())
        AppDatabase.getInstance().userNewDao().insertAll(dataList)
    }

    /**
     * Deletes only the entries passed in, not the whole table; an empty list deletes nothing.
     */
    fun deleteAllUserNew(list: List<UserNew>): LiveData<Unit> {
        return MediatorLiveData<Unit>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().deleteAll(list)
            })
        }
    }

    /**
     * The count comes from loading the whole member list and taking its size, so a circle with no
     * members yields 0.
     */
    fun searchCircleUserCount(circleId: Int): LiveData<Int> {
        return MediatorLiveData<Int>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().loadCircleUserList(circleId).size
            })
        }
    }

    fun updateUser(erpUser: UserNew): LiveData<Unit> {
        return MediatorLiveData<Unit>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().update(erpUser)
            })
        }
    }

    /**
     * The whole list is handed to the DAO's updateAll in a single call rather than updated one
     * user at a time.
     */
    fun updateUserAll(users: List<UserNew>): LiveData<Unit> {
        return MediatorLiveData<Unit>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().updateAll(users)
            })
        }
    }

    /**
     * Takes no argument; which users count as recently selected is decided entirely by the DAO
     * query.
     */
    fun searchRecentSelectedUsers(): LiveData<List<UserNew>> {
        return MediatorLiveData<List<UserNew>>().apply {
            DataLoader(this).execute({
                AppDatabase.getInstance().userNewDao().searchRecentSelectedUsers()
            })
        }
    }
}
