/*
 * Lists entries with query type 2 rather than 1, for the sysType given in the fragment arguments.
 * It has no options menu, hides the app bar, and creation fails fast when no sysType is supplied.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.obnevio.erp.R
import com.yx.common.vo.UserInfo
import java.util.HashMap

class UITiebaListFavourite : UITiebaListBase() {
    override fun createParams(): HashMap<String, Any> {
        // Unlike the other list screens in this package, this map has no "id" key.
        val params = HashMap<String, Any>()
        params["type"] = 2
        params["userId"] = UserInfo.current(context).userCode
        params["title"] = ""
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        arguments?.let {
            sysType = it.getInt(KEY_SYS_TYPE)
        }
        // Bundle.getInt returns 0 for a missing key, so a caller that omits KEY_SYS_TYPE hits this
        // exception; with no arguments at all, sysType keeps its prior value.
        if (sysType == 0) {
            throw IllegalStateException("sysType is necessary")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppBarLayout>(R.id.appBar).visibility = View.GONE
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        if (System.currentTimeMillis() - lastLoadTime > 30 * 1000) {
            if (dataList.isEmpty()) {
                loadData()
            }
        }
    }
}
