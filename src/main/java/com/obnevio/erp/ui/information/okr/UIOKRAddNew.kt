/*
 * Pager screen with a single tab that hosts UIAddOKR in add mode. It also has an always-visible
 * menu action that opens UITab inside a generic content activity. onCreate turns on the options
 * menu and then builds the tab list. Menu id 2 ties the item created in onCreateOptionsMenu to its
 * handling in onOptionsItemSelected.
 */
package com.obnevio.erp.ui.information.okr

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuItemCompat
import com.michael.library.tab.TabItemModel
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R

class UIOKRAddNew : ViewPagerBase() {
    companion object {
        val OP_GET_DIMEN = "SearchAppControlInfo"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        createArgs()
    }

    override fun createArgs() {
        val args = Bundle()
        // The fragment arguments carry TYPE_ADD under KEY_ACTION_TYPE, so the hosted UIAddOKR gets
        // the add action type.
        args.putInt("KEY_ACTION_TYPE", UIAddOKR.TYPE_ADD)
        contents.add(TabItemModel(UIAddOKR::class.java.name, args, R.string.string_month, 0, R.color.tab_item_text_selector, 0))
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        MenuItemCompat.setShowAsAction(menu?.add(0, 2, 0, "参考"), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Id 2 matches the item added in onCreateOptionsMenu, and any other id falls through to
        // the default handling.
        return if (item?.itemId == 2) {
            val intent = Intent(activity, ContentActivityNew::class.java)
            // These extras give ContentActivityNew the fragment class and the title to show.
            intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UITab::class.java.name)
            intent.putExtra("com.michael.EXTRA_TITLE", "参考")
            startActivity(intent)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
