/*
 * Shows the UITiebaListBase list for sysType 3 with the app bar hidden. The query carries the
 * current user, epoch seconds 0 to now, the base page number and 20 rows per page. An options-menu
 * help action calls SvrApis.getHelpMenu.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.obnevio.erp.R
import com.obnevio.erp.utils.SvrApis
import com.yx.common.vo.UserInfo
import java.util.HashMap

class UITiebaList3 : UITiebaListBase() {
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
        // requireView works here because the fragment's view is already set when onViewCreated is
        // called.
        requireView().findViewById<AppBarLayout>(R.id.appBar).visibility = View.GONE
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sysType = 3
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Reloads only if more than 30 000 ms have passed since lastLoadTime and no rows are held.
        if (System.currentTimeMillis() - lastLoadTime > 30 * 1000) {
            if (dataList.isEmpty()) {
                loadData()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // item!! throws if null is passed; R.integer.action_help doubles as the item id added in
        // onCreateOptionsMenu.
        when (item!!.itemId) {
            R.integer.action_help -> {
                SvrApis.getHelpMenu(context!!, "3")
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        // The help item sits in the action bar when there is room and in the overflow otherwise.
        menu.add(0, R.integer.action_help, 0, R.string.action_help).setIcon(R.drawable.ic_help_outline_black_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }
}
