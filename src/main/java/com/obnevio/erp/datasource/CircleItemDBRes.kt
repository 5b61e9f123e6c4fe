/*
 * Reads and writes circle and role items in the app database and turns stored CircleItem rows into
 * CircleOrRole values. Each asynchronous method creates a MediatorLiveData, hands DataLoader that
 * object and a lambda holding the DAO query, and returns the LiveData at once, so callers observe
 * the result. The methods ending in Sync call the DAO directly on the caller's thread.
 */
package com.obnevio.erp.datasource

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.obnevio.erp.database.entities.CircleItem
import com.obnevio.erp.database.entities.CircleItemDetail
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.database.entities.SearchCount
import com.obnevio.erp.v2.datasource.database.AppDatabase

object CircleItemDBRes {
    /**
     * Builds one CircleOrRole per CircleItem, in input order. Fields with no CircleItem
     * counterpart get an empty string or zero. An empty input gives an empty list.
     */
    private fun convertToCircleOrRole(itemList: List<CircleItem>): List<CircleOrRole> {
        val list = mutableListOf<CircleOrRole>()

        for (item in itemList) {
            list.add(
                CircleOrRole(
                    item.id,
                    item.pId,
                    item.gId,
                    item.proName,
                    "",
                    item.type,
                    item.rCode,
                    item.pCode,
                    item.code,
                    0,
                    item.managementUser,
                    0,
                    0,
                    item.createUsername,
                    item.createTime
                )
            )
        }

        return list
    }

    fun loadAll(): LiveData<List<CircleOrRole>> {
        val result = MediatorLiveData<List<CircleOrRole>>()

        // Both the DAO read and the conversion sit inside the lambda, so they run when DataLoader
        // runs it, not in this call.
        DataLoader(result).execute({
            val itemList = AppDatabase
                .getInstance()
                .circleItemDao()
                .loadAll()
            convertToCircleOrRole(itemList)
        })

        return result
    }

    private fun loadTypedItemList(itemType: String): LiveData<List<CircleOrRole>> {
        val result = MediatorLiveData<List<CircleOrRole>>()

        DataLoader(result).execute({
            val itemList = AppDatabase
                .getInstance()
                .circleItemDao()
                .loadTypedList(itemType)

            convertToCircleOrRole(itemList)
        })

        return result
    }

    fun searchCircleItem(itemType: String, key: String): LiveData<List<CircleItemDetail>> {
        val result = MediatorLiveData<List<CircleItemDetail>>()

        DataLoader(result).execute({
            // Type "0001" selects the circle query and "0002" the role query. Any other type
            // yields an empty list without querying. The key is wrapped in percent signs, the SQL
            // LIKE wildcard, so "ab" is sent as "%ab%".
            when (itemType) {
                "0001" -> AppDatabase
                    .getInstance()
                    .circleItemDao()
                    .searchCircleItem("%$key%")

                "0002" -> AppDatabase
                    .getInstance()
                    .circleItemDao()
                    .searchRoleItem("%$key%")

                else -> listOf()
            }
        })

        return result
    }

    fun searchCircleDirectItem(itemType: String, circleCode: String): LiveData<List<CircleItemDetail>> {
        val result = MediatorLiveData<List<CircleItemDetail>>()

        DataLoader(result).execute({
            // Uses the same type dispatch as searchCircleItem, but passes the code unchanged, with
            // no wildcards.
            when (itemType) {
                "0001" -> AppDatabase
                    .getInstance()
                    .circleItemDao()
                    .searchDirectCircleList(circleCode)

                "0002" -> AppDatabase
                    .getInstance()
                    .circleItemDao()
                    .searchDirectRoleList(circleCode)

                else -> listOf()
            }
        })

        return result
    }

    /**
     * Deletes every row that loadAll returns before inserting, so the stored items become this
     * list rather than a merge. It blocks the calling thread for both DAO calls.
     */
    fun saveCircleItemSync(itemList: List<CircleItem>) {
        AppDatabase
            .getInstance()
            .circleItemDao()
            .deleteAll(AppDatabase.getInstance().circleItemDao().loadAll())

        AppDatabase
            .getInstance()
            .circleItemDao()
            .insertAll(itemList)
    }

    fun loadLevelInfoSync(item: CircleItem): List<CircleOrRole> {
        val list = mutableListOf<CircleItem>()
        // A "0001" item starts the walk at its own code, so it appears first in the result. Any
        // other type starts at its parent code and is left out itself.
        val code = when(item.type) {
            "0001" -> item.code
            else -> item.pCode
        }
        var pCode: String? = code
        // Walks upward until the code is empty or "0", or no row has it. Example: a "0001" item
        // with code A whose pCode is B, where B's pCode is "0", loads A and then B and returns
        // them in that order.
        while(!TextUtils.isEmpty(pCode) && pCode != "0") {
            val item = AppDatabase
                .getInstance()
                .circleItemDao()
                .loadByCode(pCode!!)

            if (item != null) {
                list.add(item)
                pCode = item.pCode
            } else {
                break
            }
        }

        return convertToCircleOrRole(list)
    }

    fun searchSpecialRoleUserCount(roleType: Int): LiveData<SearchCount> {
        val result = MediatorLiveData<SearchCount>()
        DataLoader(result).execute({
            AppDatabase
                .getInstance()
                .circleItemDao()
                .searchSpecialRoleUserCount(roleType)
        })

        return result
    }

    /**
     * Passes both arguments straight to the DAO count query, as searchSpecialRoleUserCount does
     * with the role type.
     */
    fun searchSubCount(itemType: String, circleCode: String): LiveData<SearchCount> {
        val result = MediatorLiveData<SearchCount>()
        DataLoader(result).execute({
            AppDatabase
                .getInstance()
                .circleItemDao()
                .searchSubCount(itemType, circleCode)
        })

        return result
    }
}
