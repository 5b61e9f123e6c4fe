/*
 * Gives one lazily built shared access point to the contact DAO of the app's DAO session, with
 * lookups by key, by user code and by id lists, and a filter that walks ZS parent links upward.
 * The session and DAO are taken once, on first access, so App.getInstance() must be ready by then.
 */
package com.obnevio.erp.datasource

import com.obnevio.erp.App
import com.obnevio.erp.model.dao.DaoSession
import com.obnevio.erp.model.dao.UserContactDao
import com.obnevio.erp.model.dao.entity.UserContact

class DBHelper private constructor(app: App) {
    companion object {
        @get:JvmName("sharedInstance")
        val instance: DBHelper by lazy { DBHelper(App.getInstance()) }
        var DB_NAME = "yx-erp.db"
            private set

        fun instance(): DBHelper {
            return instance
        }

        fun getInstance(): DBHelper {
            return instance
        }
    }
    val session: DaoSession
    val contactDao: UserContactDao
    init {
        session = app.getDaoSession()
        contactDao = session.getUserContactDao()
    }

    fun getUserInfo(id: Long): UserContact {
        return contactDao.load(id)
    }

    fun getUserInfo(userCode: String): UserContact {
        val list: List<UserContact> = contactDao.queryBuilder().where(UserContactDao.Properties.UserId.eq(userCode)).limit(1).list()
        return if (list.size > 0) {
            list[0]
        } else {
            // No match yields an unsaved placeholder instead of null, e.g. code "u7" gives id 0
            // with both cName and userId set to "u7".
            val user = UserContact()
            user.id = 0
            user.cName = userCode
            user.userId = userCode
            user
        }
    }

    fun loadUserByUserIds(userIds: List<String>): List<UserContact> {
        // Both conditions must hold, so only Type 1 rows come back, and codes with no matching row
        // are simply absent from the list.
        return contactDao.queryBuilder().where(UserContactDao.Properties.UserId.`in`(userIds), UserContactDao.Properties.Type.eq(1)).list()
    }

    fun loadUserByIds(ids: List<Int>): List<UserContact> {
        return contactDao.queryBuilder().where(UserContactDao.Properties.Id.`in`(ids), UserContactDao.Properties.Type.eq(1)).list()
    }

    // Keeps the users whose chain of ZS parents leads up to [parent].
    fun parseDirectUsers(parent: String, users: List<UserContact>): List<UserContact> {
        val newList: MutableList<UserContact> = ArrayList(users.size)

        for (user in users) {
            var realParent: UserContact = user
            while (true) {
                if (realParent.zsParentId == parent) {
                    newList.add(user)
                    break
                } else {
                    val tmp = DBHelper.instance.contactDao.queryBuilder().where(UserContactDao.Properties.UserId.eq(realParent.zsParentId)).list()
                    if (tmp.size>0) {
                        // The walk stops when a row names itself as its own parent. A missing
                        // parent row also ends it, and in both cases the user is dropped.
                        if (realParent.userId == tmp[0].userId) break
                        realParent = tmp[0]
                    } else break
                }
            }
        }
        return newList
    }
}
