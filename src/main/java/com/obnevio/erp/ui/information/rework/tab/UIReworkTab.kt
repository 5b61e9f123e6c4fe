/*
 * Builds the top-level rework screen as a scrollable pager of six nested pages, Tab1 through Tab6,
 * each itself a BaseViewPager, plus two toolbar actions. Add and Search each launch
 * ContentActivityNew, passing a title and the class name of the fragment it should host.
 */
package com.obnevio.erp.ui.information.rework.tab

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import com.michael.library.tab.TabItemModel
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.ui.base.BaseViewPager
import com.obnevio.erp.ui.information.rework.UIReworkAddNew
import com.obnevio.erp.ui.information.rework.list.Search

class UIReworkTab : BaseViewPager() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set after super.onCreate, and it matches the six pages added in addFragments.
        mOffscreenPageLimit = 6
        // scrollable tab layout
        mTabLayoutMode = 0
    }

    override fun addFragments() {

        // Tab order follows the order of these additions, and each entry passes the page's class
        // name rather than an instance.
        contents += TabItemModel(Tab1::class.java.name, null, R.string.string_rework_tab1, 0, R.color.tab_item_text_selector, 0)
        contents += TabItemModel(Tab2::class.java.name, null, R.string.string_rework_tab2, 0, R.color.tab_item_text_selector, 0)
        contents += TabItemModel(Tab3::class.java.name, null, R.string.string_rework_tab3, 0, R.color.tab_item_text_selector, 0)
        contents += TabItemModel(Tab4::class.java.name, null, R.string.string_rework_tab4, 0, R.color.tab_item_text_selector, 0)
        contents += TabItemModel(Tab5::class.java.name, null, R.string.string_rework_tab5, 0, R.color.tab_item_text_selector, 0)
        contents += TabItemModel(Tab6::class.java.name, null, R.string.string_rework_tab6, 0, R.color.tab_item_text_selector, 0)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {

        // Ids 2 and 3 are the keys that onOptionsItemSelected switches on, and the ?. chain skips
        // add and setIcon when menu is null.
        MenuItemCompat.setShowAsAction(menu?.add(Menu.NONE, 2, 0, "Add")?.setIcon(R.drawable.icon_menu_add), MenuItem.SHOW_AS_ACTION_ALWAYS)
        MenuItemCompat.setShowAsAction(menu?.add(Menu.NONE, 3, 0, "Search")?.setIcon(R.drawable.icon_menu_search), MenuItem.SHOW_AS_ACTION_ALWAYS)

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // A null item or any other id falls through to the base handler, while the two handled ids
        // return true to consume the event.
        when (item?.itemId) {
            2 -> {
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_TITLE", "新建")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIReworkAddNew::class.java.name)
                startActivity(intent)
                return true
            }
            3 -> {
                val intent = Intent(context, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_TITLE", "查找")
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", Search::class.java.name)
                startActivity(intent)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
