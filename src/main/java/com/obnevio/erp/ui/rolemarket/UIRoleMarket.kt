package com.obnevio.erp.ui.rolemarket

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.TabItemModel
import com.obnevio.erp.chenjie.ui.TabViewPagerFragment
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.bundleOf

/**
 * Role market: a roles tab (dtype 1) and a personnel tab (dtype 2). When isMine is true both tabs
 * list only the current user's entries.
 */
open class UIRoleMarket : TabViewPagerFragment() {

    open fun isMine(): Boolean {
        return false
    }

    override fun getData(): List<TabItemModel> {
        val name = UIRoleMarketList::class.java.name
        return listOf(
                TabItemModel("角色", name, bundleOf(UIRoleMarketList.EXTRA_TYPE to 1, UIRoleMarketList.EXTRA_SHOW to isMine())),
                TabItemModel("人员", name, bundleOf(UIRoleMarketList.EXTRA_TYPE to 2, UIRoleMarketList.EXTRA_SHOW to isMine()))
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.run {
            add(0, R.integer.actionAdd, 0, R.string.action_add).setIcon(R.drawable.icon_menu_add)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            add(0, R.integer.action_mine, 0, "我的").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean =
            when (item?.itemId) {
                R.integer.actionAdd -> {
                    // The open tab decides what is published: a role or a personnel need.
                    if (requireView().findViewById<ViewPager>(R.id.view_pager).currentItem == 0) {
                        startActivity(IntentHelper.startFragment(context, bundleOf(), UIAddRole::class.java.name, "发布角色"))
                    } else {
                        startActivity(IntentHelper.startFragment(context, bundleOf(), UIAddPersonnel::class.java.name, "发布人员需求"))
                    }
                    true
                }
                R.integer.action_mine -> {
                    startActivity(IntentHelper.startFragment(context, bundleOf(), UIRoleMarketMine::class.java.name, "我的发布"))
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }
}
