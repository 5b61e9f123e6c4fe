/*
 * Lists entries whose creator matches mUserId, for a sysType, with the app bar hidden. Both values
 * come from the fragment arguments in onCreate and then feed createParams. An options item opens
 * UITiebaListFavourite with the same sysType.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuItemCompat
import com.google.android.material.appbar.AppBarLayout
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.bundleOf
import java.util.HashMap

class UITiebaListMine : UITiebaListBase() {
    /**
     * Sent as createMan; it stays empty when the fragment has no arguments.
     */
    var mUserId = ""
    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["type"] = 1
        params["userId"] = UserInfo.current(context).userCode
        params["title"] = ""
        params["content"] = ""
        params["remarks"] = ""
        params["createMan"] = mUserId
        params["beginDate"] = 0
        params["endDate"] = System.currentTimeMillis() / 1000
        params["pageIndex"] = pageNum
        params["pageSize"] = 20
        params["sysType"] = sysType
        return params
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let {
            // Without a "KEY" entry the current user's code is used, as when opened from
            // UITiebaListHome; a missing KEY_SYS_TYPE gives 1.
            mUserId = it.getString("KEY", UserInfo.current(context).userCode)
            sysType = it.getInt(KEY_SYS_TYPE, 1)
        }
        // Reached only when the arguments hold 0 explicitly, or are absent and sysType was already
        // 0.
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

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater?) {
        // super.onCreateOptionsMenu is not called; item id 2 is the one matched in
        // onOptionsItemSelected.
        MenuItemCompat.setShowAsAction(menu.add(0, 2, 0, "我收藏的"), 2)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == 2) {
            val i = Intent(context, ContentActivityNew::class.java)
            i.putExtra("com.michael.EXTRA_TITLE", "我收藏的")
            i.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UITiebaListFavourite::class.java.name)
            // UITiebaListFavourite throws on a zero sysType; the value passed here already passed
            // the nonzero check in onCreate.
            i.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundleOf(KEY_SYS_TYPE to sysType))
            startActivity(i)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
