/*
 * Defines a pager page holding one tab, which shows the Apply list fragment under the
 * string_rework_tab1 label.
 */
package com.obnevio.erp.ui.information.rework.tab

import com.michael.library.tab.TabItemModel
import com.obnevio.erp.R
import com.obnevio.erp.ui.base.BaseViewPager
import com.obnevio.erp.ui.information.rework.list.Apply

class Tab1 : BaseViewPager() {
    override fun addFragments() {

        contents += TabItemModel(Apply::class.java.name, null, R.string.string_rework_tab1, 0, R.color.tab_item_text_selector, 0)
    }
}
