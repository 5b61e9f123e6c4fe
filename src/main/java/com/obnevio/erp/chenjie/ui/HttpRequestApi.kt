/*
 * Wraps calls to the server's web service handlers. Most methods put their fields in a map, turn
 * it into a JSONObject, and wrap it with RequestUtil.createRequestParams2 under an operation name.
 * They then post it through DataProvider.requestData to OA_WorkWebService.ashx and return the
 * SvrRes unchanged. The two lookup methods parse the reply into SelectorItemModel lists and return
 * a RequestResponse; any exception is caught and becomes code -1 with whatever items were already
 * collected. getYearInfo instead sends the raw map to ControlWebService.ashx via requestRaw.
 */
package com.obnevio.erp.chenjie.ui

import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.ui.information.integral.UIIntegralWall
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo

import org.json.JSONArray
import org.json.JSONObject

object HttpRequestApi {
    /**
     * 点赞
     */
    fun thumbUp2IntegralWall(model: UIIntegralWall.IntegralWall, sysType: Int): SvrRes {
        val user = UserInfo.current(App.getInstance())
        // typeSub depends on IsMeThumb: a value of 1 sends "00002", and 0 or less sends "0002".
        // The current user's code fills both fromUser and createMan.
        val params = mutableMapOf(
                "type" to 4,
                "sId" to model.id,
                "typeSub" to if (model.IsMeThumb > 0) "00002" else "0002",
                "fromUser" to user.userCode,
                "toUser" to model.userId,
                "remarks" to "",
                "createMan" to user.userCode,
                "sysType" to sysType,
                "fileEntity" to ""
        )
        val params2 = RequestUtil.createRequestParams2("SaveOA_DataQuote", JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", params2)
    }

    /**
     *  删除动态
     */
    fun delete2IntegralWall(id: Int, type: Int, integral: String?): SvrRes {
        val params = mutableMapOf(
                "id" to id,
                "type" to type,
                "integral" to integral
        )
        val params2 = RequestUtil.createRequestParams2("DeleteOA_EmployeePostBar", JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", params2)
    }

    /**
     *  获取积分分组
     */
    fun getIntegralGroup(sysType: Int): RequestResponse<SelectorItemModel<StorageInfo>> {
        val list = mutableListOf<SelectorItemModel<StorageInfo>>()
        return try {
            val params = mutableMapOf(
                    "sysType" to sysType
            )
            val params2 = RequestUtil.createRequestParams2("SearchOA_IntegralGroupClassCmbox", JSONObject(params))
            val result = DataProvider.requestData("OA_WorkWebService.ashx", params2)
            if (result.code == 0) {
                // This extra first entry is added only when the code is 0, so a failed request
                // returns an empty list.
                list.add(SelectorItemModel(StorageInfo("", "全部"), false))
                // If "Rows" is absent, array is null and array.length() throws. The catch then
                // returns code -1 with the list holding only the first entry.
                val array = JSONObject(result.data).optJSONArray("Rows")
                (0 until array.length()).map { array.optJSONObject(it) }.mapTo(list) { jsonObj ->
                    SelectorItemModel(StorageInfo(jsonObj.optString("Value"), jsonObj.optString("Name")), false)
                }
            }
            RequestResponse(result.code, list, result.msg)
        } catch (e: Exception) {
            // Uses localizedMessage when message is null.
            RequestResponse(-1, list, e.message ?: e.localizedMessage)
        }
    }

    /**
     *  获取年份参数(表单)
     */
    fun getYearInfo(): RequestResponse<SelectorItemModel<StorageInfo>> {
        val list = mutableListOf<SelectorItemModel<StorageInfo>>()
        return try {
            val params = mutableMapOf(
                    "SysPinPM" to "QF",
                    "OpType" to "SearchYear"
            )
            val result = DataProvider.requestRaw("ControlWebService.ashx", params)
            // requestRaw signals success with 200, unlike requestData's 0 checked in
            // getIntegralGroup.
            if (result.code == 200) {
                val array = JSONObject(result.data).optJSONObject("result").optJSONArray("rows")
                (0 until array.length()).map { array.optJSONObject(it) }.mapTo(list) { jsonObj ->
                    SelectorItemModel(StorageInfo(jsonObj.optString("YearCode"), jsonObj.optString("YearName")), false)
                }
            }
            // Maps the result onto the 0-means-success convention: 200 becomes 0 with a fixed
            // success text, and any other code passes through with a fixed error text.
            RequestResponse(if (result.code == 200) 0 else result.code, list, if (result.code == 200) "操作成功" else "请求出错")
        } catch (e: Exception) {
            RequestResponse(-1, list, e.message ?: e.localizedMessage)
        }
    }

    /**
     *  发送任务日志
     */
    fun onSendTaskLog(processId: Int, id: Int, name: String, content: String, fileList: JSONArray): SvrRes {
        // processId is sent under the key projectId, and fileList is nested as a JSON array inside
        // the body.
        val params = mutableMapOf(
                "projectId" to processId,
                "taskId" to id,
                "taskName" to name,
                "logContent" to content,
                "fileList" to fileList
        )
        val params2 = RequestUtil.createRequestParams2("SaveOA_TeambitionTaskDialogLog", JSONObject(params))
        return DataProvider.requestData("OA_WorkWebService.ashx", params2)
    }
}
