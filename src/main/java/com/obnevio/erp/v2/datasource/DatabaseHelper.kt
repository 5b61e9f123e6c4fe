/*
 * Looks up contacts in two local stores, a Room database and a GreenDao helper, both built from
 * the Application through lazy delegates. The DAO properties below read those delegates in their
 * initializers, so both stores are opened as soon as a helper is constructed. Each single-item
 * finder calls its list finder and blocks on it inside Single.create, so the query runs on
 * whatever thread subscribes.
 */
package com.obnevio.erp.v2.datasource

import android.app.Application

import com.obnevio.erp.database.dao.CircleItemDao
import com.obnevio.erp.model.dao.DaoHelper
import com.obnevio.erp.model.dao.UserContactDao
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.v2.datasource.database.AppDatabase
import com.obnevio.erp.v2.datasource.database.dao.CircleDao
import com.obnevio.erp.v2.datasource.database.dao.CircleUserDao
import com.obnevio.erp.v2.datasource.database.dao.ErpUserDao
import com.obnevio.erp.v2.datasource.database.dao.RoleDao

import io.reactivex.Single

/**
 * Room+GreenDao 读取联系人数据库帮助类
 *
 */
class DatabaseHelper(private val application: Application) {

    private val database: AppDatabase by lazy {
        AppDatabase.instanceOf(application)
    }

    private val greenDB: DaoHelper by lazy {
        DaoHelper.getInstance(application)
    }

    val userContactDao = greenDB.userContactDao

    val erpUserDao: ErpUserDao = database.erpUserDao()

    val circleItemDao: CircleItemDao = database.circleItemDao()

    val circleDao: CircleDao = database.circleDao()

    val roleDao: RoleDao = database.roleDao()

    val circleUserDao: CircleUserDao = database.circleUserDao()

    /**
     * The match must also have Type 1, because the list finder filters on it; an empty result
     * becomes a DatabaseHelperException instead of a value.
     */
    fun findUserById(id: Long) : Single<UserContact> = Single.create { emitter ->
        val user = findUserListByIds(listOf(id))
            .blockingGet()
        if (user.isNotEmpty()) {
            emitter.onSuccess(user[0])
        } else {
            emitter.onError(DatabaseHelperException("Not found"))
        }
    }

    /**
     * Rows must have an Id in ids and Type equal to 1; an empty ids list or no match succeeds with
     * an empty list, not an error.
     */
    fun findUserListByIds(ids: List<Long>) : Single<List<UserContact>> = Single.create { emitter ->
        val users = greenDB.userContactDao.queryBuilder().where(
            UserContactDao.Properties.Id.`in`(ids),
            UserContactDao.Properties.Type.eq(1)
        ).list()
        emitter.onSuccess(users)
    }

    /**
     * Never fails on a miss: a placeholder is built instead, so "abc" with no stored row gives a
     * contact with id 0 and both cName and userId set to "abc".
     */
    fun findUserByUserId(userId: String) : Single<UserContact> = Single.create { emitter ->
        val userList = findUserListByUserIds(listOf(userId)).blockingGet()
        val user : UserContact
        if (userList.isNotEmpty()) {
            user = userList[0]
        } else {
            user = UserContact()
            user.id = 0
            user.cName = userId
            user.userId = userId
        }
        emitter.onSuccess(user)
    }

    /**
     * Unlike the Id lookup, this has no Type filter, so contacts of any type match.
     */
    fun findUserListByUserIds(userIds: List<String>) : Single<List<UserContact>> =
        Single.create { emitter ->
         val users = greenDB.userContactDao.queryBuilder()
             .where(
                 UserContactDao.Properties.UserId.`in`(userIds)
             ).list()

         emitter.onSuccess(users)
        }

    /**
     * Raised only by findUserById when no contact is found.
     */
    class DatabaseHelperException(message: String) : Exception(message)
}
