/*
 * Builds the request map for repairable rework items flagged isFree 1, sending state as an empty
 * string. It reloads from page one on start once more than 30 seconds have passed since the last
 * load.
 */
package com.obnevio.erp.ui.information.rework.list

import com.yx.common.vo.UserInfo

class Free : ListBase() {

    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["userId"] = UserInfo.current(context).userCode
        params["state"] = ""
        params["isRepairable"] = 1
        params["isFree"] = 1 // 保内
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
        // Resetting pageIndex before loadData makes a stale reload begin at the first page rather
        // than continue from a later one.
        if(System.currentTimeMillis() - lastLoadTime > 30000) {
            pageIndex = 1
            loadData()
        }
    }
}
