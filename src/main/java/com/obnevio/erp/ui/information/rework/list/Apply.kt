/*
 * Builds the request map for the rework list filtered to state 1, and reloads that list from the
 * first page whenever the screen starts after its data has gone stale.
 */
package com.obnevio.erp.ui.information.rework.list

import com.yx.common.vo.UserInfo

class Apply : ListBase() {

    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["userId"] = UserInfo.current(context).userCode
        params["state"] = 1 // 申请中
        params["describe"] = ""
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize

        params["id"] = ""
        params["pinPMBelong"] = ""
        params["branchId"] = ""
        params["loginPpinPMBelong"] = UserInfo.current(context).currentBrand
        return params
    }

    override fun onStart() {
        super.onStart()
        // Reloads only when more than 30000 ms have passed since lastLoadTime: a return after
        // 45000 ms reloads, but one after 20000 ms keeps the shown page.
        if(System.currentTimeMillis() - lastLoadTime > 30000) {
            pageIndex = 1
            loadData()
        }
    }
}
