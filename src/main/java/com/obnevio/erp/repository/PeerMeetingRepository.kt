/*
 * Wraps each server operation of a circle meeting's peer-evaluation flow as a call that returns
 * LiveData. Each public method creates one private ChenNetWorkResource subclass. That subclass's
 * init block fills the request map `data`, and its getOpType names the server operation. The
 * method then passes parse a lambda that turns the JSON result string into the payload of a
 * RepoResult. Every update and save call except savePeerEvaluation passes an empty lambda, so its
 * payload is Unit. searchPeerEvaluationScoreUserByMId skips parse: it observes asLiveData through
 * a MediatorLiveData and builds its list items on the client. The repository holds no fields, so
 * calls do not depend on each other's order.
 */
package com.obnevio.erp.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.alibaba.fastjson.JSON
import com.obnevio.erp.App
import com.obnevio.erp.datasource.ChenNetWorkResource
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.ui.circle.meeting.CircleMeetingModel
import com.obnevio.erp.ui.circle.meeting.capacity.CapacityModel
import com.obnevio.erp.ui.circle.meeting.evaluation.AssessmentModel
import com.obnevio.erp.ui.circle.meeting.evaluation.EvaluationMemberModel
import com.obnevio.erp.ui.circle.meeting.evaluation.EvaluationModel
import com.yx.common.vo.UserInfo
import org.json.JSONArray
import org.json.JSONObject

class PeerMeetingRepository {


    /**
     * Paged search by code; fastjson maps the whole result string, which must be a JSON array,
     * onto CircleMeetingModel items.
     */
    fun searchEvaluationByUserId(code: String, pageIndex: Int, pageSize: Int): LiveData<RepoResult<List<CircleMeetingModel>>> {

        return EvaluationByUserId(code, pageIndex, pageSize).parse { jsonResult ->
            JSON.parseArray(jsonResult, CircleMeetingModel::class.java)
        }
    }


    /**
     * Overload that adds a "Type" filter; it calls the same server operation as the overload above
     * and differs only by that extra key.
     */
    fun searchEvaluationByUserId(code: String, type: Int, pageIndex: Int, pageSize: Int): LiveData<RepoResult<List<CircleMeetingModel>>> {

        return EvaluationByUserIdType(code, type, pageIndex, pageSize).parse { jsonResult ->
            JSON.parseArray(jsonResult, CircleMeetingModel::class.java)
        }
    }


    /**
     * The meeting id goes out under the key "MId"; the result array maps onto
     * EvaluationMemberModel items.
     */
    fun searchPeerEvaluationByMId(meetingId: Int): LiveData<RepoResult<List<EvaluationMemberModel>>> {

        return SearchPeerEvaluationByMId(meetingId).parse { jsonResult ->
            JSON.parseArray(jsonResult, EvaluationMemberModel::class.java)
        }
    }


    /**
     * The server's reply is read back as a single EvaluationModel, which is null when the result
     * holds no object.
     */
    fun savePeerEvaluation(model: EvaluationModel): LiveData<RepoResult<EvaluationModel?>> {

        return SavePeerEvaluation(model).parse { jsonResult ->
            JSON.parseObject(jsonResult, EvaluationModel::class.java)
        }
    }


    /**
     * The lambda is empty, so a caller learns only whether the update went through, not any
     * returned data.
     */
    fun updatePeerEvaluation(model: EvaluationModel): LiveData<RepoResult<Any?>> {

        return UpdatePeerEvaluation(model).parse { jsonResult ->

        }
    }


    /**
     * The default userId is read from UserInfo.current at each call, so it follows the user logged
     * in at that moment. The result is a pair with the self evaluation first and the feedback
     * second. For example, {"SelfEvalu":[a,b],"Feedback":[]} gives (a, null). A result that cannot
     * be parsed at all gives (null, null).
     */
    fun searchPeerEvaluationDetailByMId(dataId: Int, userId: String = UserInfo.current(App.getInstance()).userCode): LiveData<RepoResult<Pair<EvaluationModel?, EvaluationModel?>>> {

        return SearchPeerEvaluationDetailByMId(dataId, userId).parse { jsonResult ->
            var model: EvaluationModel? = null
            var selfModel: EvaluationModel? = null
            try {
                val json = JSON.parseObject(jsonResult)
                // "SelfEvalu" holds a JSON array in string form; only its first element is kept,
                // and extra elements are dropped.
                val selfArray = JSON.parseArray(json.getString("SelfEvalu"), EvaluationModel::class.java)
                if (!selfArray.isNullOrEmpty()) {
                    selfModel = selfArray.first()
                }
                // This inner try keeps a readable self evaluation when "Feedback" is missing or
                // malformed; without it, one bad field would null both halves of the pair.
                try {
                    val array = JSON.parseArray(json.getString("Feedback"), EvaluationModel::class.java)
                    if (!array.isNullOrEmpty()) {
                        model = array.first()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Kotlin `to` builds the Pair, so the order here fixes which half callers read as
            // first.
            selfModel to model
        }
    }


    /**
     * Only the server's success or failure matters; the list is serialized into "DataList" by
     * SavePeerEvaluationEstimate.
     */
    fun savePeerEvaluationEstimate(list: List<AssessmentModel>): LiveData<RepoResult<Any?>> {

        return SavePeerEvaluationEstimate(list).parse { jsonResult ->

        }
    }


    /**
     * Same as the save call, but each item also carries its id, so the server can match existing
     * rows.
     */
    fun updatePeerEvaluationEstimate(list: List<AssessmentModel>): LiveData<RepoResult<Any?>> {

        return UpdatePeerEvaluationEstimate(list).parse { jsonResult ->

        }
    }


    /**
     * The report comes back as the raw JSON string; the caller must parse it.
     */
    fun searchPeerEvaluationReportByUserId(meetingId: Int, userId: String?): LiveData<RepoResult<String>> {
        return SearchPeerEvaluationReportByUserId(meetingId, userId).parse { jsonResult ->
            jsonResult
        }
    }


    /**
     * Passes the raw string through unchanged; type and meetingId travel as "Type" and "MId".
     */
    fun searchPeerEvaluationEstimateReportByMId(type: Int, meetingId: Int): LiveData<RepoResult<String>> {
        return SearchPeerEvaluationEstimateReportByMId(type, meetingId).parse { jsonResult ->
            jsonResult
        }
    }


    fun searchPeerEvaluationEstimateReportAll(meetingId: Int): LiveData<RepoResult<String?>> {
        return SearchPeerEvaluationEstimateReportAll(meetingId).parse { jsonResult ->
            jsonResult
        }
    }

    // SearchMeeting
    fun searchMeeting(id: Int): LiveData<RepoResult<String?>> {
        // Returns the first element of "Rows" as a string. It returns an empty string when "Rows"
        // is missing or empty, so callers can test for emptiness rather than null.
        return SearchMeeting(id).parse { jsonResult ->
            val rows = JSON.parseObject(jsonResult).getJSONArray("Rows")
            if (rows != null && rows.size > 0) rows.getString(0) else ""
        }
    }

    fun searchPeerEvaluationCheckByMId(dataId: Int): LiveData<RepoResult<String?>> {
        // Only the "Message" field of the reply object is surfaced; everything else is dropped.
        return SearchPeerEvaluationCheckByMId(dataId).parse { jsonResult ->
            JSON.parseObject(jsonResult).getString("Message")
        }
    }

    /**
     *更新“互评完成”标志
     */
    fun updatePeerEvaluationByMId(dataId: Int): LiveData<RepoResult<Any?>> {
        // Sends only the meeting id under "MId"; the payload is Unit.
        return UpdatePeerEvaluationByMId(dataId).parse {

        }
    }

    /**
     * 评估打分阶段结束
     */
    fun saveMeetingState(dataId: Int): LiveData<RepoResult<Any?>> {
        // Sends the id with a fixed "State" of 3 to the SaveOA_MeetingState operation.
        return SaveMeetingState(dataId).parse {

        }
    }


    /**
     * The result is read as a JSON array of AssessmentModel, keyed by "DataId" on the request
     * side.
     */
    fun searchPeerEvaluationEstimateByMId(dataId: Int): LiveData<RepoResult<List<AssessmentModel>>> {
        return SearchPeerEvaluationEstimateByMId(dataId).parse {
            JSON.parseArray(it, AssessmentModel::class.java)
        }
    }

    fun updatePeerEvaluationScoreEndByMId(id: Int): LiveData<RepoResult<Any?>> {
        // Sends the id as "MId"; there is no payload.
        return UpdatePeerEvaluationScoreEndByMId(id).parse {

        }
    }

    /**
     * SearchOA_CirclePlusPeerEvaluationEstimateScore
     */
    fun searchPeerEvaluationEstimateScore(id: Int): LiveData<RepoResult<Int>> {
        // Reads "Score" from the first element of "Rows" and falls back to 100 when the reply
        // object is null or "Rows" is missing or empty. For example, {"Rows":[{"Score":80}]} gives
        // 80 and {"Rows":[]} gives 100. A row with no "Score" gives 0, because fastjson's
        // getIntValue returns 0 for an absent key.
        return SearchPeerEvaluationEstimateScore(id).parse {
            JSON.parseObject(it)?.getJSONArray("Rows")?.let { rows ->
                if (rows.size > 0)
                    rows.getJSONObject(0).getIntValue("Score")
                else 100
            } ?: 100
        }
    }

    /**
     * SearchOA_CirclePlusPeerEvaluationMoneyReportByMId
     */
    fun searchPeerEvaluationMoneyReportByMId(id: Int): LiveData<RepoResult<String>> {
        // Raw pass-through; the request asks for one page of up to 10000 rows.
        return SearchPeerEvaluationMoneyReportByMId(id).parse {
            it
        }
    }

    /**
     * UpdateOA_CirclePlusPeerEvaluationEstimateState
     */
    fun endPeerEvaluationScore(id: Int): LiveData<RepoResult<Any?>> {
        // Despite the method's name, the operation sent is
        // UpdateOA_CirclePlusPeerEvaluationEstimateState, with the id as "MId".
        return EndPeerEvaluationScore(id).parse {
        }
    }

    /**
     * UpdateOA_CirclePlusPeerEvaluationScoreM
     */
    fun updatePeerEvaluationScoreM(id: Int, targetId: String, score: Int): LiveData<RepoResult<Any?>> {
        // Updates one score for one target; the id goes out under "Id", not "MId".
        return UpdatePeerEvaluationScoreM(id, targetId, score).parse {
        }
    }


    /**
     * SearchOA_CirclePlusPeerEvaluationScoreReport
     */
    fun searchPeerEvaluationScoreReport(id: Int, type: Int): LiveData<RepoResult<String>> {
        // Raw report string for the given meeting id and type.
        return SearchPeerEvaluationScoreReport(id, type).parse {
            it
        }
    }

    /**
     * UpdateOA_CirclePlusPeerEvaluationScore
     */
    fun updatePeerEvaluationScore(list: List<CapacityModel>): LiveData<RepoResult<Any?>> {
        // Each CapacityModel in the list is sent with its own Id, so rows already stored are
        // changed in place.
        return UpdatePeerEvaluationScore(list).parse {

        }
    }

    /**
     * SaveOA_CirclePlusPeerEvaluationScore
     */
    fun savePeerEvaluationScore(id: Int, type: Int, list: List<CapacityModel>): LiveData<RepoResult<Any?>> {
        // Creates new score rows: each item carries only TargetId and Score, and the meeting id
        // and type are sent once at the top level.
        return SavePeerEvaluationScore(id, type, list).parse {

        }
    }


    /**
     * SearchOA_CirclePlusPeerEvaluationScoreByMId
     */
    fun searchEvaluationScoreByMId(id: Int, type: Int): LiveData<RepoResult<String>> {
        return SearchPeerEvaluationScoreByMId(id, type).parse {
            // Returns the reply's "Message" field; org.json's optString gives an empty string when
            // the key is absent.
            JSONObject(it).optString("Message") ?: ""
        }
    }

    /**
     * SearchOA_CirclePlusPeerEvaluationScoreListByUserId
     */
    fun searchPeerEvaluationScoreList(id: Int, type: Int): LiveData<RepoResult<List<CapacityModel>>> {
        // Parses the score list, then fills each item's targetInfo from the local database by
        // targetId. This lookup runs inside the parse lambda, once per row, so a long list means
        // as many database reads.
        return SearchPeerEvaluationScoreList(id, type).parse {
            val list = JSON.parseArray(it, CapacityModel::class.java)
            for (model in list)
                model.targetInfo = DBHelper.instance().getUserInfo(model.targetId)
            list
        }
    }

    /**
     * SearchOA_CirclePlusPeerEvaluationScoreUserByMId
     */
    fun searchPeerEvaluationScoreUserByMId(id: Int, type: Int): LiveData<RepoResult<List<CapacityModel>>> {
        // Uses a MediatorLiveData so the raw response can be turned into CapacityModel items built
        // by hand instead of through parse.
        val liveData = MediatorLiveData<RepoResult<List<CapacityModel>>>()
        val response = SearchPeerEvaluationScoreUserByMId(id, type).asLiveData
        liveData.addSource(response) {
            // Emissions whose code is Int.MIN_VALUE are skipped. The first other emission removes
            // the source, so the mediator publishes exactly one final value.
            if (it == null || it?.code != Int.MIN_VALUE) {
                liveData.removeSource(response)
                val modelList = arrayListOf<CapacityModel>()
                // On success, each element of the data array becomes a fresh CapacityModel. Its
                // target user comes from "UserId", "HeadPic" and "UserName", and its score starts
                // at 0.
                liveData.value = if (it?.isSuccess == true) {
                    JSONArray(it?.data).apply {
                        for (index in 0 until length()) {
                            val obj = this.optJSONObject(index)
                            val item = CapacityModel()
                            val target = UserContact()
                            target.userId = obj.optString("UserId")
                            target.headPic = obj.optString("HeadPic") ?: ""
                            target.cName = obj.optString("UserName")
                            item.targetInfo = target
                            item.targetId = target.userId
                            // The timestamp is in seconds, and createTs equals lastModTs. For
                            // example, 12345678 ms becomes 12345.
                            item.lastModTs = System.currentTimeMillis() / 1000
                            item.createTs = item.lastModTs
                            item.score = 0
                            modelList.add(item)
                        }
                    }
                    // A success is re-wrapped with code 0 and the server message; a failure gets
                    // code -1 and an empty list, so callers always receive a non-null list.
                    RepoResult(0, it?.message, modelList.toList())
                } else {
                    RepoResult(-1, it?.message, modelList.toList())
                }
            }
        }
        return liveData
    }


    /**
     * 获取评估成功详情
     * SearchOA_CirclePlusPeerEvaluationScoreReportForAssign
     */
    fun searchPeerEvaluationScoreReportForAssign(id: Int): LiveData<RepoResult<String?>> {
        // Raw report string; its request fixes "Type" at 3.
        return SearchPeerEvaluationScoreReportForAssign(id).parse {
            it
        }
    }

    /**
     * 查询评论
     * SearchOA_CirclePlusPeerEvaluationScoreByMIdForAssign
     */
    fun searchPeerEvaluationScoreByMIdForAssign(id: Int): LiveData<RepoResult<String>> {
        // Returns the "Message" field, or an empty string when it is absent.
        return SearchPeerEvaluationScoreByMIdForAssign(id).parse {
            JSONObject(it).optString("Message") ?: ""
        }
    }


    /**
     * 结束互评
     */
    fun updateMeetPeerStateByMId(id: Int): LiveData<RepoResult<Any?>> {
        // The payload is Unit; the request sets "PeerState" to 1 for the given meeting.
        return UpdateMeetPeerStateByMId(id).parse {

        }
    }


    /**
     * Request for UpdateMeetPeerStateByMId: the meeting id as "MId" plus a constant "PeerState" of
     * 1.
     */
    private class UpdateMeetPeerStateByMId(id: Int) : ChenNetWorkResource() {

        init {
            data.put("MId", id)
            data.put("PeerState", 1)
        }

        override fun getOpType(): String = "UpdateOA_CirclePlusMeetPeerStateByMId"
    }

    private class SearchPeerEvaluationScoreReportForAssign(id: Int) : ChenNetWorkResource() {

        init {
            data.put("MId", id)
            // The type is constant here, unlike SearchPeerEvaluationScoreReport, which takes it
            // from the caller.
            data.put("Type", 3)
        }

        override fun getOpType(): String = "SearchOA_CirclePlusPeerEvaluationScoreReportForAssign"
    }


    private class SearchPeerEvaluationScoreByMIdForAssign(id: Int) : ChenNetWorkResource() {

        init {
            data.put("MId", id)
        }

        override fun getOpType(): String = "SearchOA_CirclePlusPeerEvaluationScoreByMIdForAssign"
    }


    private class UpdatePeerEvaluationScoreEndByMId(id: Int) : ChenNetWorkResource() {

        init {
            data.put("MId", id)
        }

        override fun getOpType(): String = "UpdateOA_CirclePlusPeerEvaluationScoreEndByMId"
    }


    private class SearchPeerEvaluationEstimateScore(number: Int) : ChenNetWorkResource() {

        init {
            // The caller's id is sent under the key "Number" rather than "MId".
            data["Number"] = number
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationEstimateScore"
        }
    }

    private class SearchPeerEvaluationMoneyReportByMId(id: Int) : ChenNetWorkResource() {

        init {
            data.put("MId", id)
            // Page 1 with a page size of 10000 asks for the whole report in one request.
            data.put("PageIndex", 1)
            data.put("PageSize", 10000)
        }

        override fun getOpType(): String = "SearchOA_CirclePlusPeerEvaluationMoneyReportByMId"
    }


    private class EndPeerEvaluationScore(id: Int) : ChenNetWorkResource() {

        init {
            data.put("MId", id)
        }

        override fun getOpType(): String {
            return "UpdateOA_CirclePlusPeerEvaluationEstimateState"
        }
    }


    private class UpdatePeerEvaluationScoreM(id: Int, targetId: String, score: Int) : ChenNetWorkResource() {

        init {
            // Keys one row by "Id", with its target and new score.
            data.put("Id", id)
            data.put("TargetId", targetId)
            data.put("Score", score)
        }

        override fun getOpType(): String {
            return "UpdateOA_CirclePlusPeerEvaluationScoreM"
        }
    }

    private class SearchPeerEvaluationScoreReport(id: Int, type: Int) : ChenNetWorkResource() {

        init {
            data.put("MId", id)
            data.put("Type", type)
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationScoreReport"
        }
    }


    private class UpdatePeerEvaluationScore(list: List<CapacityModel>) : ChenNetWorkResource() {

        init {
            // Builds "DataList" as an org.json array with one object per model; an empty list
            // sends an empty array.
            val array = JSONArray()
            for (model in list) {
                array.put(JSONObject().apply {
                    put("Id", model.id)
                    put("TargetId", model.targetId)
                    put("Score", model.score)
                })
            }
            data["DataList"] = array
        }

        override fun getOpType(): String {
            return "UpdateOA_CirclePlusPeerEvaluationScore"
        }
    }


    private class SavePeerEvaluationScore(id: Int, type: Int, list: List<CapacityModel>) : ChenNetWorkResource() {

        init {
            // No "Id" per item here, which is what separates this save from
            // UpdatePeerEvaluationScore.
            val array = JSONArray()
            for (model in list) {
                array.put(JSONObject().apply {
                    put("TargetId", model.targetId)
                    put("Score", model.score)
                })
            }
            data.put("MId", id)
            data.put("Type", type)
            data.put("DataList", array)
        }

        override fun getOpType(): String {
            return "SaveOA_CirclePlusPeerEvaluationScore"
        }
    }


    private class SearchPeerEvaluationScoreByMId(id: Int, type: Int) : ChenNetWorkResource() {

        init {
            // Puts "Type" and "MId" into the request; the insertion order does not change the keys
            // sent.
            data.put("Type", type)
            data.put("MId", id)
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationScoreByMId"
        }
    }

    private class SearchPeerEvaluationScoreUserByMId(id: Int, type: Int) : ChenNetWorkResource() {

        init {
            // Same keys as SearchPeerEvaluationScoreByMId but a different operation, whose reply
            // is a user array rather than an object with "Message".
            data.put("Type", type)
            data.put("MId", id)
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationScoreUserByMId"
        }
    }


    private class SearchPeerEvaluationScoreList(id: Int, type: Int) : ChenNetWorkResource() {

        init {
            // Sends the same "Type" and "MId" pair as the user search, for the operation that
            // returns per-target score rows.
            data.put("Type", type)
            data.put("MId", id)
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationScoreListByUserId"
        }
    }

    private class UpdatePeerEvaluation(model: EvaluationModel) : ChenNetWorkResource() {

        init {
            // Carries "Id" on top of every field SavePeerEvaluation sends, so the server can
            // update the existing record.
            data["Id"] = model.id
            data["SelfEvaluateId"] = model.selfEvaluateId
            data["CircleId"] = model.circleId
            data["MeetingId"] = model.meetingId
            data["Reflection"] = model.reflection
            data["Experience"] = model.experience
            data["NextPlan"] = model.nextPlan
            data["Support"] = model.support
            data["IsPublic"] = model.isPublic

        }

        override fun getOpType(): String {
            return "UpdateOA_CirclePlusPeerEvaluation"
        }
    }

    private class SavePeerEvaluationEstimate(list: List<AssessmentModel>) : ChenNetWorkResource() {
        init {
            // Each assessment item is sent with its meeting, user and three scores, and without an
            // id, because this creates new rows.
            val array = JSONArray()
            for (model in list) {
                array.put(JSONObject().apply {
                    put("MeetingId", model.meetingId)
                    put("UserId", model.userId)
                    put("ProductScore", model.productScore)
                    put("ContribScore", model.contribScore)
                    put("MissionScore", model.missionScore)
                })
            }
            data["DataList"] = array
        }

        override fun getOpType(): String {
            return "SaveOA_CirclePlusPeerEvaluationEstimate"
        }
    }

    private class UpdatePeerEvaluationEstimate(list: List<AssessmentModel>) : ChenNetWorkResource() {
        init {
            val array = JSONArray()
            for (model in list) {
                array.put(JSONObject().apply {
                    // The id key here is lowercase "id", while the other keys are capitalized.
                    put("id", model.id)
                    put("MeetingId", model.meetingId)
                    put("UserId", model.userId)
                    put("ProductScore", model.productScore)
                    put("ContribScore", model.contribScore)
                    put("MissionScore", model.missionScore)
                })
            }
            data["DataList"] = array
        }

        override fun getOpType(): String {
            return "UpdateOA_CirclePlusPeerEvaluationEstimate"
        }
    }


    private class SearchPeerEvaluationReportByUserId(meetingId: Int, userId: String?) : ChenNetWorkResource() {

        init {
            data.put("MId", meetingId)
            // userId may be null and is put into the map as it is.
            data.put("UserId", userId)
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationReportByUserId"
        }
    }

    private class SearchPeerEvaluationEstimateReportByMId(type: Int, meetingId: Int) : ChenNetWorkResource() {

        init {
            // Type and meeting id drive this estimate report query.
            data.put("Type", type)
            data.put("MId", meetingId)
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationEstimateReportByMId"
        }
    }


    private class SearchPeerEvaluationEstimateReportAll(meetingId: Int) : ChenNetWorkResource() {

        init {
            // Only the meeting id is sent; the reply covers the whole meeting.
            data.put("MId", meetingId)
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationEstimateReportAll"
        }
    }

    // SearchMeeting
    private class SearchMeeting(id: Int) : ChenNetWorkResource() {

        init {
            // This operation takes a lowercase "id" key, unlike the "MId" used by the
            // peer-evaluation operations.
            data.put("id", id)
        }

        override fun getOpType(): String {
            return "SearchOA_Meeting"
        }
    }


    private class SearchPeerEvaluationCheckByMId(dataId: Int) : ChenNetWorkResource() {

        init {
            // Keyed by "DataId" rather than "MId".
            data.put("DataId", dataId)
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationCheckByMId"
        }
    }

    private class SaveMeetingState(dataId: Int) : ChenNetWorkResource() {

        init {
            // Sends the record id with a constant "State" of 3.
            data["Id"] = dataId
            data["State"] = 3
        }

        override fun getOpType(): String {
            return "SaveOA_MeetingState"
        }
    }

    private class UpdatePeerEvaluationByMId(dataId: Int) : ChenNetWorkResource() {

        init {
            // The meeting id goes out as "MId" with no other fields.
            data["MId"] = dataId
        }

        override fun getOpType(): String {
            return "UpdateOA_PeerEvaluationByMId"
        }
    }

    private class SearchPeerEvaluationEstimateByMId(dataId: Int) : ChenNetWorkResource() {

        init {
            // Keyed by "DataId", the same as the detail and check queries.
            data["DataId"] = dataId
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationEstimateByMId"
        }
    }

    private class SearchPeerEvaluationDetailByMId(dataId: Int, userId: String) : ChenNetWorkResource() {

        init {
            // Sends both the record id and the user whose evaluation is wanted.
            data["DataId"] = dataId
            data["UserId"] = userId
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationDetailByMId"
        }
    }


    private class SearchPeerEvaluationByMId(meetingId: Int) : ChenNetWorkResource() {

        init {
            // The meeting id goes out as "MId".
            data["MId"] = meetingId
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationByMId"
        }
    }

    private class SavePeerEvaluation(model: EvaluationModel) : ChenNetWorkResource() {

        init {
            // No "Id" is sent, so the server creates a new record; every other field matches
            // UpdatePeerEvaluation.
            data["SelfEvaluateId"] = model.selfEvaluateId
            data["CircleId"] = model.circleId
            data["MeetingId"] = model.meetingId
            data["Reflection"] = model.reflection
            data["Experience"] = model.experience
            data["NextPlan"] = model.nextPlan
            data["Support"] = model.support
            data["IsPublic"] = model.isPublic
        }

        override fun getOpType(): String {
            return "SaveOA_CirclePlusPeerEvaluation"
        }
    }


    private class EvaluationByUserId(code: String, pageIndex: Int, pageSize: Int) : ChenNetWorkResource() {

        init {
            // Paging starts from the caller's pageIndex; the code and paging values are sent as
            // they are.
            data["Code"] = code
            data["PageIndex"] = pageIndex
            data["PageSize"] = pageSize
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationByUserId"
        }
    }

    private class EvaluationByUserIdType(code: String, type: Int, pageIndex: Int, pageSize: Int) : ChenNetWorkResource() {

        init {
            data["Code"] = code
            // Adds "Type" to the same request shape as EvaluationByUserId, under the same
            // operation name.
            data["Type"] = type
            data["PageIndex"] = pageIndex
            data["PageSize"] = pageSize
        }

        override fun getOpType(): String {
            return "SearchOA_CirclePlusPeerEvaluationByUserId"
        }
    }

}
