/*
 * Builds the request map for non-repairable items with isQuality 0, reading UserInfo once for both
 * the user code and the brand. It refreshes from page one on start after 30 seconds.
 */
package com.obnevio.erp.ui.information.rework.list

import com.yx.common.vo.UserInfo

class ManMade : ListBase() {

    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val info = UserInfo.current(context)
        params["userId"] = info.userCode
        params["state"] = ""
        params["isRepairable"] = 0
        params["isQuality"] = 0 // 非质量则是人为致损
        params["describe"] = ""
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize

        params["id"] = ""
        params["pinPMBelong"] = ""
        params["branchId"] = ""
        params["loginPpinPMBelong"] = info.currentBrand
        return params
    }
    override fun onStart() {
        super.onStart()
        // For example, a return after 31000 ms since lastLoadTime reloads, while one after 29000
        // ms does not.
        if(System.currentTimeMillis() - lastLoadTime > 30000) {
            pageIndex = 1
            loadData()
        }
    }
}
