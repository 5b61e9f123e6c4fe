/*
 * Builds request payloads for the circle, task, evaluation and meeting features, and sends each
 * one to the CirclePlusService.ashx endpoint through DataProvider.requestData, returning the
 * SvrRes it produces. Most functions go through the private params builder, where a lambda fills a
 * fresh HashMap that is wrapped in a JSONObject and passed with an operation name to
 * RequestUtil.createRequestParams2. Some functions pass a map or JSONObject built by the caller
 * straight through. searchMeeting and saveMeeting call DataProvider themselves with a Kotlin map.
 * Every request names its operation with one of the string constants, and the object keeps no
 * mutable state between calls.
 */
package com.obnevio.erp.ui.circle

import android.os.Bundle
import android.text.TextUtils
import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.circle.meeting.CircleMeetingModel
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * A singleton whose only properties are the constant operation names, so every function can be
 * called from anywhere without setup.
 */
object CircleHttpUtil {

    //--圈子系统
    const val OP_SEARCH_CIRCLE_INFO = "SearchOA_CirclePlusBelongToByUserId"
    const val OP_FIELD_LIST = "SearchOA_CirclePlusFieldByUserId"
    /**
     * loadTension, loadTarget and loadWorkList all use this operation and differ only in typeSub:
     * 0010, 0006 and 0012.
     */
    const val OP_TENSION_LIST = "SearchOA_CirclePlusWorkOtherByUserId"
    /**
     * Both loadRole overloads use this operation. The Bundle overload asks for typeSub "0001,0002"
     * and the String overload asks only for "0002".
     */
    const val OP_ROLE_LIST = "SearchOA_CirclePlus"
    const val OP_MATE_LIST = "SearchOA_CirclePlusPartners"
    const val OP_OTHER_LIST = "SearchOA_CirclePlusChildsInfo"
    /**
     * Shared by loadMission, which uses typeSub 0003, and loadInformation, which uses typeSub
     * 0014.
     */
    const val OP_MISSION_LIST = "SearchOA_CirclePlusWorkByUserId"
    const val OP_MY_TENSION = "SearchOA_CirclePlusTensionByUserId"
    const val OP_POINT_LIST = "SearchOA_PeerEvaluationUsersByMId"
    const val OP_SEARCH_MY_MISSION = "SearchOA_CirclePlusByUserId"
    const val OP_PROJECT_LIST = "SearchOA_CirclePlusProject"
    const val OP_DELETE_CIRCLE = "DeleteOA_CirclePlus"
    const val OP_COMPLETE_MISSION = "IsCompleteOA_CirclePlus"
    const val OP_SET_CIRCLE_MASTER = "UpdateOA_CircleManagement"
    const val OP_DELETE_USER = "DeleteOA_CirclePlusUser"
    const val OP_UPDATE_CIRCLE = "PatchOA_CirclePlus"
    /**
     * updateCircleMission writes this same string as a literal instead of using the constant, so
     * changing this value alone leaves that request unchanged.
     */
    const val OP_UPDATE_MISSION = "UpdateOA_CirclePlusTask"//修改子任务
    const val OP_SAVE_EVA_MEETING = "SaveOA_PeerEvaluationResult"
    const val OP_STOP_EVA_MEETING = "UpdateOA_PeerEvaluationByMId"
    const val OP_SET_MANAGER = "SaveOA_CirclePlusUser"
    const val OP_SEARCH_USER = "SearchOA_CirclePlusUser"
    const val OP_SEARCH_EVA_BY_ID = "SearchOA_PeerEvaluationById"
    const val OP_SAVE_EVA = "SaveOA_PeerEvaluation"
    const val OP_SEARCH_EVA_LIST = "SearchOA_PeerEvaluationByMId"
    const val OP_DELETE_FILE = "DeleteOA_CirclePlusFile"
    const val OP_SAVE_FILE = "SaveOA_CirclePlusFile"
    const val OP_MOVE_CIRCLE = "SaveOA_CirclePlusMove"
    const val OP_LABEL = "SaveOA_CirclePlusLabel"
    const val OP_SAVE_PROGRAM = "SaveOA_MeetingSubAndTension"
    const val OP_SEARCH_PROGRAM = "SearchOA_MeetingCirclePlusById"
    const val OP_SEARCH_MEETING_OUTPUT = "SearchOA_MeetingOut"
    const val OP_SEARCH_ALL_CIRCLE = "SearchOA_CirclePlusForAll"
    const val OP_SEARCH_EVALUATION_MEETING = "SearchOA_PeerEvaluationByUserId"
    const val OP_SAVE_MEETING = "SaveOA_Meeting"
    /**
     * Used by both searchMeeting overloads, which differ only in the keys they send.
     */
    const val OP_SEARCH_MEETING="SearchOA_Meeting"
    const val OP_MEETING_TYPE="SearchOA_MeetingTypeSub"
    const val OP_MEETING_EVALUATION_RANK="SearchOA_PeerEvaluationResultByMId"
    const val OP_SEARCH_EVA_IS_MANAGER="SearchOA_PeerEvaluationManagerkByMId"
    const val OP_SAVE_MEETING_STATE="SaveOA_MeetingState"
    const val OP_CHECK_EVA="SearchOA_PeerEvaluationUsersMarkByMId"
    const val OP_GET_MEETING_SUMMARY="GetOA_MeetingSummary"//获取会议总结
    const val OP_SAVE_MEETING_SUMMARY="SaveOA_MeetingSummary"//保存会议总结
    const val OP_SEARCH_MEETING_SIGNIN="SearchOA_CirclePlusRegistration"//获取会议签到
    /**
     * saveMeetingSigning sends this Sub variant, while saveMeetingSignIn sends the plain
     * Registration operation on the next line.
     */
    const val OP_SAVE_MEETING_SIGNING="SaveOA_CirclePlusRegistrationSub"//提交会议签到
    const val OP_SAVE_MEETING_SIGNIN="SaveOA_CirclePlusRegistration"//提交会议签到
    const val OP_SEARCH_MEETING_OUTPUT_HISTORY="SearchOA_OA_MeetingByCode"//查询历史会议输出
    const val OP_SEARCH_MEETING_OUTPUT_NEW="SearchCirclePlusOA_MeetingOut"//查询新的会议输出
    const val OP_SEARCH_MEETING_OUTPUT_ALL="SearchOA_OA_MeetingOutTask"//查询所有会议输出
    const val OP_SEARCH_MY_TARGET="SearchOA_CirclePlusAllTargetByUserId"//查询我的所有目标
    const val OP_SEARCH_ASSESSMENT_USER="SearchOA_CirclePlusPeerEvaluationByMIdNew"//查询评估人

    //删除子任务
    fun deleteCircle(model: WorkSpaceModel): SvrRes = params(OP_DELETE_CIRCLE) {
        // This overload takes its cCode from the model's pCode, and the overload below adds type
        // and meetingId.
        put("id", model.id)
        put("cCode", model.pCode)
    }
    fun deleteCircle(id:Int,type:Int,meetingId:Int,pCode:String):SvrRes= params(OP_DELETE_CIRCLE){
        put("id",id)
        put("type",type)
        put("meetingId",meetingId)
        put("cCode",pCode)
    }

    //设置子任务状态
    fun completeMission(model: WorkSpaceModel): SvrRes = params(OP_COMPLETE_MISSION) {
        put("id", model.id)
        // Sends the opposite of the current state: isComplete 1 becomes 0, and any other value,
        // such as 0 or 2, becomes 1.
        put("isComplete", if (model.isComplete == 1) 0 else 1)
    }



    /**
     * The old value goes under bName and the new value under the caller's key1, while fieldList
     * names key2, so the caller decides which field is patched.
     */
    fun patchCircleDetail(id: Int, oldValue:String,newValue:String,key1:String,key2:String):SvrRes= params(OP_UPDATE_CIRCLE){
       put("id",id)
        put("bName",oldValue)
        put(key1,newValue)
        // On Android, JSONObject's map constructor wraps this Kotlin array, so the request carries
        // fieldList as a one-element JSON array.
        put("fieldList", arrayOf(key2))
    }

    fun updateCircleMission(id: Int, key: String, value: Any): SvrRes = params("UpdateOA_CirclePlusTask") {
        // UpdateColumn names the column and the value is stored under that same key. For example,
        // key "title" and value "x" with id 5 give Id 5, UpdateColumn "title", title "x".
        put("Id", id)
        put("UpdateColumn", key)
        // If key is "Id", this put overwrites the id written above, because both go into the same
        // HashMap.
        put(key, value)
    }

    fun addUser(id: String, userId: String, dType: Int): SvrRes = params(OP_SET_MANAGER) {
        // The id argument travels as sId, while id and focus are always sent as empty strings.
        put("sId", id)
        put("userId", userId)
        put("id", "")
        put("focus", "")
        put("dType", dType)
    }
    //--end



    //确认角色，确认负责人
    fun loadRole(args: Bundle): SvrRes = params(OP_ROLE_LIST) {
        put("typeSub", "0001,0002")
        // Bundle.get returns null for a missing key, and that null goes into the map rather than
        // failing at this point.
        put("pCode", args.get(CircleUtil.KEY_CODE))
    }

    fun loadRole(pCode: String): SvrRes = params(OP_ROLE_LIST) {
        put("typeSub", "0002")
        put("pCode", pCode)
    }

    //确认伙伴
    fun loadMate(args: Bundle): SvrRes = params(OP_MATE_LIST) {
        put("code", args.get(CircleUtil.KEY_CODE))
    }

    //确认任务
    fun loadMission(args: Bundle): SvrRes = params(OP_MISSION_LIST) {
        put("code", args.get(CircleUtil.KEY_CODE))
        // selectType comes from KEY_STRING_1 and isComplete from KEY_STRING_0, and these are
        // passed on as whatever type the caller stored.
        put("selectType", args.get(CircleUtil.KEY_STRING_1))
        put("typeSub", "0003")
        put("dType", "")
        put("isComplete", args.get(CircleUtil.KEY_STRING_0))
    }

    //  确认项目
    fun loadProject(args: Bundle): SvrRes = params(OP_PROJECT_LIST) {
        put("code", args.get(CircleUtil.KEY_CODE))
        put("state", "")
        put("typeSub", "0004")
    }

    //      当前张力
    fun loadTension(args: Bundle): SvrRes = params(OP_TENSION_LIST) {
        put("code", args.get(CircleUtil.KEY_CODE))
        put("selectType", 0)
        put("typeSub", "0010")
    }

    fun loadTarget(args: Bundle): SvrRes = params(OP_TENSION_LIST) {
        put("code", args.get(CircleUtil.KEY_CODE))
        put("selectType", 0)
        put("typeSub", "0006")
        // getString with a default of "" means a missing createTime is sent as an empty string,
        // unlike the nullable args.get lookups elsewhere.
        put("createTime",args.getString(CircleUtil.KEY_STRING_0,""))
        val roleKey=args.getString(CircleUtil.KEY_STRING_1,"")
        // RoleKey is added only when it is non-empty, so an absent key and an empty key both leave
        // it out of the request.
        if(!TextUtils.isEmpty(roleKey)){
            put("RoleKey",roleKey)
        }
    }

    //   确认工作清单
    fun loadWorkList(args: Bundle): SvrRes = params(OP_TENSION_LIST) {
        put("code", args.get(CircleUtil.KEY_CODE))
        put("selectType", 0)
        put("typeSub", "0012")
    }

    //   确认领域
    fun loadField(args: Bundle): SvrRes = params(OP_FIELD_LIST) {
        put("code", args.get(CircleUtil.KEY_CODE))
        put("selectType", 0)
    }

    //   确认资讯
    fun loadInformation(args: Bundle): SvrRes = params(OP_MISSION_LIST) {
        put("code", args.get(CircleUtil.KEY_CODE))
        put("selectType", "0")
        put("typeSub", "0014")
        put("dType", args.get(CircleUtil.KEY_STRING_0))
    }

    //     其他信息
    fun loadOther(args: Bundle): SvrRes = params(OP_OTHER_LIST) {
        put("code", args.get(CircleUtil.KEY_CODE))
        put("typeSub", "0003")
        // dType is sent as the string "9", while loadMission sends an empty dType.
        put("dType", "9")
    }

    fun loadCircle(): SvrRes = params(OP_SEARCH_CIRCLE_INFO) {
        // The user code comes from the current UserInfo via the App instance, so this call needs
        // no Bundle.
        put("UserId", UserInfo.current(App.getInstance()).userCode)
    }

    //—————————————————————————————-到这里结束
    //查询会议议程
    fun loadProgram(args: Bundle): SvrRes = params(OP_SEARCH_PROGRAM) {
        // Both this function and loadMeetingOutput read the meeting id from KEY_ID but send it
        // under different keys: Id here and MeetId there.
        put("Id", args.get(CircleUtil.KEY_ID))
    }

    //查询会议输出
    fun loadMeetingOutput(args: Bundle): SvrRes = params(OP_SEARCH_MEETING_OUTPUT) {
        put("MeetId", args.get(CircleUtil.KEY_ID))
    }

    fun loadMeetingOutputNew(mId:String): SvrRes = params(OP_SEARCH_MEETING_OUTPUT_NEW) {
        put("MeetId", mId)
    }

    fun loadMeetingOutputAll(code: String): SvrRes = params(OP_SEARCH_MEETING_OUTPUT_ALL) {
        put("Code", code)
    }


    //    删除文件
    fun deleteFile(id: String): SvrRes = params(OP_DELETE_FILE) {
        put("id", id)
    }

    //    添加文件
    fun saveFile(id: String, fileList: ArrayList<WorkFileInfo>): SvrRes = params(OP_SAVE_FILE) {
        // Each WorkFileInfo becomes one JSON object in the detail array, and an empty list sends
        // an empty array.
        val array = JSONArray()
        fileList.forEach {
            array.put(JSONObject().apply {
                put("fileName", it.name)
                // fileAddress is filled from the file's name, the same value as fileName.
                put("fileAddress", it.name)
                put("fileType", it.type)
                put("remarks", "")
            })
        }
        // retailType is fixed at 1 and qId is always empty, so only sId and detail vary between
        // calls.
        put("retailType", 1)
        put("sId", id)
        put("qId", "")
        put("detail", array)
    }

    fun moveCircle(fromId: String, toId: String, type: Int): SvrRes = params(OP_MOVE_CIRCLE) {
        put("from", fromId)
        put("to", toId)
        put("type", type)
    }

    fun deleteLabel(pCode: Int, id: Int): SvrRes = params(OP_LABEL) {
        // The Int pCode is sent under sId next to the label id.
        put("sId", pCode)
        put("id", id)
    }

    fun moveItemToProgram(meetingCode: Int, circleCode: String, proName: String): SvrRes = params(OP_SAVE_PROGRAM) {
        put("SId", meetingCode)
        put("CircleCode", circleCode)
        put("ProName", proName)
    }

    fun searchAllCircle(type: Int = 1): SvrRes = params(OP_SEARCH_ALL_CIRCLE) {
        // When the caller omits it, type defaults to 1.
        put("Type", type)
    }

    /**
     * The caller's map is wrapped unchanged, so the caller must supply every key the operation
     * expects.
     */
    fun searchEvaluationListToMe(data: HashMap<String, Any>): SvrRes = params(OP_SEARCH_EVA_LIST, JSONObject(data))

    fun searchEvaluationListFromMe(data: HashMap<String, Any>): SvrRes = params(OP_POINT_LIST, JSONObject(data))


    //獲取會議信息
    fun searchMeeting(id:Int):SvrRes {
        val params = mutableMapOf<String, Any>("id" to id)
        // This bypasses params and hands a Kotlin map to createRequestParams2 instead of a
        // JSONObject.
        return DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2(OP_SEARCH_MEETING, params))
    }

    //獲取會議信息
    fun searchMeeting(logicType:Int,circleCode:String="",pageIndex:Int,pageSize:Int):SvrRes {
        // type is always 0 and platForm always 3, while paging comes from the caller.
        val params = mutableMapOf<String, Any>(
                "logicType" to logicType,
                "type" to 0,
                "pageIndex" to pageIndex,
                "pageSize" to pageSize,
                "platForm" to 3
        )
        // circleCode is sent only when non-empty, so the default "" leaves the key out entirely.
        if(!TextUtils.isEmpty(circleCode))params["circleCode"] = circleCode
        return DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2(OP_SEARCH_MEETING, params))
    }

    //查询評估
    fun searchEvaluationMeeting(data: HashMap<String, Any>): SvrRes = params(OP_SEARCH_EVALUATION_MEETING, JSONObject(data))


    /**
     * Each nullable sub-list on the model is turned into a list of plain maps, and a null list
     * becomes an empty list because ?.forEach skips it.
     */
    fun saveMeeting(model: CircleMeetingModel): SvrRes {
        val fileList = ArrayList<Map<String, Any?>>()
        model.fileSub?.forEach {
            // Both FileName and FileAddress take the entry's url.
            fileList.add(
                    mutableMapOf(
                            "FileName" to it.url,
                            "FileAddress" to it.url,
                            "FileType" to it.type,
                            "Remarks" to ""
                    )
            )
        }
        val userList = ArrayList<Map<String, Any?>>()
        model.userSub?.forEach {
            userList.add(
                    mutableMapOf(
                            "UserId" to it.userId
                    )
            )
        }
        val circleList = ArrayList<Map<String, Any?>>()
        // IsUserIn is 1 for a circle marked as joining the meeting and 2 otherwise.
        model.circleSub?.forEach {
            circleList.add(
                    mutableMapOf(
                            "Code" to it.code,
                            "IsUserIn" to if (it.isJoinMeeting) 1 else 2
                    )
            )
        }
        val beMarkList = ArrayList<Map<String, Any?>>()
        model.beMarkUserSub?.forEach{
            beMarkList.add(
                    mutableMapOf(
                            "UserId" to it.userId
                    )
            )
        }
        // Both timestamps are divided by 1000 before sending; for an integer field, 1500 becomes
        // 1. subject is also sent as name, and departmentSub is always an empty list.
        val map = mutableMapOf(
                "content" to model.content,
                "beginTimeStamp" to model.beginTimeStamp / 1000,
                "endTimeStamp" to model.endTimeStamp / 1000,
                "subject" to model.subject,
                //      兩個同名？
                "name" to model.subject,
                "createMan" to model.createMan,

                "type" to model.type,
                "relateValue" to model.relateValue,
                "fileSub" to fileList,
                "userSub" to userList,
                "compereUserId" to model.compereUserId,
                "compereName" to model.compereName,
                "secretaryUserId" to model.secretaryUserId,
                "circleSub" to circleList,
                "departmentSub" to ArrayList<Map<String, Any?>>(),
                "beMarkUserSub" to beMarkList,
                "address" to model.address
        )
        return DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2(OP_SAVE_MEETING, map))
    }


    /**
     * Sends an empty JSONObject, so the operation name is the only input.
     */
    fun loadMeetingType(): SvrRes = params(OP_MEETING_TYPE, JSONObject())

    /**
     * The return type is inferred as SvrRes from params, as in the other expression-bodied
     * functions below.
     */
    fun loadMeetingEvaluationRank(mId:Int)= params(OP_MEETING_EVALUATION_RANK) {
        put("MId", mId)
    }

    fun isEvaManager(mId:Int)= params(OP_SEARCH_EVA_IS_MANAGER) {
        put("MId", mId)
    }

    fun saveEvaluation(data: HashMap<String, Any?>): SvrRes = params(OP_SAVE_EVA, JSONObject(data))
    //停止評估根據角色排名
    fun stopEvaMeeting1(mId:Int)= params(OP_STOP_EVA_MEETING) {
        put("MId", mId)
    }

    //停止評估根據參評人集合排名
    fun stopEvaMeeting2(mId:Int)= params(OP_SAVE_EVA_MEETING) {
        put("MId", mId)
    }
    //停止評估角色及參評人集合狀態
    fun stopEvaMeeting3(mId:Int,state:Int)= params(OP_SAVE_MEETING_STATE) {
        put("Id", mId)
        put("State", state)
    }

    /**
     * Sends only MId to the operation named by OP_CHECK_EVA.
     */
    fun checkEvaMeeting(mId:Int)= params(OP_CHECK_EVA) {
        put("MId", mId)
    }

    //獲取會議總結
    fun loadMeetingSummary(mId:Int)= params(OP_GET_MEETING_SUMMARY) {
        put("Id", mId)
    }

    //保存會議總結
    fun saveMeetingSummary(data:HashMap<String,Any?>)= params(OP_SAVE_MEETING_SUMMARY,JSONObject(data))

    //根據CircleCode查詢會議總結
    fun loadMeetingListByCircleCode(code:String)= params(OP_SEARCH_MEETING_OUTPUT_HISTORY) {
        put("Code", code)
    }

    //查詢會議簽到
    fun loadMeetingSignIn(mId:Int)= params(OP_SEARCH_MEETING_SIGNIN) {
        // Sign-in is fetched by MeetingId, while both save variants below take a complete
        // caller-built map.
        put("MeetingId", mId)
    }

    //保存會議簽到
    fun saveMeetingSignIn(data:Map<String,Any>)= params(OP_SAVE_MEETING_SIGNIN,JSONObject(data))

    //保存會議簽到
    fun saveMeetingSigning(data:Map<String,Any>)= params(OP_SAVE_MEETING_SIGNING,JSONObject(data))

    //查詢所有目標和工作
    fun searchMyTarget(data:Map<String,Any>)= params(OP_SEARCH_MY_TARGET,JSONObject(data))

    //查詢評估人
    fun loadAssessmentUser(meetingId:Int,type:Int)=params(OP_SEARCH_ASSESSMENT_USER){
        // The type argument goes under Type next to MeetingId for the OP_SEARCH_ASSESSMENT_USER
        // operation.
        put("MeetingId",meetingId)
        put("Type",type)
    }

    /**
     * Every params-based call ends here, so the endpoint name and the use of createRequestParams2
     * are decided in this one place.
     */
    private fun params(op: String, data: JSONObject): SvrRes =
            DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2(op, data))

    /**
     * Runs the lambda with a new HashMap as its receiver, so the put calls inside each builder
     * land in that map. The map is then copied into a JSONObject, and a repeated key keeps only
     * its last value.
     */
    private fun params(op: String, init: HashMap<String, Any?>.() -> Unit): SvrRes = params(op, JSONObject(HashMap<String, Any?>().apply(init)))

}
