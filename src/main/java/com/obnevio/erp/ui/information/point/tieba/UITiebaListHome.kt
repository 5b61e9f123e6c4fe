/*
 * Lists entries for sysType 1, querying with the current user, epoch seconds 0 to now, the base
 * page number and 20 rows per page. It fills the layout's own toolbar with three actions. Each
 * action launches ContentActivityNew with a title, a fragment class name and an argument bundle
 * carrying sysType, opening UITiebaAdd, UITiebaListMine or UITiebaSearch. Unlike the other screens
 * here, it keeps the app bar visible.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.bundleOf
import java.util.HashMap

class UITiebaListHome : UITiebaListBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        sysType = 1
    }

    override fun onStart() {
        super.onStart()
        // sysType is set back to 1 on every start, so createParams and the launched screens get 1
        // even if the value changed in between.
        sysType = 1
        // Same reload rule as the other lists: more than 30 seconds since lastLoadTime and an
        // empty list.
        if (System.currentTimeMillis() - lastLoadTime > 30 * 1000) {
            if (dataList.isEmpty()) {
                loadData()
            }
        }
    }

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
        // The toolbar is set up before super.onViewCreated, so its menu and click listener exist
        // before the base class continues.
        initToolbar()
        super.onViewCreated(view, savedInstanceState)
    }

    fun initToolbar() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // Items go straight into the toolbar's menu, so their clicks reach the listener below, not
        // onOptionsItemSelected.
        val menu = toolbar.menu
        // 发贴
        MenuItemCompat.setShowAsAction(menu.add(0, 2, 0, "").setIcon(R.drawable.icon_menu_add), 2)
        // 我的贴吧
        MenuItemCompat.setShowAsAction(menu.add(0, 3, 0, "我的贴吧").setIcon(R.drawable.icon_tab_me_selected_24dp), 2)
        // 搜索贴吧
        MenuItemCompat.setShowAsAction(menu.add(0, 4, 0, "Search").setIcon(R.drawable.icon_menu_search), 2)

        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.titleQuan)

        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                when (item.itemId) {
                    2 -> {
                        val args = Bundle()
                        args.putInt(KEY_SYS_TYPE, sysType)

                        val i = Intent(this@UITiebaListHome.context, ContentActivityNew::class.java)
                        i.putExtra("com.michael.EXTRA_TITLE", "发帖")
                        i.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UITiebaAdd::class.java.name)
                        i.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                        startActivity(i)
                        return true
                    }
                    3 -> {
                        val i = Intent(this@UITiebaListHome.context, ContentActivityNew::class.java)
                        i.putExtra("com.michael.EXTRA_TITLE", "我的贴吧")
                        i.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UITiebaListMine::class.java.name)
                        // Only KEY_SYS_TYPE is passed, so UITiebaListMine falls back to the
                        // current user's code for its creator filter.
                        i.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundleOf(KEY_SYS_TYPE to sysType))
                        startActivity(i)
                        return true
                    }
                    4 -> {
                        val args = Bundle()
                        args.putInt(KEY_SYS_TYPE, sysType)

                        val i = Intent(this@UITiebaListHome.context, ContentActivityNew::class.java)
                        i.putExtra("com.michael.EXTRA_TITLE", "搜索贴吧")
                        i.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UITiebaSearch::class.java.name)
                        i.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                        startActivity(i)
                        return true
                    }
                    else -> return false
                }
            }
        })
    }
}
