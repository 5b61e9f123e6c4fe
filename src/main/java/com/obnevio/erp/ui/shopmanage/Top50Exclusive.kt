/*
 * Shows a server-built table for the current user. Each onStart runs doSearch, which builds the
 * request from the user's branch and user codes, shows the refresh indicator and sends the
 * request. The fragment supplies no filter and adds no menu items.
 */
package com.obnevio.erp.ui.shopmanage

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater

import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.ui.base.SimpleTableViewFragment
import com.yx.common.vo.UserInfo

class Top50Exclusive : SimpleTableViewFragment() {
    companion object {
        /**
         * Operation name passed to createParams with the user map on every request.
         */
        val OP_TYPE = "SearchVIPTopExclusive"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onStart() {
        super.onStart()
        doSearch(HashMap()) // 加载数据
    }

    // 查询参数只取当前用户信息，传入的 params 不使用
    override fun doSearch(params: HashMap<String, Any>) {
        val map = HashMap<String, Any>()
        map.apply {
            val user  = UserInfo.current(context)
            put("branchCode", user.branchCode)
            put("loginUserCode", user.userCode)
        }
        val reqeustJob = RequestJob("SalesWebService.ashx", createParams(OP_TYPE, map))
        showRefresh()
        doRequest(reqeustJob)
    }

    /**
     * Left empty and does not call super, so nothing is added to the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
    }

    override fun createFilter(): BaseUIFilter? {
        return null
    }
}
