/*
 * Turns user, circle and role records from UserRepository, CircleRepository and the user DAO into
 * UserContact lists, each returned as LiveData. Each loader wraps a repository LiveData in a
 * MediatorLiveData and detaches that source on its first emission. It then converts the rows and
 * publishes the result once, so later database changes do not reach the returned LiveData. Circle
 * and role member lists requested by string key are cached in two maps for the ViewModel's
 * lifetime, while every other query goes back to the repository. The three titles in filter are
 * dropped from role search results and replaced by pseudo roles built in getCustomRole.
 */
package com.obnevio.erp.ui.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.obnevio.erp.database.entities.CircleItemDetail
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.database.entities.UserNew
import com.obnevio.erp.repository.CircleRepository
import com.obnevio.erp.repository.UserRepository
import com.obnevio.erp.v2.datasource.database.AppDatabase

class ContactViewModel : ViewModel() {
    /**
     * Caches filled by loadRoleUserList(String) and loadCircleUserList, keyed by the string passed
     * in. An empty result is stored but treated as a miss, so that key is queried again next time.
     */
    private val roles: LinkedHashMap<String, List<UserContact>> = LinkedHashMap()
    private val circles: LinkedHashMap<String, List<UserContact>> = LinkedHashMap()
    /**
     * Each title's index + 1 is the isManager type passed to loadRoleUserListByType, and its
     * negative is the pseudo role id. For example, the title at index 0 gives type 1 and roleId
     * "-1".
     */
    private val filter = arrayOf("圈长", "主持人", "秘书")
    fun updateSelected(ids: List<Int>): LiveData<Unit> {
        return UserRepository.updateSelected(ids)
    }

    fun searchRecentSelectedUsers(): LiveData<List<UserContact>> {
        val data = MediatorLiveData<List<UserContact>>()
        val dbSource = UserRepository.searchRecentSelectedUsers()
        data.addSource(dbSource) {
            // Removing the source first makes this a one-shot read: the list is published once and
            // later emissions of dbSource are ignored.
            data.removeSource(dbSource)
            val list = mutableListOf<UserContact>()
            // A null or empty emission still publishes an empty list, never null.
            if (it != null && it.isNotEmpty()) {
                it.forEach { userNew ->
                    list.add(parseUserNew2UserContact(userNew))
                }
            }
            data.value = list
        }

        return data
    }

    fun loadCircleUserList(circleId: String): LiveData<List<UserContact>> {
        val data = MediatorLiveData<List<UserContact>>()
        val list = circles[circleId]
        // On a cache hit the value is set synchronously and no repository call is made.
        if (list != null && list.isNotEmpty()) {
            data.value = list
        } else {
            // circleId must parse as an Int, otherwise toInt throws NumberFormatException before
            // any query starts.
            val circle = CircleOrRole(circleId.toInt())
            val dbSource = UserRepository.loadCircleUserList(circle)
            data.addSource(dbSource) {
                data.removeSource(dbSource)
                val userList = mutableListOf<UserContact>()
                if (it != null && it.isNotEmpty()) {
                    it.forEach { userNew ->
                        userList.add(parseUserNew2UserContact(userNew))
                    }
                }
                // The converted list is cached even when empty.
                circles[circleId] = userList
                data.value = userList
            }
        }
        return data
    }

    /**
     * Works like loadCircleUserList but uses the roles map, and roleCode must also be numeric.
     */
    fun loadRoleUserList(roleCode: String): LiveData<List<UserContact>> {
        val data = MediatorLiveData<List<UserContact>>()
        val list = roles[roleCode]
        if (list != null && list.isNotEmpty()) {
            data.value = list
        } else {
            val circle = CircleOrRole(roleCode.toInt())
            val dbSource = UserRepository.loadRoleUserList(circle)
            data.addSource(dbSource) {
                data.removeSource(dbSource)
                val userList = mutableListOf<UserContact>()
                if (it != null && it.isNotEmpty()) {
                    it.forEach { userNew ->
                        userList.add(parseUserNew2UserContact(userNew))
                    }
                }
                roles[roleCode] = userList
                data.value = userList
            }
        }
        return data
    }

    /**
     * Not cached: each call queries the repository again.
     */
    fun loadRoleUserListByType(isManager: Int): LiveData<List<UserContact>> {
        val data = MediatorLiveData<List<UserContact>>()
        val dbSource = UserRepository.loadRoleUserListByType(isManager)
        data.addSource(dbSource) {
            data.removeSource(dbSource)
            val userList = mutableListOf<UserContact>()
            if (it != null && it.isNotEmpty()) {
                it.forEach { userNew ->
                    userList.add(parseUserNew2UserContact(userNew))
                }
            }
            data.value = userList
        }
        return data
    }

    /**
     * This Int overload neither reads nor fills the roles cache, unlike the String overload.
     */
    fun loadRoleUserList(roleId: Int): LiveData<List<UserContact>> {
        val data = MediatorLiveData<List<UserContact>>()
        val circle = CircleOrRole(roleId)
        val dbSource = UserRepository.loadRoleUserList(circle)
        data.addSource(dbSource) {
            data.removeSource(dbSource)
            val userList = mutableListOf<UserContact>()
            if (it != null && it.isNotEmpty()) {
                it.forEach { userNew ->
                    userList.add(parseUserNew2UserContact(userNew))
                }
            }
            data.value = userList
        }
        return data
    }

    fun searchUserAll(keyword: String): LiveData<List<UserContact>> {
        val data = MediatorLiveData<List<UserContact>>()
        val dbSource = UserRepository.searchUserByUserInfo(keyword)
        data.addSource(dbSource) {
            data.removeSource(dbSource)
            val list = mutableListOf<UserContact>()
            if (it != null && it.isNotEmpty()) {
                it.forEach { userNew ->
                    list.add(parseUserNew2UserContact(userNew))
                }
            }
            data.value = list
        }

        return data
    }


    fun searchCircle(keyword: String): LiveData<List<UserContact>> {
        val data = MediatorLiveData<List<UserContact>>()
        val dbSource = CircleRepository.searchCircle(keyword)
        data.addSource(dbSource) {
            data.removeSource(dbSource)
            val list = mutableListOf<UserContact>()
            if (it != null && it.isNotEmpty()) {
                it.forEach { circleItemDetail ->
                    val userContact = parseCircle2UserContact(circleItemDetail, "0001")
                    if (userContact != null) {
                        list.add(userContact)
                    }
                }
            }
            data.value = list
        }

        return data
    }

    /**
     * Runs three queries in sequence: direct child circles, then direct roles, then the circle's
     * users. Each query starts only after the previous one emits. The shared models list therefore
     * holds circles, then roles, then users, and data is set once, after the third query returns.
     */
    fun loadCircleInfo(circleCode: String): LiveData<List<UserContact>> {
        val data = MediatorLiveData<List<UserContact>>()
        val models = mutableListOf<UserContact>()
        val circle = CircleRepository.searchCircleDirectCircleList(circleCode)
        data.addSource(circle) {
            data.removeSource(circle)
            if (it != null && it.isNotEmpty()) {
                it.forEach { circleItemDetail ->
                    val userContact = parseCircle2UserContact(circleItemDetail, "0001")
                    if (userContact != null) {
                        models.add(userContact)
                    }
                }
            }
            val role = CircleRepository.searchCircleDirectRoleList(circleCode)
            data.addSource(role) { list ->
                data.removeSource(role)
                if (list != null && list.isNotEmpty()) {
                    list.forEach { circleItemDetail ->
                        val userContact = parseCircle2UserContact(circleItemDetail, "0002", false)
                        if (userContact != null) {
                            models.add(userContact)
                        }
                    }
                }

                // circleCode must parse as an Int; a non-numeric code throws inside the role
                // callback and no value is ever published.
                val user = UserRepository.loadUserCircleListById(circleCode.toInt())
                data.addSource(user) { userList ->
                    data.removeSource(user)
                    if (userList != null && userList.isNotEmpty()) {
                        userList.forEach { userNew ->
                            models.add(parseUserNew2UserContact(userNew))
                        }
                    }
                    data.value = models
                }
            }
        }
        return data
    }

    fun searchRole(keyword: String): LiveData<List<UserContact>> {
        val data = MediatorLiveData<List<UserContact>>()
        val dbSource = CircleRepository.searchRole(keyword)
        data.addSource(dbSource) {
            data.removeSource(dbSource)
            val list = mutableListOf<UserContact>()
            if (it != null && it.isNotEmpty()) {
                it.forEach { circleItemDetail ->
                    val userContact = parseCircle2UserContact(circleItemDetail, "0002")
                    if (userContact != null) {
                        list.add(userContact)
                    }
                }
            }
            // The pseudo roles go in front of the search results in filter order, whatever the
            // keyword is.
            list.addAll(0, getCustomRole())
            data.value = list
        }

        return data
    }

    // Builds pseudo roles for the filtered titles, with negative ids matching the manager type
    private fun getCustomRole(): MutableList<UserContact> {
        val list = mutableListOf<UserContact>()
        filter.forEachIndexed { index, s ->
            UserContact().apply {
                roleId = "-${index + 1}"
                type = "0002"
                roleName = s
                // The count comes from a direct DAO call that returns the rows and takes their
                // size. It runs synchronously inside the observer callback of searchRole.
                userCount = AppDatabase.getInstance().userNewDao()
                        .loadRoleUserListByType(index + 1).size
            }.also {
                list.add(it)
            }
        }
        return list
    }

    internal fun parseUserNew2UserContact(it: UserNew): UserContact {
        val userContact = UserContact()
        userContact.id = it.id
        userContact.userId = it.userId
        userContact.username = it.username
        userContact.avatar = it.headPic
        // A null roleId becomes "0"; any other value goes through toInt and back to a string.
        // circleId below is handled the same way.
        userContact.roleId = (it.roleId?.toInt() ?: 0).toString()
        userContact.roleName = it.roleName
        userContact.parentCode = it.parentCode ?: "0"
        userContact.circleId = (it.circleId?.toInt() ?: 0).toString()
        userContact.circleName = it.circleName
        userContact.phone = it.phoneNum
        userContact.isManager = it.isManager?.toInt() ?: 0
        // An empty type marks a plain user, as opposed to "0001" for circles and "0002" for roles.
        userContact.type = ""
        return userContact
    }

    internal fun parseCircle2UserContact(it: CircleItemDetail, type: String, needFilter: Boolean = true): UserContact? {
        val userContact = UserContact()
        userContact.id = it.id
        userContact.type = type
        // For circles, the user fields are filled only when loadRoleByCircleId(id, 1) returns a
        // user; otherwise they keep UserContact's defaults.
        if (type == "0001") {
            val desc: String
            userContact.circleId = it.code
            userContact.circleName = it.proName
            AppDatabase.getInstance().userNewDao().loadRoleByCircleId(it.id, 1)
                    ?.let { userNew ->
                        userContact.userId = userNew.userId
                        userContact.username = userNew.username
                        userContact.avatar = userNew.headPic

                    }
            // Id 0 gets a fixed description. Otherwise every "-proName" is removed from levelInfo;
            // for example, levelInfo "A-B" with proName "B" gives "A".
            desc = if (it.id == 0) {
                "基本圈子"
            } else {
                it.levelInfo.replace("-${it.proName}", "")
            }

            userContact.desc = desc
        } else {
            // This is the only path that returns null: a role whose name is in filter while
            // needFilter is true.
            if (needFilter && filter.contains(it.proName)) {
                return null
            }
            userContact.roleId = it.code
            userContact.roleName = it.proName
            userContact.desc = it.levelInfo
        }
        // The counts are copied for both circles and roles.
        userContact.circleCount = it.circleCount
        userContact.roleCount = it.roleCount
        userContact.userCount = it.userCount
        return userContact
    }
}
