/*
 * Fetches and saves feedback records through server operations. Each operation is sent by a small
 * nested request class: its init fills the inherited data map with the operation's fields, and
 * getOpType names the operation. Each public method builds its request and wraps the request's
 * asLiveData stream in a MediatorLiveData. On the first response whose code is not Int.MIN_VALUE,
 * it detaches the source and posts one RepoResult: code 0 with parsed data on success, or a
 * failure code with the server message. Search methods parse JSON text with fastjson, tag each
 * model with a type number, fill user objects from DBHelper through parseModel, and share the page
 * size SIZE.
 */
package com.obnevio.erp.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.ApiResponse
import com.obnevio.erp.datasource.ChenNetWorkResource
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.ui.feedback.FeedbackModel
import com.obnevio.erp.ui.feedback.FeedbackService
import org.json.JSONArray

class FeedbackRepository : FeedbackService {
    override fun searchFBack(id: Int): LiveData<RepoResult<FeedbackModel>> {
        TODO("not implemented")
    }

    override fun searchFBackR(id: Int): LiveData<RepoResult<FeedbackModel>> {
        TODO("not implemented")
    }

    /**
     * Merges two arrays from one response object into a single list, FeedBackList first and then
     * FeedBackRequestList. A key that is missing or empty is skipped, so the result can be an
     * empty list with code 0.
     */
    override fun searchFBackRNotDone(startTime: Long, index: Int): LiveData<RepoResult<List<FeedbackModel>>> {
        val mediatorLiveData = MediatorLiveData<RepoResult<List<FeedbackModel>>>()
        val netWorkSource = SearchFBackRNotDone(
            startTime,
            index
        ).asLiveData as LiveData<ApiResponse<String?>?>
        // A response with code Int.MIN_VALUE is ignored and the source stays attached, so the
        // mediator keeps waiting. Any other response, including null, ends the wait.
        mediatorLiveData.addSource(netWorkSource) { response ->
            if (response != null && response.code == Int.MIN_VALUE) {
                return@addSource
            }
            // Detaching the source before publishing means each call delivers at most one result;
            // later emissions of the same request are not observed.
            mediatorLiveData.removeSource(netWorkSource)
            // A null response, or one without isSuccess, falls to the failure branch with code -1
            // and whatever message it carries.
            val result = if (response?.isSuccess == true) {
                val list = ArrayList<FeedbackModel>()
                val jsonObject = JSON.parseObject(response.data)
                //我收到的待反馈（企划添加的） & （我收到待补充别人的反馈结果）
                val FeedBackList = jsonObject.getString("FeedBackList")
                if (!TextUtils.isEmpty(FeedBackList)) {
                    val feedBackList = JSON.parseArray(
                        FeedBackList,
                        FeedbackModel::class.java
                    )
                    list.addAll(feedBackList)
                }
                // 我需要反馈的待反馈（领导发的） & （我收到待补充反馈效果）
                val FeedBackRequestList = jsonObject.getString("FeedBackRequestList")
                if (!TextUtils.isEmpty(FeedBackRequestList)) {
                    val feedBackList = JSON.parseArray(
                        FeedBackRequestList,
                        FeedbackModel::class.java
                    )
                    list.addAll(feedBackList)
                }
                if (list.isNotEmpty()) {
                    list.forEach {
                        // A model with actionFeelScore of 0 or more gets type 0, and a negative
                        // one gets type 1; for example, a score of 3 gives 0 and -1 gives 1. The
                        // type is set before parseModel, which only fills user fields.
                        it.type = if (it.actionFeelScore >= 0) 0 else 1
                        parseModel(it)
                    }
                }
                RepoResult<List<FeedbackModel>>(0,response.message, list)
            } else {
                RepoResult<List<FeedbackModel>>(-1, response?.message)
            }
            mediatorLiveData.value = result
        }
        return mediatorLiveData
    }

    /**
     * Resolves user ids into user objects through DBHelper with one query per id. It runs inside
     * the LiveData observer callback, so every lookup happens on the main thread.
     */
    private fun parseModel(it: FeedbackModel) {
        if (!TextUtils.isEmpty(it.createUserId)) {
            // createUserId is looked up only when it is non-empty; otherwise createUserModel is
            // left unchanged.
            it.createUserModel = DBHelper.instance().getUserInfo(it.createUserId!!)
        }
        if (!TextUtils.isEmpty(it.toUserId)) {
            val list = ArrayList<UserContact>()
            // A comma-separated toUserId such as "12,34" gives two lookups and a two-element list,
            // while "12" gives a one-element list. toUserModels is replaced only when toUserId is
            // non-empty.
            if (it.toUserId!!.contains(",")) {
                it.toUserId!!.split(",").forEach {
                    list.add(DBHelper.instance().getUserInfo(it))
                }
            } else {
                list.add(DBHelper.instance().getUserInfo(it.toUserId!!))
            }
            it.toUserModels = list
        }
    }

    /**
     * Unlike searchFBackRNotDone, the response data here is a bare JSON array, and every model in
     * it is tagged type 3.
     */
    override fun searchFBackRFromMe(
        startTime: Long,
        index: Int,
        state: Int
    ): LiveData<RepoResult<List<FeedbackModel>>> {
        val mediatorLiveData = MediatorLiveData<RepoResult<List<FeedbackModel>>>()
        val netWorkSource = SearchFBackRFromMe(
            startTime,
            index,
            state
        ).asLiveData as LiveData<ApiResponse<String?>?>
        mediatorLiveData.addSource(netWorkSource) { response ->
            if (response != null && response.code == Int.MIN_VALUE) {
                return@addSource
            }
            mediatorLiveData.removeSource(netWorkSource)
            val result = if (response?.isSuccess == true) {
                //我发出去的反馈请求（领导 & 跨部门）
                val list = JSON.parseArray(
                    response.data,
                    FeedbackModel::class.java
                )
                // The emptiness check only skips the loop; an empty array still yields code 0 with
                // an empty list.
                if (list.isNotEmpty()) {
                    list.forEach {
                        it.type = 3
                        parseModel(it)
                    }
                }

                RepoResult(0, response.message,list)
            } else {
                RepoResult<List<FeedbackModel>>(-1, response?.message)
            }
            mediatorLiveData.value = result
        }
        return mediatorLiveData
    }

    /**
     * Same flow as searchFBackRFromMe against a different operation, tagging every model type 2.
     */
    override fun searchFBackFromMe(
        startTime: Long,
        index: Int,
        state: Int
    ): LiveData<RepoResult<List<FeedbackModel>>> {

        val mediatorLiveData = MediatorLiveData<RepoResult<List<FeedbackModel>>>()
        val netWorkSource = SearchFBackFromMe(
            startTime,
            index,
            state
        ).asLiveData as LiveData<ApiResponse<String?>?>
        mediatorLiveData.addSource(netWorkSource) { response ->
            if (response != null && response.code == Int.MIN_VALUE) {
                return@addSource
            }
            mediatorLiveData.removeSource(netWorkSource)
            val result = if (response?.isSuccess == true) {
                val list =
                    JSON.parseArray(response.data, FeedbackModel::class.java)
                if (list.isNotEmpty()) {
                    //反馈我发出去的反馈建议（催，我领导 & 跨部门）
                    list.forEach {
                        it.type = 2
                        parseModel(it)
                    }
                }
                RepoResult(0,response.message, list)
            } else {
                RepoResult<List<FeedbackModel>>(-1, response?.message)
            }
            mediatorLiveData.value = result
        }
        return mediatorLiveData
    }

    /**
     * Same flow again, tagging every model type 0, the value searchFBackRNotDone also gives to
     * non-negative scores.
     */
    override fun searchFBackToMe(
        startTime: Long,
        index: Int,
        state: Int
    ): LiveData<RepoResult<List<FeedbackModel>>> {
        val mediatorLiveData = MediatorLiveData<RepoResult<List<FeedbackModel>>>()
        val netWorkSource = SearchFBackToMe(
            startTime,
            index,
            state
        ).asLiveData as LiveData<ApiResponse<String?>?>
        mediatorLiveData.addSource(netWorkSource) { response ->
            if (response != null && response.code == Int.MIN_VALUE) {
                return@addSource
            }
            mediatorLiveData.removeSource(netWorkSource)
            val result = if (response?.isSuccess == true) {
                val list = JSON.parseArray(
                    response.data,
                    FeedbackModel::class.java
                )
                if (list.isNotEmpty()) {
                    list.forEach {
                        it.type = 0
                        parseModel(it)
                    }
                }
                RepoResult(0,response.message, list)
            } else {
                RepoResult<List<FeedbackModel>>(-1, response?.message)
            }
            mediatorLiveData.value = result
        }
        return mediatorLiveData
    }

    /**
     * Sends the model fields listed in SaveFBack and returns the server's copy of the saved
     * record, parsed from the response data. There is no parseModel step, so its user objects are
     * not filled.
     */
    override fun saveFBack(data: FeedbackModel): LiveData<RepoResult<FeedbackModel>> {
        val mediatorLiveData = MediatorLiveData<RepoResult<FeedbackModel>>()
        val netWorkSource = SaveFBack(
            data
        ).asLiveData as LiveData<ApiResponse<String?>?>
        mediatorLiveData.addSource(netWorkSource) { response ->
            if (response != null && response.code == Int.MIN_VALUE) {
                return@addSource
            }
            mediatorLiveData.removeSource(netWorkSource)
            val result = if (response?.isSuccess == true) {
                RepoResult<FeedbackModel>(
                    0,
                    response.message,
                    JSON.parseObject(
                        response.data,
                        FeedbackModel::class.java
                    )
                )
            } else {
                RepoResult<FeedbackModel>(-1, response?.message)
            }
            mediatorLiveData.value = result
        }
        return mediatorLiveData
    }

    /**
     * Sends roleId, the user id set and desc through SaveFBackR; the returned model is parsed the
     * same way as in saveFBack, without user lookups.
     */
    override fun saveFBackR(
        roleId: Int,
        users: HashSet<String>,
        desc: String
    ): LiveData<RepoResult<FeedbackModel>> {
        val mediatorLiveData = MediatorLiveData<RepoResult<FeedbackModel>>()
        val netWorkSource = SaveFBackR(
            roleId,
            users,
            desc
        ).asLiveData as LiveData<ApiResponse<String?>?>
        mediatorLiveData.addSource(netWorkSource) { response ->
            if (response != null && response.code == Int.MIN_VALUE) {
                return@addSource
            }
            mediatorLiveData.removeSource(netWorkSource)
            val result = if (response?.isSuccess == true) {
                RepoResult<FeedbackModel>(
                    0,
                    response.message,
                    JSON.parseObject(
                        response.data,
                        FeedbackModel::class.java
                    )
                )
            } else {
                RepoResult<FeedbackModel>(-1, response?.message)
            }
            mediatorLiveData.value = result
        }
        return mediatorLiveData
    }

    /**
     * Returns only a status and message, with no payload.
     */
    override fun updateFBackByUserId(id: Int, state: Int): LiveData<RepoResult<Any>> {
        val mediatorLiveData = MediatorLiveData<RepoResult<Any>>()
        val netWorkSource = UpdateFBackByUserId(
            id,
            state
        ).asLiveData as LiveData<ApiResponse<String?>?>
        mediatorLiveData.addSource(netWorkSource) { response ->
            if (response != null && response.code == Int.MIN_VALUE) {
                return@addSource
            }
            mediatorLiveData.removeSource(netWorkSource)
            // The code is 0 on success, otherwise the server's code, or -1 when the response is
            // null; for example, a failed response with code 5 gives 5.
            mediatorLiveData.value =
                RepoResult(
                    if (response?.isSuccess == true) 0 else response?.code
                        ?: -1, response?.message
                )
        }
        return mediatorLiveData
    }

    companion object {
        /**
         * Sent as PageSize by every paged search request, so PageIndex advances in pages of 20
         * records.
         */
        const val SIZE = 20
    }

    /**
     * Its fields go into the inherited data map in init, which runs after the superclass
     * constructor, so that map already exists when they are added.
     */
    class UpdateFBackByUserId(id: Int, state: Int) : ChenNetWorkResource() {
        override fun getOpType(): String {
            return "UpdateOA_CirclePlusFBackByUserId"
        }
        init {
            data.putAll(
                mapOf(
                    "Id" to id,
                    "State" to state
                )
            )
        }
    }

    /**
     * Paged query for searchFBackRFromMe; StartTime, PageIndex and State are passed through
     * unchanged.
     */
    class SearchFBackRFromMe(startTime: Long, index: Int, state: Int) : ChenNetWorkResource() {
        override fun getOpType(): String {
            return "SearchOA_CirclePlusFBackRFromMe"
        }

        init {
            data.putAll(
                mapOf(
                    "StartTime" to startTime,
                    "PageIndex" to index,
                    "PageSize" to SIZE,
                    "State" to state
                )
            )
        }
    }

    /**
     * Paged query for searchFBackFromMe, with the same four fields.
     */
    class SearchFBackFromMe(startTime: Long, index: Int, state: Int) : ChenNetWorkResource() {
        override fun getOpType(): String {
            return "SearchOA_CirclePlusFBackFromMe"
        }

        init {
            data.putAll(
                mapOf(
                    "StartTime" to startTime,
                    "PageIndex" to index,
                    "PageSize" to SIZE,
                    "State" to state
                )
            )
        }
    }

    /**
     * Paged query for searchFBackToMe, with the same four fields.
     */
    class SearchFBackToMe(startTime: Long, index: Int, state: Int) : ChenNetWorkResource() {
        override fun getOpType(): String {
            return "SearchOA_CirclePlusFBackToMe"
        }

        init {
            data.putAll(
                mapOf(
                    "StartTime" to startTime,
                    "PageIndex" to index,
                    "PageSize" to SIZE,
                    "State" to state
                )
            )
        }
    }

    /**
     * Same four fields as SearchFBackToMe, under a different operation name.
     */
    class SearchFBackRToMe(startTime: Long, index: Int, state: Int) : ChenNetWorkResource() {
        override fun getOpType(): String {
            return "SearchOA_CirclePlusFBackRToMe"
        }

        init {
            data.putAll(
                mapOf(
                    "StartTime" to startTime,
                    "PageIndex" to index,
                    "PageSize" to SIZE,
                    "State" to state
                )
            )
        }
    }

    /**
     * Paged query with no State field, used by searchFBackRNotDone.
     */
    class SearchFBackRNotDone(startTime: Long, index: Int) : ChenNetWorkResource() {
        override fun getOpType(): String {
            return "SearchOA_CirclePlusFBackRNotDone"
        }

        init {
            data.putAll(
                mapOf(
                    "StartTime" to startTime,
                    "PageIndex" to index,
                    "PageSize" to SIZE
                )
            )
        }
    }

    /**
     * Copies seven model fields into the request map under the server's key names, taking each
     * value as it stands on the model.
     */
    class SaveFBack(model: FeedbackModel) : ChenNetWorkResource() {
        override fun getOpType(): String {
            return "SaveOA_CirclePlusFBack"
        }

        init {
            data.putAll(
                mapOf(
                    "ActionDesc" to model.actionDesc,
                    "ActionFeelScore" to model.actionFeelScore,
                    "EffectDesc" to model.effectDesc,
                    "Advice" to model.advice,
                    "ToUserId" to model.toUserId,
                    "RoleId" to model.roleId,
                    "RequestId" to model.requestId
                )
            )
        }
    }

    /**
     * users is wrapped in an org.json JSONArray so the ids go as one array value under UserList; a
     * HashSet gives no fixed order for them.
     */
    class SaveFBackR(roleId: Int, users: HashSet<String>, desc: String) : ChenNetWorkResource() {
        override fun getOpType(): String {
            return "SaveOA_CirclePlusFBackR"
        }

        init {
            data.putAll(
                mapOf(
                    "RoleId" to roleId,
                    "BackgroundDesc" to desc,
                    "Remark" to "",
                    "UserList" to JSONArray(users)
                )
            )

        }
    }
}
