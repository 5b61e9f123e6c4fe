/*
 * Builds a two-tab pager of UIRoleMarketList pages, one per type, and a three-entry options menu.
 * Each menu entry opens its page in a new activity. isMine is read while getData builds the tabs.
 */
package com.obnevio.erp.ui.rolemarket

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.obnevio.erp.chenjie.ui.TabItemModel
import com.obnevio.erp.chenjie.ui.TabViewPagerFragment
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.bundleOf

/**
 * 角色市场: roles (type 1) and personnel needs (type 2) in two tabs; the menu publishes either or
 * opens the user's own entries.
 */
open class UIRoleMarket : TabViewPagerFragment() {

    /**
     * Open so a subclass can return true and pass that EXTRA_SHOW flag to both tabs. This class
     * passes false.
     */
    open fun isMine(): Boolean = false

    override fun getData(): List<TabItemModel> = listOf(
            TabItemModel("角色", UIRoleMarketList::class.java.name,
                    bundleOf(UIRoleMarketList.EXTRA_TYPE to 1, UIRoleMarketList.EXTRA_SHOW to isMine())),
            TabItemModel("需求", UIRoleMarketList::class.java.name,
                    bundleOf(UIRoleMarketList.EXTRA_TYPE to 2, UIRoleMarketList.EXTRA_SHOW to isMine()))
    )

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.add(0, ACTION_ADD_ROLE, 0, "发布角色")
        menu?.add(0, ACTION_ADD_PERSONNEL, 0, "发布需求")
        menu?.add(0, ACTION_MINE, 0, "我的发布")
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // An unknown id returns from inside the when, so only these three items reach
        // startActivity.
        val page = when (item?.itemId) {
            ACTION_ADD_ROLE -> UIAddRole::class.java.name to "发布角色"
            ACTION_ADD_PERSONNEL -> UIAddPersonnel::class.java.name to "发布需求"
            ACTION_MINE -> UIRoleMarketMine::class.java.name to "我的发布"
            else -> return super.onOptionsItemSelected(item)
        }
        // Each page opens with an empty Bundle, and the menu title becomes the page title.
        startActivity(IntentHelper.startFragment(this, Bundle(), page.first, page.second))
        return true
    }

    companion object {
        private const val ACTION_ADD_ROLE = 1
        private const val ACTION_ADD_PERSONNEL = 2
        private const val ACTION_MINE = 3
    }
}
