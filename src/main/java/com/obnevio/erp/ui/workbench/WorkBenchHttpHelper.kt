/*
 * Builds the workbench requests, each a call to the same CRMWebService.ashx endpoint that differs
 * only by its method name. Every request first puts the current user's branch code under BranchId,
 * then adds its own fields before the map is wrapped as a JSONObject. Each call returns its SvrRes
 * directly, so callers such as UiWorkbenchList run it off the main thread.
 */
package com.obnevio.erp.ui.workbench

import com.obnevio.erp.App
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.json.JSONObject

object WorkBenchHttpHelper {
    private const val KEY_BRANCH_ID = "BranchId"

    /**
     * These are bundle keys for passing values between screens, not fields of any request body.
     */
    const val KEY_S_TYPE = "KEY_S_TYPE"
    const val KEY_S_DAY = "KEY_S_DAY"
    const val KEY_VIP_CODE = "KEY_VIP_CODE"

    // 获取工作台列表
    fun getWorkbenchList(): SvrRes {
        val reqData = HashMap<String, Any>()
        reqData[KEY_BRANCH_ID] = UserInfo.current(App.getInstance()).branchCode
        return DataProvider.requestData("CRMWebService.ashx",  RequestUtil.createRequestParams2("SearchCRM_StaffTableList", JSONObject(reqData)))
    }

    // 获取工作台详细列表
    fun getWorkbenchDetail(sType: Int, state: Int, vipCode: String, pageIndex: Int, pageSize: Int): SvrRes {
        val reqData = HashMap<String, Any>()
        reqData[KEY_BRANCH_ID] = UserInfo.current(App.getInstance()).branchCode
        reqData["SType"] = sType
        reqData["State"] = state
        reqData["VipCode"] = vipCode
        reqData["PageIndex"] = pageIndex
        reqData["PageSize"] = pageSize

        return DataProvider.requestData("CRMWebService.ashx",  RequestUtil.createRequestParams2("SearchCRM_StaffTableDetail", JSONObject(reqData)))
    }

    /**
     * Has the same shape as getWorkbenchDetail but without state or paging, and adds a Type string
     * instead.
     */
    fun getWorkbenchVipDetail(type: String, sType: Int, vipCode: String): SvrRes {
        val reqData = HashMap<String, Any>()
        reqData[KEY_BRANCH_ID] = UserInfo.current(App.getInstance()).branchCode
        reqData["Type"] = type
        reqData["SType"] = sType
        reqData["VipCode"] = vipCode
        return DataProvider.requestData("CRMWebService.ashx",  RequestUtil.createRequestParams2("SearchCRM_StaffTableVipDetail", JSONObject(reqData)))
    }

}
