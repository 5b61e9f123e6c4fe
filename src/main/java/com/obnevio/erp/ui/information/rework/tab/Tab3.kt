/*
 * Defines a pager page with two tabs, ManMade and then Quality, each entry giving its list
 * fragment by class name with its own label string.
 */
package com.obnevio.erp.ui.information.rework.tab

import com.michael.library.tab.TabItemModel
import com.obnevio.erp.R
import com.obnevio.erp.ui.base.BaseViewPager
import com.obnevio.erp.ui.information.rework.list.ManMade
import com.obnevio.erp.ui.information.rework.list.Quality

class Tab3 : BaseViewPager() {
    override fun addFragments() {

        // The order of the += calls sets the order of the tabs.
        contents += TabItemModel(ManMade::class.java.name, null, R.string.string_rework_tab31, 0, R.color.tab_item_text_selector, 0)
        contents += TabItemModel(Quality::class.java.name, null, R.string.string_rework_tab32, 0, R.color.tab_item_text_selector, 0)
    }
}
