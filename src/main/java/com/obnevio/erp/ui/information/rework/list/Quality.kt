/*
 * Builds the request map for non-repairable items with isQuality 1 and an empty state. It reads
 * UserInfo once for the user code and the brand, and passes the list's current pageIndex and
 * pageSize.
 */
package com.obnevio.erp.ui.information.rework.list

import com.yx.common.vo.UserInfo

class Quality : ListBase() {

    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val info = UserInfo.current(context)
        params["userId"] = info.userCode
        params["state"] = ""
        params["isRepairable"] = 0
        params["isQuality"] = 1 // 质量问题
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
