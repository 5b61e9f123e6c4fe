/*
 * A pager screen with a single tab that hosts UIAddOKR, with its action type set to copy. It also
 * adds an always-visible menu action that opens UITab inside ContentActivityNew. createArgs fills
 * `contents` from onCreate.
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

class UIOKRCopy : ViewPagerBase(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)
        createArgs()
    }

    override fun createArgs() {
        var bundle = Bundle()
        // The tab's arguments carry `UIAddOKR.TYPE_COPY` under `KEY_ACTION_TYPE` for the hosted
        // fragment to read.
        bundle.putInt("KEY_ACTION_TYPE", UIAddOKR.TYPE_COPY)
        contents.add(TabItemModel(UIAddOKR::class.java.name, bundle, R.string.string_month, 0, R.color.tab_item_text_selector, 0))
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the value matched in onOptionsItemSelected.
        MenuItemCompat.setShowAsAction(menu?.add(Menu.NONE, 2, 0, "参考"),
                MenuItem.SHOW_AS_ACTION_ALWAYS
        )
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId){
            2-> {
                // ContentActivityNew receives the fragment class name and the title as extras.
                val intent = Intent(activity, ContentActivityNew::class.java)
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UITab::class.java.name)
                intent.putExtra("com.michael.EXTRA_TITLE", "参考")
                startActivity(intent)
                return true
            }
        }
        // Any id other than 2 falls through to the base class.
        return super.onOptionsItemSelected(item)
    }
}
