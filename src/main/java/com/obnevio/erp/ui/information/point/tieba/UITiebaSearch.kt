/*
 * Runs a filtered list search inside a fragment. A DialogSearch collects content and user filters,
 * which are copied into this fragment and sent through createParams on a reload from page 1. The
 * dialog opens on start while the list is empty, and also from the toolbar search item. Before it
 * opens from the toolbar, the current filters are pushed back into DialogSearch's shared fields so
 * the dialog shows them.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.view.MenuItemCompat

import com.google.android.material.appbar.AppBarLayout
import com.obnevio.erp.R
import com.obnevio.erp.ui.information.design.base.listener.SearchListener
import com.yx.common.vo.UserInfo

import java.net.URLEncoder
import java.util.HashMap

class UITiebaSearch : UITiebaListBase() {

    var dialogSearch: DialogSearch? = null

    /**
     * These hold the filters last confirmed in the dialog and stay empty strings until the first
     * search.
     */
    var params_content = ""
    var params_user = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.run {
            sysType = getInt(UITiebaListBase.KEY_SYS_TYPE, 0)
        }
        // sysType must come from the arguments under KEY_SYS_TYPE, so a missing or zero value
        // stops creation here.
        if (sysType == 0) {
            throw IllegalStateException("sysType is necessary")
        }

        // The dialog is built once per fragment instance. Its callback copies the shared filter
        // fields, restarts paging at page 1, reloads and then dismisses.
        if (dialogSearch == null) {
            dialogSearch = DialogSearch()
            dialogSearch!!.setListener(object : SearchListener{
                override fun search() {
                    params_content = DialogSearch.params_content
                    params_user = DialogSearch.params_user
                    pageNum = 1
                    loadData()
                    dialogSearch!!.dismiss()
                }

            })
        }
    }

    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["type"] = 1
        params["userId"] = UserInfo.current(context).userCode
        params["title"] = ""
        params["id"] = ""
        // Only the content is URL-encoded as UTF-8 (for example, "a b" becomes "a+b"). The
        // createMan filter is sent as typed.
        params["content"] = URLEncoder.encode(params_content, "utf8")
        params["remarks"] = ""
        params["createMan"] = params_user
        // The range runs from epoch 0 to now in seconds. For example, 1700000000123 ms becomes
        // 1700000000.
        params["beginDate"] = 0
        params["endDate"] = System.currentTimeMillis() / 1000L
        params["pageIndex"] = pageNum
        params["pageSize"] = 20
        params["sysType"] = sysType
        return params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppBarLayout>(R.id.appBar).visibility = View.GONE
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The dialog opens on its own only while nothing is loaded. The isAdded check keeps the
        // same instance from being shown twice.
        if (dataList.isEmpty()) {
            if (!dialogSearch!!.isAdded) {
                dialogSearch!!.show(childFragmentManager, null)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        // Item id 2 is the one onOptionsItemSelected matches.
        MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 2, Menu.NONE, "Search")
            .setIcon(R.drawable.icon_menu_search), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId) {
            2 -> {
                DialogSearch.params_content = params_content
                DialogSearch.params_user = params_user
                dialogSearch!!.show(childFragmentManager, null)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
