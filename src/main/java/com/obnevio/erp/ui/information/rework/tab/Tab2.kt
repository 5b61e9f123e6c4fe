/*
 * Defines a pager page with two tabs, Free and then NotFree, each entry giving its list fragment
 * by class name with its own label string.
 */
package com.obnevio.erp.ui.information.rework.tab

import com.michael.library.tab.TabItemModel
import com.obnevio.erp.R
import com.obnevio.erp.ui.base.BaseViewPager
import com.obnevio.erp.ui.information.rework.list.Free
import com.obnevio.erp.ui.information.rework.list.NotFree

class Tab2 : BaseViewPager() {
    override fun addFragments() {

        // The order of the += calls sets the order of the tabs.
        contents += TabItemModel(Free::class.java.name, null, R.string.string_rework_tab21, 0, R.color.tab_item_text_selector, 0)
        contents += TabItemModel(NotFree::class.java.name, null, R.string.string_rework_tab22, 0, R.color.tab_item_text_selector, 0)
    }
}
