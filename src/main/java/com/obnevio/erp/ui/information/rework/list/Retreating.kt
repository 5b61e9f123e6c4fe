/*
 * Builds the request map for the rework list filtered to state 14. Apart from the state value, it
 * sends the same user, brand, paging and empty-string fields as Repairing.
 */
package com.obnevio.erp.ui.information.rework.list

import com.yx.common.vo.UserInfo

class Retreating : ListBase() {

    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val info = UserInfo.current(context)
        params["userId"] = info.userCode
        params["state"] = 14 // 退单中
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
