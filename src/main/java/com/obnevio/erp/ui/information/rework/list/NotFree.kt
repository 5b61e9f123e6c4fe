/*
 * Builds the request map for repairable rework items with isFree 0 and an empty state, using one
 * UserInfo lookup for the user code and the brand. Paging comes from the list's current pageIndex
 * and pageSize.
 */
package com.obnevio.erp.ui.information.rework.list

import com.yx.common.vo.UserInfo

class NotFree : ListBase() {

    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val info = UserInfo.current(context)
        params["userId"] = info.userCode
        params["state"] = ""
        params["isRepairable"] = 1
        params["isFree"] = 0 // 不保内
        params["describe"] = ""
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize

        params["id"] = ""
        params["pinPMBelong"] = ""
        params["branchId"] = ""
        params["loginPpinPMBelong"] = info.currentBrand
        return params
    }
}
