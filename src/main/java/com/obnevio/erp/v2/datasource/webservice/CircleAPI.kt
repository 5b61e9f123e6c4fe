/*
 * Runs three queries against the CirclePlusService.ashx endpoint and returns each as an RxJava
 * Single. Each method builds a body with an OpType name and a JSON Data object, sends it through
 * the inherited request call, and blocks for the reply inside Single.create. A successful reply
 * has its rows converted into a typed list. A failed reply is passed on with its status fields but
 * no list.
 */
package com.obnevio.erp.v2.datasource.webservice

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.database.entities.CircleOrRole
import com.yx.common.datasource.WebService
import com.yx.common.vo.ResultRowsColumns
import com.yx.common.vo.ServerResponse
import com.yx.common.vo.UserInfo
import com.yx.designdeduction.datasource.database.entities.ErpUser
import io.reactivex.Single

class CircleAPI(user: UserInfo) : WebService(user) {
    /**
     * Parses user rows whose keys are capitalised, matched through JSONField, before they are
     * copied into ErpUser. headPic is nullable because a row may lack it.
     */
    data class TempUser(
        @JSONField(name = "Id")
        var id: Int = 0,
        @JSONField(name = "UserId")
        var userId: String = "",
        @JSONField(name = "UserName")
        var username: String = "",
        @JSONField(name = "HeadPic")
        var headPic: String? = ""
    )

    /**
     * Each value here is sent as the OpType entry of a request body.
     */
    companion object {
        private const val OP_SAVE_CIRCLE_ITEM = "SaveOA_CirclePlus"
        private const val OP_SAVE_MEETING_OUT_PUT = "SaveOA_CirclePlusSubMeetingOutPut"
        private const val OP_UPDATE_CIRCLE_PROPERTY = "PatchOA_CirclePlus"
        private const val OP_SEARCH_ROLE_USER_LIST = "SearchOA_CirclePlusUser"
        private const val OP_SEARCH_OA_CIRCLE_PLUS_FOR_ALL = "SearchOA_CirclePlusForAll"
        private const val OP_SEARCH_OA_CIRCLE_OR_ROLE_DUTY = "SearchOA_CirclePlusChildsInfo"
    }

    fun searchAllCircleAndRole(): Single<ServerResponse<List<CircleOrRole>>> {
        return Single.create {
            val dataMap = mapOf(
                "Type" to "1"
            )
            val result = HashMap<String, Any>()
            result["OpType"] = OP_SEARCH_OA_CIRCLE_PLUS_FOR_ALL
            result["Data"] = JSON.toJSON(dataMap)
            // blockingGet waits on the thread that subscribes to the outer Single. An exception it
            // throws is routed by Single.create to onError instead of onSuccess.
            val resp = request("CirclePlusService.ashx", JSON.toJSONString(result), ResultRowsColumns::class.java).blockingGet()
            val ret = if (resp.success) {
                // The rows are written back to JSON text and parsed again as CircleOrRole. This
                // converts the generic row objects into the entity type.
                ServerResponse(
                    JSON.parseArray(JSON.toJSONString(resp.result?.rows) ?: "[]", CircleOrRole::class.java),
                    code = resp.code, bodyString = resp.bodyString, success = resp.success, reason = resp.reason
                )
            } else {
                // On failure only code, body, success and reason are copied. Callers must check
                // success before using any list.
                ServerResponse<List<CircleOrRole>>(
                    code = resp.code, bodyString = resp.bodyString, success = resp.success, reason = resp.reason
                )
            }
            // Skips delivery if the subscriber disposed during the blocking request.
            if (!it.isDisposed) {

                it.onSuccess(ret)
            }
        }
    }

    /**
     * Asks for the child entries of one circle or role, identified by its code, with typeSub fixed
     * at "0007".
     */
    fun searchCircleOrRoleDuty(circleItem: CircleOrRole): Single<ServerResponse<List<CircleOrRole>>> {
        return Single.create {
            val dataMap = mapOf(
                "code" to circleItem.code,
                "typeSub" to  "0007"
            )
            val result = HashMap<String, Any>()
            result["OpType"] = OP_SEARCH_OA_CIRCLE_OR_ROLE_DUTY
            result["Data"] = JSON.toJSON(dataMap)
            val resp = request("CirclePlusService.ashx", JSON.toJSONString(result), ResultRowsColumns::class.java).blockingGet()
            // Uses the same conversion and failure handling as searchAllCircleAndRole.
            val ret = if (resp.success) {
                ServerResponse(
                    JSON.parseArray(JSON.toJSONString(resp.result?.rows) ?: "[]", CircleOrRole::class.java),
                    code = resp.code, bodyString = resp.bodyString, success = resp.success, reason = resp.reason
                )
            } else {
                ServerResponse<List<CircleOrRole>>(
                    code = resp.code, bodyString = resp.bodyString, success = resp.success, reason = resp.reason
                )
            }
            if (!it.isDisposed) {

                it.onSuccess(ret)
            }
        }
    }

    /**
     * Lists the users assigned to the role whose id is roleId.
     */
    fun searchRoleUserList(roleId: Int) = Single.create<ServerResponse<List<ErpUser>>> {
        val dataMap = mapOf(
            "id" to roleId,
            "type" to "1"
        )
        val result = HashMap<String, Any>()
        result["OpType"] = OP_SEARCH_ROLE_USER_LIST
        result["Data"] = JSON.toJSON(dataMap)
        val resp = request("CirclePlusService.ashx", JSON.toJSONString(result), ResultRowsColumns::class.java).blockingGet()
        val ret = if (resp.success) {
            // Parses into TempUser first, because the reply's key names differ from ErpUser's
            // fields.
            val data = JSON.parseArray(JSON.toJSONString(resp.result?.rows) ?: "[]", TempUser::class.java)
            // Copies each row field by field, and headPic becomes headPictureUrl, so a null
            // picture stays null.
            ServerResponse(
                    data.map {tempUser -> ErpUser(
                            id = tempUser.id,
                            userId = tempUser.userId,
                            username = tempUser.username,
                            headPictureUrl = tempUser.headPic
                    ) },
                    code = resp.code, bodyString = resp.bodyString, success = resp.success, reason = resp.reason
            )
        } else {
            ServerResponse<List<ErpUser>>(
                    code = resp.code, bodyString = resp.bodyString, success = resp.success, reason = resp.reason
            )
        }
        // As in the other queries, the result is dropped once the subscriber has disposed.
        if (!it.isDisposed) {

            it.onSuccess(ret)
        }
    }
}
