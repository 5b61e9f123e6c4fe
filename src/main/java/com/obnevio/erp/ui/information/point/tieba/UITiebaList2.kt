/*
 * Shows the UITiebaListBase list for sysType 2 with the app bar hidden. Its query uses the current
 * user, epoch seconds 0 to now, the base's page number and 20 rows per page.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.obnevio.erp.R
import com.yx.common.vo.UserInfo
import java.util.HashMap

class UITiebaList2 : UITiebaListBase() {
    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["type"] = 1
        params["userId"] = UserInfo.current(context).userCode
        params["title"] = ""
        params["id"] = ""
        params["content"] = ""
        params["remarks"] = ""
        params["createMan"] = ""
        params["beginDate"] = 0
        params["endDate"] = System.currentTimeMillis() / 1000
        params["pageIndex"] = pageNum
        params["pageSize"] = 20
        params["sysType"] = sysType
        return params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppBarLayout>(R.id.appBar).visibility = View.GONE
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sysType = 2
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Loads only when more than 30 seconds have passed since lastLoadTime and the list is
        // empty; for example, 40 s with no rows loads, and 40 s with rows does not.
        if (System.currentTimeMillis() - lastLoadTime > 30 * 1000) {
            if (dataList.isEmpty()) {
                loadData()
            }
        }
    }
}
