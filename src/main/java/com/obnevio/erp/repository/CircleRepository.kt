/*
 * Loads circle and role data from the CirclePlusService endpoint and saves meeting output records
 * there, exposing every result as LiveData. Circle searches and special-role counts all go through
 * updateRemote, which waits for UserRepository.loadAllUser, then runs LoadCircleList, and only
 * then queries CircleItemDBRes. LoadCircleList writes the fetched list to the database and to a
 * companion-level cache whose timestamp decides whether the next call fetches again. Across the
 * chains, any response whose code is Integer.MIN_VALUE is ignored, and the source stays attached
 * until a different value arrives.
 */
package com.obnevio.erp.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.database.entities.CircleItem
import com.obnevio.erp.database.entities.CircleItemDetail
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.database.entities.SearchCount
import com.obnevio.erp.datasource.ApiResponse
import com.obnevio.erp.datasource.ChenNetWorkResource
import com.obnevio.erp.datasource.CircleItemDBRes
import com.obnevio.erp.datasource.ErpNetworkResource
import okhttp3.HttpUrl

/**
 * Holds no instance state; callers use the companion functions, and the nested request classes
 * share the companion's cache and constants.
 */
class CircleRepository {

    /**
     * 此类用于从接口"SearchOA_CirclePlusForAll"加载圈层列表
     */
    internal class LoadCircleList : ErpNetworkResource<List<CircleItem>>() {

        /**
         * Nests the query map under "Data" next to "OpType" and serializes the whole envelope into
         * the single "params" value, e.g. a JSON object with OpType "SearchOA_CirclePlusForAll"
         * and Data {"Type":"1"}.
         */
        override fun requestParams(): Map<String, String> {
            val queryParams = mapOf(
                "Type" to "1"
            )
            val opDataMap = HashMap<String, Any>()
            opDataMap["OpType"] = OP_SEARCH_OA_CIRCLE_PLUS_FOR_ALL
            opDataMap["Data"] = JSON.toJSON(queryParams)
            return mapOf("params" to JSON.toJSONString(opDataMap))
        }

        override fun urlBuilder(): HttpUrl.Builder {
            return super.urlBuilder()
                .addPathSegment("CirclePlusService.ashx")
        }

        /**
         * With no cache, lastLoadTime is 0, so the difference is the full current epoch time and a
         * fetch happens; afterwards a fetch happens only once more than 600000 ms have passed
         * since the last save.
         */
        override fun shouldFetch(): Boolean {
            val lastLoadTime = circleOrRoleCache?.lastLoadTime ?: 0
            return System.currentTimeMillis() - lastLoadTime > TEN_MINUTES
        }

        /**
         * Answers with code 200 even when nothing is cached, in which case the data is an empty
         * list.
         */
        override fun loadFromCache(): ApiResponse<List<CircleItem>> {
            val cacheData = circleOrRoleCache?.cacheData ?: emptyList()
            return ApiResponse(200, null, null, cacheData)
        }

        /**
         * A null body becomes error code -1; otherwise the server Code and Message are always
         * kept, but rows are parsed only when Code is 200 and Result is present, and any other
         * case yields an empty list.
         */
        override fun parseBody(responseBody: String?): ApiResponse<List<CircleItem>> {
            return if (responseBody == null) {
                ApiResponse.error(-1, "response body is null", responseBody, null)
            } else {
                val jsonObject = JSON.parseObject(responseBody)
                val code = jsonObject.getInteger("Code")
                val message = jsonObject.getString("Message")
                val resultObj = jsonObject.getJSONObject("Result")
                val circleList =
                    if (code != null && code == 200 && resultObj != null) {
                        val rowsData = resultObj.getString("Rows").let {
                            if (TextUtils.isEmpty(it)) emptyList()
                            else {
                                JSON.parseArray(it, CircleItem::class.java)
                            }
                        }
                        rowsData.forEach {
                            // districtId joins id and pCode with a hyphen, e.g. id 12 and pCode
                            // "A3" give "12-A3".
                            it.districtId = it.id.toString() + "-" + it.pCode
                        }
                        rowsData
                    } else emptyList()
                ApiResponse(code, message, responseBody, circleList)
            }
        }

        /**
         * The cache timestamp is set first so shouldFetch sees this load; the list is saved once
         * before loadLevelInfoSync reads from CircleItemDBRes for each item and saved again after
         * levelInfo has been filled in.
         */
        override fun saveCallResult(data: List<CircleItem>) {
            circleOrRoleCache = TimeRelatedCache(data, System.currentTimeMillis())
            CircleItemDBRes.saveCircleItemSync(data)
            // 遍历每一个circle，然后遍历其层级信息拼接名称
            data.forEach { item ->
                val parList = CircleItemDBRes.loadLevelInfoSync(item)
                var levelInfo = ""
                // Each name is put in front of the text built so far, so the result reverses
                // parList order: names "A" then "B" give "B-A-" before trimming.
                parList.forEach {
                    levelInfo = it.proName + "-" + levelInfo
                }
                // Removes the trailing hyphen left by the loop; hyphens at the outer ends of the
                // names themselves are removed too.
                levelInfo = levelInfo.trim('-')
                item.levelInfo = levelInfo
            }
            CircleItemDBRes.saveCircleItemSync(data)
        }

    }

    /**
     * 此类用于请求"SearchOA_CirclePlusProject"列表
     */
    private class LoadRoleList(userId: String) : ChenNetWorkResource() {

        /**
         * Fills the base class's request data with the user id, empty state and code filters, and
         * typeSub "0002", the same type code that searchRole passes to the database.
         */
        init {
            data.putAll(mapOf(
                "userId" to userId,
                "state" to "",
                "code" to "",
                "typeSub" to "0002"
            ))
        }

        /**
         * The response body of this request is parsed in getRoleListByUserId, not here.
         */
        override fun getOpType(): String {
            return "SearchOA_CirclePlusProject"
        }
    }

    /**
     * requestParams sends this object after a JSON round trip, treating a startTime, endTime or
     * situation of zero or below as unset.
     */
    data class MeetingOutPutInfo (
        /** 成果主键*/
        @field:JSONField(name = "sId") var meetingId: String = "",
        /** 会议议程主键*/
        @JSONField(name = "agendaId") var agendaId: String = "",
        /** 成果类型*/
        @field:JSONField(name = "typeSub") var outType: String = "",
        /** 关联责任*/
        @field:JSONField(name = "pCode") var roleCode: String = "",
        /** 任务内容*/
        @JSONField(name = "mission") var mission: String = "",
        /** 名称*/
        @JSONField(name = "proName") var proName: String = "",
        /** 成果描述*/
        @field:JSONField(name = "describe") var description: String = "",
        /** 起始时间*/
        @field:JSONField(name = "startDate") var startTime: Long = 0,
        /** 终止时间*/
        @field:JSONField(name = "endDate") var endTime: Long = 0,
        /** 任务情况*/
        @JSONField(name = "situation") var situation: Int = 0,
        /** 状态*/
        @JSONField(name = "state") var state: Int = 0,
        /** 关联责任人列表*/
        @field:JSONField(name = "uId") var userNameList: List<String> = emptyList(),
        /** 创建人*/
        @JSONField(name = "createMan") var createMan: String = "",
        /** 备注*/
        @JSONField(name = "remark") var remark: String = ""
    )

    /**
     * 此类用于请求"SaveOA_CirclePlusSubMeetingOutPut"
     */
    private class SaveMeetingOutPut(private val outPutInfo: MeetingOutPutInfo) : ErpNetworkResource<MeetingOutPutInfo>(){

        /**
         * 只读取返回的Code, 成功时parse出来的MeetingOutPut就是参数里的outPutInfo
         */
        override fun parseBody(responseBody: String?): ApiResponse<MeetingOutPutInfo> {
            // Only Code is read; on 200 the data is the same outPutInfo that was sent, otherwise
            // it is null while the server code and message are passed on.
            return if (responseBody == null) ApiResponse.error(-1, "response body is null", responseBody, null)
            else {
                val jsonObject = JSON.parseObject(responseBody)
                val code = jsonObject.getInteger("Code")
                val message = jsonObject.getString("Message")
                val resultObj = if (code != null && code == 200) outPutInfo else null
                ApiResponse(code, message, responseBody, resultObj)
            }
        }

        override fun urlBuilder(): HttpUrl.Builder {
            return super.urlBuilder()
                .addPathSegment("CirclePlusService.ashx")
        }

        override fun requestParams(): Map<String, String> {
            val queryParams = LinkedHashMap<String, Any?>()
            // The JSON round trip turns the object into a key map; entries are then copied in
            // iteration order, dropping startDate or endDate when the matching time is 0 or
            // negative and situation when it is 0 or negative.
            val initMap = JSON.parseObject(JSON.toJSONString(outPutInfo)).toMap()
            // 要求属性有值
            initMap.forEach { (t, u) ->
                if (t == "startDate" && outPutInfo.startTime <= 0) return@forEach
                if (t == "endDate" && outPutInfo.endTime <= 0) return@forEach
                if (t == "situation" && outPutInfo.situation <= 0) return@forEach
                queryParams[t] = u
            }
            val opDataMap = HashMap<String, Any>()
            opDataMap["OpType"] = OP_SAVE_MEETING_OUT_PUT
            opDataMap["Data"] = JSON.toJSON(queryParams)
            return mapOf("params" to JSON.toJSONString(opDataMap))
        }

        /**
         * Returns code 200 with no data, and saveCallResult stores nothing, so a saved output
         * exists only in the returned LiveData.
         */
        override fun loadFromCache(): ApiResponse<MeetingOutPutInfo> {
            return ApiResponse(200, "")
        }

        override fun saveCallResult(data: MeetingOutPutInfo) {

        }

    }

    companion object {

        private const val OP_SAVE_CIRCLE_ITEM = "SaveOA_CirclePlus"
        private const val OP_SAVE_MEETING_OUT_PUT = "SaveOA_CirclePlusSubMeetingOutPut"
        private const val OP_SEARCH_OA_CIRCLE_PLUS_FOR_ALL = "SearchOA_CirclePlusForAll"
        private const val OP_SEARCH_OA_CIRCLE_OR_ROLE_DUTY = "SearchOA_CirclePlusChildsInfo"
        private const val OP_SEARCH_ROLE_USER_LIST = "SearchOA_CirclePlusUser"
        private const val OP_UPDATE_CIRCLE_PROPERTY = "PatchOA_CirclePlus"
        /**
         * 600000 milliseconds, the cache lifetime checked by shouldFetch.
         */
        private const val TEN_MINUTES = 10 * 60 * 1000

        /** 用于缓存圈层或责任及其加载时间*/
        private var circleOrRoleCache: TimeRelatedCache<List<CircleItem>>? = null

        // 保存会议成果
        fun saveMeetingOut(outPutInfo: MeetingOutPutInfo): LiveData<ApiResponse<MeetingOutPutInfo>> {
            // Each call builds a new request, so repeated saves send repeated requests.
            return SaveMeetingOutPut(outPutInfo).asLiveData
        }

        /** 获取用户的责任列表*/
        fun getRoleListByUserId(userId: String) : LiveData<RepoResult<List<CircleOrRole>>> {
            // The remote source is removed at the first value whose code is not Integer.MIN_VALUE,
            // so exactly one RepoResult is posted per call.
            val res = MediatorLiveData<RepoResult<List<CircleOrRole>>>()
            val sourceFromRemote: LiveData<ApiResponse<String>> = LoadRoleList(userId).asLiveData
            res.addSource(sourceFromRemote) {
                if (it != null && it.code == Integer.MIN_VALUE) return@addSource
                res.removeSource(sourceFromRemote)
                val result: RepoResult<List<CircleOrRole>> = if (it != null && it.isSuccess) {
                    val roleCodeList = ArrayList<CircleOrRole>()
                    // The response data is a JSON string whose Rows are parents with ProName and a
                    // Sub string of children; parents with an empty Sub are skipped, every child
                    // gets its parent's ProName as pName, and missing or empty Rows give an empty
                    // list.
                    val resultData = JSON.parseObject(it.data).getJSONArray("Rows")
                    // 遍历整个resultData
                    if (resultData != null && resultData.size > 0) {
                        for (i in 0 until resultData.size) {
                            val jsonObj = resultData.getJSONObject(i)
                            val proName = jsonObj.getString("ProName")
                            val subJsonStr = jsonObj.getString("Sub")
                            if (TextUtils.isEmpty(subJsonStr)) continue
                            // 解析子项, 并记录上级名称
                            val jsonArr = JSON.parseArray(subJsonStr, CircleOrRole::class.java)
                            jsonArr.forEach { role ->
                                role.pName = proName
                            }
                            roleCodeList += jsonArr
                        }
                    }
                    // Success is reported as code 0; failure keeps the server code and message, or
                    // uses -1 when no response arrived.
                    RepoResult(0, it.message, roleCodeList)
                } else RepoResult(it?.code ?: -1, it?.message)
                res.value = result
            }
            return res
        }

        /**
         * 根据key去数据库中寻找圈层
         */
        fun searchCircle(key: String) : LiveData<List<CircleItemDetail>> {
            // Type "0001" is passed for circles here and "0002" for roles in searchRole, the same
            // two type codes used by the direct-child searches.
            return searchCircleItem("0001", key)
        }

        /**
         * 根据key去数据库中寻找Role
         */
        fun searchRole(key: String) : LiveData<List<CircleItemDetail>> {
            return searchCircleItem("0002", key)
        }

        /** 根据圈层的Code值去搜索拥有此圈层Code的责任*/
        fun searchCircleDirectRoleList(circleCode: String) : LiveData<List<CircleItemDetail>> {
            return searchCircleDirectItemList("0002", circleCode)
        }

        /** 根据圈层的Code值去搜索拥有此圈层Code的圈层*/
        fun searchCircleDirectCircleList(circleCode: String) : LiveData<List<CircleItemDetail>> {
            return searchCircleDirectItemList("0001", circleCode)
        }

        /** 查询类型为3的特殊角色人数*/
        fun searchSecCount(): LiveData<SearchCount> {
            // The three count functions differ only in the type number 3, 2 or 1 passed to the
            // database count.
            return searchSpecialRoleUserCount(3)
        }

        /** 查询类型为2的特殊角色人数*/
        fun searchHostCount(): LiveData<SearchCount> {
            return searchSpecialRoleUserCount(2)
        }

        /** 查询类型为1的特殊角色人数*/
        fun searchManagerCount(): LiveData<SearchCount> {
            return searchSpecialRoleUserCount(1)
        }

        /** 从数据库中拿到直接下级圈层或责任的条目*/
        private fun searchCircleDirectItemList(type: String, circleCode: String) : LiveData<List<CircleItemDetail>> {
            // The database is queried after updateRemote settles, whether it succeeded or failed;
            // the database source is removed after its first value, so later table changes do not
            // reach this LiveData.
            val res = MediatorLiveData<List<CircleItemDetail>>()
            val sourceFromRemote = updateRemote()
            res.addSource(sourceFromRemote) {
                if (it != null && it.code == Integer.MIN_VALUE) return@addSource
                res.removeSource(sourceFromRemote)
                val fromDb = CircleItemDBRes.searchCircleDirectItem(type, circleCode)
                res.addSource(fromDb) { list ->
                    res.removeSource(fromDb)
                    res.value = list
                }
            }
            return res
        }

        /** 根据传进来的类型, 去数据库中统计特殊角色的人数*/
        private fun searchSpecialRoleUserCount(type: Int): LiveData<SearchCount> {
            // Same wait-then-read sequence as searchCircleDirectItemList, delivering one count.
            val res = MediatorLiveData<SearchCount>()
            val sourceFromRemote = updateRemote()
            res.addSource(sourceFromRemote) {
                if (it != null && it.code == Integer.MIN_VALUE) return@addSource
                res.removeSource(sourceFromRemote)
                val fromDb = CircleItemDBRes.searchSpecialRoleUserCount(type)
                res.addSource(fromDb) { count ->
                    res.removeSource(fromDb)
                    res.value = count
                }
            }
            return res
        }

        /**
         * Same wait-then-read sequence, matching items by type and key.
         */
        private fun searchCircleItem(type:String, key: String) : LiveData<List<CircleItemDetail>> {
            val res = MediatorLiveData<List<CircleItemDetail>>()
            val sourceFromRemote = updateRemote()
            res.addSource(sourceFromRemote) {
                if (it != null && it.code == Integer.MIN_VALUE) return@addSource
                res.removeSource(sourceFromRemote)
                val fromDb = CircleItemDBRes.searchCircleItem(type, key)
                res.addSource(fromDb) { list ->
                    res.removeSource(fromDb)
                    res.value = list
                }
            }
            return res
        }

        /**
         * Any first value from loadAllUser, error or not, starts the circle load; each call
         * creates a new LoadCircleList, whose shouldFetch uses the shared cache time to choose
         * between network and cache.
         */
        private fun updateRemote() : LiveData<ApiResponse<List<CircleItem>>> {
            val res = MediatorLiveData<ApiResponse<List<CircleItem>>>()
            val firstRes = UserRepository.loadAllUser()
            res.addSource(firstRes) {
                res.removeSource(firstRes)
                val sourceFromRemote = LoadCircleList().asLiveData
                res.addSource(sourceFromRemote) { response ->
                    if (response != null && response.code == Integer.MIN_VALUE) return@addSource
                    res.removeSource(sourceFromRemote)
                    res.value = response
                }
            }
            return res
        }

        /**
         * Kept in the companion, so one cached list and its millisecond timestamp are shared by
         * every LoadCircleList for the life of the process.
         */
        private data class TimeRelatedCache<T> (val cacheData: T, val lastLoadTime: Long)

    }

}
