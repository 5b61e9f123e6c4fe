/*
 * Loads work-rule lists by sending ChenNetWorkResource requests and turning the returned JSON
 * array text into model lists. Each request class only sets an OpType and copies the caller's
 * parameters into the inherited data map. The public methods pass a parsing block to parse and
 * return its LiveData of RepoResult holding the block's list. The two search methods also fill in
 * user details from the local DBHelper.
 */
package com.obnevio.erp.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.ChenNetWorkResource
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.worth.SenseWorthModel
import com.obnevio.erp.ui.worth.WorthRoleList

class SenseWorthRepository : ViewModel() {

    /**
     * Each array element becomes a SenseWorthModel whose userContact and lastApproveUser come from
     * DBHelper lookups by userId and lastApproveUserId. When parseArray returns null, the block
     * returns an empty list.
     */
    fun searchWorthRoleListByUser(params: Map<String, Any>): LiveData<RepoResult<List<SenseWorthModel>>> {
        return SearchWorthRoleListByUser(params).parse {
            val list = arrayListOf<SenseWorthModel>()
            val jsonArray = JSON.parseArray(it)
            if (jsonArray != null) {
                val dbHelper = DBHelper.instance()
                for (i in 0 until jsonArray.size) {
                    val model = JSON.parseObject(jsonArray.getString(i), SenseWorthModel::class.java)
                    model.userContact = dbHelper.getUserInfo(model.userId)
                    model.lastApproveUser = dbHelper.getUserInfo(model.lastApproveUserId)
                    list.add(model)
                }
            }
            list
        }
    }

    /**
     * Parses the same way as searchWorthRoleListByUser; only the request's OpType differs.
     */
    fun searchWorthRoleList(params: Map<String, Any>): LiveData<RepoResult<List<SenseWorthModel>>> {
        return SearchWorthRoleList(params).parse {
            val list = arrayListOf<SenseWorthModel>()
            val jsonArray = JSON.parseArray(it)
            if (jsonArray != null) {
                val dbHelper = DBHelper.instance()
                for (i in 0 until jsonArray.size) {
                    val model = JSON.parseObject(jsonArray.getString(i), SenseWorthModel::class.java)
                    model.userContact = dbHelper.getUserInfo(model.userId)
                    model.lastApproveUser = dbHelper.getUserInfo(model.lastApproveUserId)
                    list.add(model)
                }
            }
            list
        }
    }

    /**
     * Flattens groups into one entry per item, and each entry copies its group's id and name, so
     * two groups holding three items and one item give four entries. A missing GroupName or
     * RuleInfo becomes an empty string, a missing GroupId or Index becomes 0, and a group without
     * ItemList adds nothing.
     */
    fun getWorthRoleList(): LiveData<RepoResult<List<WorthRoleList>>> {
        return GetWorthRoleList().parse {
            val list = arrayListOf<WorthRoleList>()
            val jsonArray = JSON.parseArray(it)
            if (jsonArray != null) {
                for (i in 0 until jsonArray.size) {
                    val json = jsonArray.getJSONObject(i)
                    val groupName = json.getString("GroupName") ?: ""
                    val groupId = json.getIntValue("GroupId")
                    val jItemList = json.getJSONArray("ItemList")
                    if (jItemList != null) {
                        for (j in 0 until jItemList.size) {
                            val jsonItem = jItemList.getJSONObject(j)
                            val index = jsonItem.getIntValue("Index")
                            val ruleInfo = jsonItem.getString("RuleInfo") ?: ""
                            WorthRoleList().apply {
                                this.groupId = groupId
                                this.groupName = groupName
                                this.index = index
                                this.ruleInfo = ruleInfo
                            }.also(list::add)
                        }
                    }
                }
            }
            list
        }
    }

    private class SearchWorthRoleListByUser(params: Map<String, Any>)
        : ChenNetWorkResource() {
        /**
         * Copies the caller's parameters into the inherited data map when the object is built,
         * before parse is called on it.
         */
        init {
            this.data.putAll(params)
        }

        override fun getOpType(): String = "SearchOA_WorkRuleByUserId"
    }

    private class SearchWorthRoleList(params: Map<String, Any>)
        : ChenNetWorkResource() {
        init {
            this.data.putAll(params)
        }

        override fun getOpType(): String = "SearchOA_WorkRuleAll"
    }

    /**
     * Adds nothing to data, so the request carries only its OpType.
     */
    private class GetWorthRoleList : ChenNetWorkResource() {
        override fun getOpType(): String = "SearchOA_BussesTypeSub"
    }
}
