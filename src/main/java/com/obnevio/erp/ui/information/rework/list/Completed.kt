/*
 * Supplies the request map for the rework list filtered to state 13, with the user code, current
 * brand and paging values. Every other filter is sent as an empty string.
 */
package com.obnevio.erp.ui.information.rework.list

import com.yx.common.vo.UserInfo

class Completed : ListBase() {

    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["userId"] = UserInfo.current(context).userCode
        params["state"] = 13
        params["describe"] = ""
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize

        params["id"] = ""
        params["pinPMBelong"] = ""
        params["branchId"] = ""
        params["loginPpinPMBelong"] = UserInfo.current(context).currentBrand
        return params
    }
}
