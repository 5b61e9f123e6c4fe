/*
 * Keeps a local store of ERP users in step with the server and answers user, circle and role
 * lookups from that store. Each public lookup first runs remoteUpdate, which reads the most
 * recently modified stored user and starts an incremental UpdateErpUserList fetch from that user's
 * lastModTs. Once that yields its first value, the lookup queries the database and hands on a
 * single result. UpdateErpUserList pages through the server in blocks of 500, expands each user
 * into one row per role and saves the rows in one batch. All fetches share one in-memory
 * lastUpdateTime, so shouldFetch turns down new syncs for five minutes after a run completes.
 */
package com.obnevio.erp.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.database.entities.UserNew
import com.obnevio.erp.datasource.ApiResponse
import com.obnevio.erp.datasource.ErpNetworkResource
import com.obnevio.erp.datasource.UserDBResource
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import okhttp3.HttpUrl
import org.json.JSONException
import org.json.JSONObject

class UserRepository {

    /**
     * Shape of one user in the Result array, filled by fastjson through the JSONField names. Every
     * parameter has a default, so Kotlin also generates a no-argument constructor. RoleList may
     * arrive null, which parseBody treats as a single default role.
     */
    private data class ErpUserTemp(
        @JSONField(name = "Id") var id: Int = 0,
        @JSONField(name = "UserId") var userId: String = "",
        @JSONField(name = "Username") var username: String = "",
        @JSONField(name = "BranchId") var branchId: String = "",
        @JSONField(name = "PhoneNum") var phoneNum: String = "",
        @JSONField(name = "HeadPic") var headPic: String = "",
        @JSONField(name = "BirthDay") var birthDay: String = "",
        @JSONField(name = "Company") var company: String = "",
        @JSONField(name = "Sex") var sex: String = "",
        @JSONField(name = "Age") var age: Int = 0,
        @JSONField(name = "CreateTs") var createTs: Long = 0,
        @JSONField(name = "LastModTs") var lastModTs: Long = 0,
        @JSONField(name = "RoleList") var roleList: List<RoleInfo>? = listOf()
    )

    /**
     * One role membership of a user. Every field is nullable with a default, so a missing role
     * list becomes one RoleInfo with roleId 0, circleId 0 and empty names and parentCode.
     */
    private data class RoleInfo(
        @JSONField(name = "RoleId") var roleId: Int? = 0,
        @JSONField(name = "RoleName") var roleName: String? = "",
        @JSONField(name = "CircleId") var circleId: Int? = 0,
        @JSONField(name = "CircleName") var circleName: String? = "",
        @JSONField(name = "ParentCode") var parentCode: String? = "",
        @field:JSONField(name = "IsManagement") var manager: Int? = 0
    )

    /**
     * Incremental download of users changed since startTime, a lastModTs value. pageIndex starts
     * at 1 and only moves forward, so each instance serves one sync run.
     */
    internal class UpdateErpUserList(
        private var startTime: Long
    ) : ErpNetworkResource<List<UserNew>>() {

        private var pageIndex = 1

        /**
         * Returns an empty successful response, so stored users are not offered as a cached result
         * here; the lookups query the database themselves after the sync.
         */
        override fun loadFromCache(): ApiResponse<List<UserNew>> {
            return ApiResponse(200, data = listOf())
        }

        /**
         * Compares against the shared lastUpdateTime, which starts at 0, so the first call in a
         * process always allows a fetch. After that, a fetch is allowed only once more than 300000
         * ms (five minutes) have passed since the last run that saved its rows.
         */
        override fun shouldFetch(): Boolean {
            return System.currentTimeMillis() - lastUpdateTime > 5 * 60 * 1000
        }

        /**
         * Builds a single form field named params whose value is JSON text with a nested Data
         * object. For example, page 2 of a run from 1700 sends OpType SearchSys_UsersByTime with
         * Data StartTime 1700, PageIndex 2 and PageSize 500, in no fixed key order. pageIndex is
         * read on every call.
         */
        override fun requestParams(): Map<String, String> {
            val params = hashMapOf<String, Any>()
            params["OpType"] = OP_UPDATE_USER_LIST
            val data = mapOf(
                "StartTime" to startTime,
                "PageIndex" to pageIndex,
                "PageSize" to PAGE_SIZE
            )
            params["Data"] = JSONObject(data)
            return mapOf("params" to JSONObject(params).toString())
        }

        /**
         * Appends CirclePlusService.ashx to the base URL supplied by ErpNetworkResource.
         */
        override fun urlBuilder(): HttpUrl.Builder {
            val builder = super.urlBuilder()
            builder.addPathSegment("CirclePlusService.ashx")
            return builder
        }

        // Pages are fetched until a short or empty page arrives; a failed page stores nothing
        @Throws(
            UnsupportedEncodingException::class,
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        override fun requestServerData(): ApiResponse<List<UserNew>> {
            // Rows from all pages collect here and are saved together when the run ends. The
            // returned response is the final page's, so its data holds only that page's rows.
            val list = mutableListOf<UserNew>()
            while (true) {
                val response = super.requestServerData()
                // A page counts as data only when it has code 200 and at least one row; a null
                // data list counts as zero rows.
                if (response.code == 200 && (response.data?.size ?: 0) != 0) {
                    response.data?.let {
                        list.addAll(it)
                    }
                    // A full page of 500 may have more behind it, so the loop asks for the next
                    // page. For example, 1200 changed users arrive as pages of 500, 500 and 200;
                    // the third page ends the run with 1200 rows saved.
                    if ((response.data?.size ?: 0) >= PAGE_SIZE) {
                        pageIndex++
                    } else {
                        persistent(list)
                        lastUpdateTime = System.currentTimeMillis()
                        return response
                    }
                } else {
                    // A failed page leaves the stored users and the throttle as they were, so the
                    // next load fetches again.
                    if (response.code != 200) return response
                    // An empty page with code 200 ends a run whose last full page had exactly
                    // PAGE_SIZE rows, for example 1000 users as 500, 500 and then nothing. If even
                    // the first page is empty, an empty list is saved and the throttle is still
                    // stamped.
                    persistent(list)
                    lastUpdateTime = System.currentTimeMillis()
                    return response
                }
            }
        }

        /**
         * Hands the whole batch to UserDBResource synchronously, on whatever thread runs
         * requestServerData.
         */
        private fun persistent(data: List<UserNew>) {
            UserDBResource.saveErpUserListSync(data)
        }

        /**
         * A null body becomes an error response with code -1. Otherwise Code, Message and Result
         * must all be present, or JSONException is thrown. Rows are built only when Code is 200;
         * any other code returns an empty list with the server's code and message.
         */
        @Throws(JSONException::class)
        override fun parseBody(responseBody: String?): ApiResponse<List<UserNew>> {
            return if (responseBody == null) {
                ApiResponse.error(-1, "response body is null", responseBody, null)
            } else {
                val json = JSONObject(responseBody)
                val code = json.getInt("Code")
                val message = json.getString("Message")
                val result = json.getString("Result")
                val list = mutableListOf<UserNew>()
                if (code == 200) {
                    // Result is JSON text holding an array of users, which fastjson parses into
                    // ErpUserTemp.
                    val temps = JSON.parseArray(result, ErpUserTemp::class.java)
                    // Each user becomes one UserNew per role, keyed as id_roleId_parentCode. User
                    // 12 with roles (3, A01) and (7, B) yields keys 12_3_A01 and 12_7_B. A null
                    // role list yields one row keyed 12_0_, while an empty list yields no row for
                    // that user. A null roleId or parentCode is written as the text null.
                    temps.forEach {
                        (it.roleList ?: listOf(RoleInfo())).forEach { role ->
                            list.add(
                                UserNew(
                                    "${it.id}_${role.roleId}_${role.parentCode}",
                                    it.id,
                                    it.userId,
                                    it.username,
                                    it.branchId,
                                    it.phoneNum,
                                    it.headPic,
                                    it.birthDay,
                                    it.company,
                                    it.sex,
                                    it.age,
                                    it.createTs,
                                    it.lastModTs,
                                    role.roleId,
                                    role.manager,
                                    role.roleName,
                                    role.circleId,
                                    role.circleName,
                                    role.parentCode
                                )
                            )
                        }
                    }
                }
                ApiResponse(code, message, responseBody, list)
            }
        }

        companion object {
            /**
             * Page size sent to the server, and the row count at which requestServerData asks for
             * another page.
             */
            private const val PAGE_SIZE = 500
        }
    }

    companion object {
        /**
         * Shared by every UpdateErpUserList instance and held only in memory, so it is back to 0
         * after the process restarts. It is written only when a run saves its rows.
         */
        private var lastUpdateTime = 0L

        private const val OP_UPDATE_USER_LIST = "SearchSys_UsersByTime"
        private const val OP_UPDATE_CONTACT = "GetCommunicationDetailByTime"

        /**
         * Selectors for searchUser. TYPE_ALL, like any other unmatched value, falls through to
         * UserDBResource.searchUser.
         */
        private const val TYPE_ALL = -1
        private const val TYPE_USER = 1
        private const val TYPE_CIRCLE = 2
        private const val TYPE_ROLE = 3

        private val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        private val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

        /**
         * Looks up the stored user with the latest change and takes only its first value, so later
         * writes to the table do not start another sync. The fetch starts from that user's
         * lastModTs, or from 1 when nothing is stored, and every value the fetch emits is passed
         * on.
         */
        private fun remoteUpdate(): LiveData<ApiResponse<List<UserNew>>> {
            return MediatorLiveData<ApiResponse<List<UserNew>>>().apply {
                val last = UserDBResource.loadLastUpdateUserNew()
                addSource(last) {
                    removeSource(last)
                    val res =
                        UpdateErpUserList(it?.lastModTs ?: 1).asLiveData
                    addSource(res) {
                        value = it
                    }
                }
            }
        }

        /**
         * Waits for the first value from remoteUpdate, then takes only the first value of the
         * database query, so the result does not follow later changes. As with any
         * MediatorLiveData, nothing starts until the returned LiveData has an active observer. The
         * load and search methods below follow the same two steps with a different query.
         */
        fun loadAllUser(): LiveData<List<UserNew>> {
            return MediatorLiveData<List<UserNew>>().apply {
                val res = remoteUpdate()
                addSource(res) {
                    removeSource(res)
                    val db = UserDBResource.loadAllUserNew()
                    addSource(db) {
                        removeSource(db)
                        value = it
                    }
                }
            }
        }

        fun loadCircleUserList(circleInfo: CircleOrRole): LiveData<List<UserNew>> {
            return MediatorLiveData<List<UserNew>>().apply {
                val res = remoteUpdate()
                addSource(res) {
                    removeSource(res)
                    val db = UserDBResource.loadCircleUserList(circleInfo)
                    addSource(db) {
                        removeSource(db)
                        value = it
                    }
                }
            }
        }

        fun loadRoleUserList(role: CircleOrRole): LiveData<List<UserNew>> {
            return MediatorLiveData<List<UserNew>>().apply {
                val res = remoteUpdate()
                addSource(res) {
                    removeSource(res)
                    val db = UserDBResource.loadRoleUserList(role)
                    addSource(db) {
                        removeSource(db)
                        value = it
                    }
                }
            }
        }

        /**
         * Stored rows are one per user and role, so several rows can share this id; which of them
         * is returned is left to UserDBResource.loadUserById.
         */
        fun loadUserById(id: Int): LiveData<UserNew?> {
            return MediatorLiveData<UserNew?>().apply {
                val res = remoteUpdate()
                addSource(res) {
                    removeSource(res)
                    val db = UserDBResource.loadUserById(id)
                    addSource(db) {
                        removeSource(db)
                        value = it
                    }
                }
            }
        }

        fun loadUserByUserId(userId: String): LiveData<UserNew?> {
            return MediatorLiveData<UserNew?>().apply {
                val res = remoteUpdate()
                addSource(res) {
                    removeSource(res)
                    val db = UserDBResource.loadUserByUserId(userId)
                    addSource(db) {
                        removeSource(db)
                        value = it
                    }
                }
            }
        }

        /**
         * Returns every row stored for this user, one per role as written by parseBody.
         */
        fun loadUserRoleListByUserId(userId: String): LiveData<List<UserNew>> {
            return MediatorLiveData<List<UserNew>>().apply {
                val res = remoteUpdate()
                addSource(res) {
                    removeSource(res)
                    val db = UserDBResource.loadUserRoleListByUserId(userId)
                    addSource(db) {
                        removeSource(db)
                        value = it
                    }
                }
            }
        }

        fun loadUserRoleListById(id: Int): LiveData<List<UserNew>> {
            return MediatorLiveData<List<UserNew>>().apply {
                val res = remoteUpdate()
                addSource(res) {
                    removeSource(res)
                    val db = UserDBResource.loadUserRoleListById(id)
                    addSource(db) {
                        removeSource(db)
                        value = it
                    }
                }
            }
        }

        fun loadRoleUserListByType(isManager: Int): LiveData<List<UserNew>> {
            return MediatorLiveData<List<UserNew>>().apply {
                val res = remoteUpdate()
                addSource(res) {
                    removeSource(res)
                    val db = UserDBResource.loadRoleUserListByType(isManager)
                    addSource(db) {
                        removeSource(db)
                        value = it
                    }
                }
            }
        }

        fun loadUserCircleListByUserId(userId: String): LiveData<List<UserNew>> {
            return MediatorLiveData<List<UserNew>>().apply {
                val res = remoteUpdate()
                addSource(res) {
                    removeSource(res)
                    val db = UserDBResource.loadUserCircleListByUserId(userId)
                    addSource(db) {
                        removeSource(db)
                        value = it
                    }
                }
            }
        }

        fun loadUserCircleListById(id: Int): LiveData<List<UserNew>> {
            return MediatorLiveData<List<UserNew>>().apply {
                val res = remoteUpdate()
                addSource(res) {
                    removeSource(res)
                    val db = UserDBResource.loadUserCircleListById(id)
                    addSource(db) {
                        removeSource(db)
                        value = it
                    }
                }
            }
        }

        /**
         * Same sync-then-query shape as loadAllUser, with type choosing which UserDBResource
         * search runs against key.
         */
        private fun searchUser(key: String, type: Int): LiveData<List<UserNew>> {
            return MediatorLiveData<List<UserNew>>().apply {
                val res = remoteUpdate()
                addSource(res) {
                    removeSource(res)
                    val db = when (type) {
                        TYPE_USER -> UserDBResource.searchUserByUserInfo(key)
                        TYPE_CIRCLE -> UserDBResource.searchUserByCircle(key)
                        TYPE_ROLE -> UserDBResource.searchUserByRole(key)
                        else -> UserDBResource.searchUser(key)
                    }
                    addSource(db) {
                        removeSource(db)
                        value = it
                    }
                }
            }
        }

        fun searchUserByCircle(key: String): LiveData<List<UserNew>> {
            return searchUser(key, TYPE_CIRCLE)
        }

        fun searchUserByRole(key: String): LiveData<List<UserNew>> {
            return searchUser(key, TYPE_ROLE)
        }

        fun searchUserByUserInfo(key: String): LiveData<List<UserNew>> {
            return searchUser(key, TYPE_USER)
        }

        fun searchUserAll(key: String): LiveData<List<UserNew>> {
            return searchUser(key, TYPE_ALL)
        }

        /**
         * Reads the database directly, without the sync that the other lookups run first.
         */
        fun searchRecentSelectedUsers(): LiveData<List<UserNew>> {
            return UserDBResource.searchRecentSelectedUsers()
        }

        /**
         * Stamps the current time into the stored user's lastSelectedTime, writes the user back
         * and then emits Unit. A missing user is skipped, but Unit is still emitted. The database
         * source stays attached, so each value it emits goes through the same steps.
         */
        fun updateSelected(id: Int): LiveData<Unit> {
            return MediatorLiveData<Unit>().apply {
                val db = UserDBResource.loadUserById(id)
                addSource(db) {
                    it?.lastSelectedTime = System.currentTimeMillis()
                    it?.let {
                        UserDBResource.updateUser(it)
                    }
                    value = Unit
                }
            }
        }

        /**
         * Does the same for several ids in one batch, and a null query result is written as an
         * empty list. Each user reads the clock separately, so their times may differ by a few
         * milliseconds.
         */
        fun updateSelected(ids: List<Int>): LiveData<Unit> {
            return MediatorLiveData<Unit>().apply {
                val db = UserDBResource.loadUserByIds(ids)
                addSource(db) {
                    it?.forEach { user ->
                        user.lastSelectedTime = System.currentTimeMillis()
                    }
                    UserDBResource.updateUserAll(it ?: listOf())
                    value = Unit
                }
            }
        }
    }

}
