/*
 * Keeps a local contact table in step with the server for the current company. updateContact walks
 * types 2, 3 and 1 and pages through the server, using the newest stored row of each type as its
 * cursor, and hands every page to saveContacts. parseAndUpdateContact feeds an already fetched
 * JSON array to the same saver. saveContacts fills derived fields and reuses the local key of a
 * matching row so the batch overwrites rather than duplicates. It writes in one transaction, then
 * removes rows duplicated by user, center or department id.
 */
package com.obnevio.erp.ui.me

import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.dao.UserContactDao
import com.obnevio.erp.model.dao.entity.UserContact
import com.yx.common.utils.Encrypt
import com.yx.common.utils.HanziToPinyin
import com.yx.common.vo.UserInfo
import java.util.Date
import java.util.Locale
import org.json.JSONArray

object ContactHelper {
    private var TAG = ContactHelper::class.java.simpleName

    /**
     * Runs on the calling thread and blocks on each request. callBack gets the running total saved
     * for the current type and the server's count from the last reply; totalCount restarts at zero
     * for each type.
     */
    fun updateContact(callBack:(size:Int, count:Int)->Unit = {size, count ->  }) {
        val contactDao = App.getInstance().daoSession.userContactDao
        val types = arrayListOf(2, 3, 1)
        // An empty company falls back to a fixed code. That value is stamped on every saved row
        // and used in the cursor query, so rows of different companies never share a cursor.
        val company = if (TextUtils.isEmpty(UserInfo.current(App.getInstance()).company)) "YXSY" else UserInfo.current(App.getInstance()).company
        for (type in types) {
            // Epoch time and id 0 are the cursor when no row of this type exists yet, which asks
            // the server for everything.
            var lastDatetime = Date(0)
            var lastId = 0L
            var failCnt = 0
            var totalCount = 0

            while (true) {
                // The cursor is re-read on every pass, so rows saved from the previous page
                // advance it. Ordering by NewId as well breaks ties among rows with the same
                // update time.
                if (contactDao.queryBuilder().where(UserContactDao.Properties.Type.eq(type), UserContactDao.Properties.Company.eq(company)).count() > 0) {
                    val lastObj = contactDao.queryBuilder().where(UserContactDao.Properties.Type.eq(type), UserContactDao.Properties.Company.eq(company)).orderDesc(UserContactDao.Properties.UpdateTime, UserContactDao.Properties.NewId).limit(1).list()[0]
                    lastDatetime = lastObj.updateTime
                    lastId = lastObj.newId ?: 0L
                }

                val params = hashMapOf<String, Any>("OpType" to "GetCommunicationDetailByTime")
                params["Type"] = type
                // Milliseconds become seconds, e.g. 1500000000123 ms is sent as 1500000000.
                params["LastUpdateTime"] = lastDatetime.time / 1000
                params["ID"] = lastId

                val ret = DataProvider.requestData("ControlWebService.ashx", params)
                if (ret.code == 0) {
                    val contacts = JSON.parseArray(ret.data, UserContact::class.java)
                    totalCount += contacts.size
                    for (contact in contacts) {
                        // The server id moves to newId and id is cleared, so the local primary key
                        // comes from the database or from a matching row found in saveContacts.
                        contact.newId = contact.id
                        contact.id = null
                        contact.type = type.toString()
                        contact.company = company
                        // Only types 2 and 3 get state reset to 0; type 1 keeps the state the
                        // server sent.
                        if (type != 1)
                            contact.state = 0
                    }
                    saveContacts(contacts, contactDao)
                    callBack(totalCount, ret.count)
                    // An empty page ends this type and moves on to the next one.
                    if (contacts.size == 0) break
                } else {
                    // A failed request repeats with the same cursor. The fifth failure for a type
                    // ends the whole sync and skips the types still to come; later successes
                    // within a type do not reset failCnt.
                    failCnt++
                    if (failCnt == 5)
                        return
                    continue
                }
            }
        }
    }

    /**
     * Uses the same saving path for an already fetched array. Fields that updateContact would set,
     * such as type and company, are kept as parsed.
     */
    fun parseAndUpdateContact(array: JSONArray, contactDao: UserContactDao) {
        saveContacts(JSON.parseArray(array.toString(), UserContact::class.java), contactDao)
    }

    fun saveContacts(contacts: List<UserContact>, contactDao: UserContactDao) {
        for (contact in contacts) {
            // md5Id is the lowercase hex MD5 of userId, or of empty bytes when userId is empty.
            contact.md5Id = Encrypt.bytes2HexString(Encrypt.encryptMD5(if (TextUtils.isEmpty(contact.userId)) "".toByteArray() else contact.userId.toByteArray())).toLowerCase()
            // Each pinyin field is the uppercase translation of its name, or "#" when the name or
            // its translation is empty.
            contact.namePinYin = HanziToPinyin.translate(if (TextUtils.isEmpty(contact.cName)) "" else contact.cName).let {
                if (TextUtils.isEmpty(it)) "#" else it
            }.toUpperCase()
            contact.centerPinYin = HanziToPinyin.translate(if (TextUtils.isEmpty(contact.centerName)) "" else contact.centerName).let {
                if (TextUtils.isEmpty(it)) "#" else it
            }.toUpperCase()
            contact.departmentPinYin = HanziToPinyin.translate(if (TextUtils.isEmpty(contact.departmentName)) "" else contact.departmentName).let {
                if (TextUtils.isEmpty(it)) "#" else it
            }.toUpperCase()
            contact.positionPinYin = HanziToPinyin.translate(if (TextUtils.isEmpty(contact.positionName)) "" else contact.positionName).let {
                if (TextUtils.isEmpty(it)) "#" else it
            }.toUpperCase()
            val ql = contactDao.queryBuilder()
            try {

                // The match key depends on type: user id for 1, center id for 2, department id for
                // 3, always together with the same type.
                when (contact.type.toInt()) {
                    1 -> {
                        ql.where(UserContactDao.Properties.UserId.eq(contact.userId))
                    }
                    2 -> {
                        ql.where(UserContactDao.Properties.CenterId.eq(contact.centerId))
                    }
                    3 -> {
                        ql.where(UserContactDao.Properties.DepartmentId.eq(contact.departmentId))
                    }
                }

                val old = ql.where(UserContactDao.Properties.Type.eq(contact.type)).limit(1).list()
                // Reusing the stored key makes insertOrReplaceInTx overwrite that row. If type is
                // not numeric, toInt throws, the exception is swallowed and the contact is saved
                // without a looked-up key.
                if (old.size > 0) {
                    contact.id = old[0].id
                }
            } catch (ex: Exception) {

            }
            contact.selected = false
        }
        // All contacts of the batch are written in one transaction before the duplicate cleanup
        // runs.
        contactDao.insertOrReplaceInTx(contacts)

        Log.d(TAG, String.format(Locale.CHINESE, "Get [%d] data", contacts.size))
//        遍历删除同一用户待更新的重复记录
        var sql = String.format("WHERE %s = %d GROUP BY %s HAVING COUNT(%s) > 1", UserContactDao.Properties.Type.columnName, 1, UserContactDao.Properties.UserId.columnName, UserContactDao.Properties.UserId.columnName)
        // Each returned row stands for one duplicated key. All rows with that key are deleted (of
        // any type for user ids, of the same type for centers and departments), and only that one
        // row is inserted back.
        var dup = contactDao.queryRaw(sql)
        for (obj in dup) {
            contactDao.deleteInTx(contactDao.queryBuilder().where(UserContactDao.Properties.UserId.eq(obj.userId)).list())
            // obj was read before the delete and keeps its own key, so it goes back as the only
            // row for that key.
            contactDao.insert(obj)
        }

        sql = String.format("WHERE %s = %d GROUP BY %s HAVING COUNT(%s) > 1", UserContactDao.Properties.Type.columnName, 2, UserContactDao.Properties.CenterId.columnName, UserContactDao.Properties.CenterId.columnName)
        dup = contactDao.queryRaw(sql)
        for (obj in dup) {
            contactDao.deleteInTx(contactDao.queryBuilder().where(UserContactDao.Properties.CenterId.eq(obj.centerId), UserContactDao.Properties.Type.eq(obj.type)).list())
            contactDao.insert(obj)
        }

        sql = String.format("WHERE %s = %d GROUP BY %s HAVING COUNT(%s) > 1", UserContactDao.Properties.Type.columnName, 3, UserContactDao.Properties.DepartmentId.columnName, UserContactDao.Properties.DepartmentId.columnName)
        dup = contactDao.queryRaw(sql)
        for (obj in dup) {
            contactDao.deleteInTx(contactDao.queryBuilder().where(UserContactDao.Properties.DepartmentId.eq(obj.departmentId), UserContactDao.Properties.Type.eq(obj.type)).list())
            contactDao.insert(obj)
        }
    }
}
