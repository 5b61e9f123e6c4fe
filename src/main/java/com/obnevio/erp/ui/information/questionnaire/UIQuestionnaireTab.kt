/*
 * Sets up a fixed two-tab pager that holds the NotCompleted and Completed questionnaire lists,
 * each labelled with a string resource and styled with a shared colour selector.
 */
package com.obnevio.erp.ui.information.questionnaire

import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import com.michael.library.tab.TabItemModel
import com.obnevio.erp.R
import com.obnevio.erp.ui.base.BaseViewPager

class UIQuestionnaireTab:BaseViewPager() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a limit of 2, neither tab's fragment is destroyed while the user swipes between
        // them.
        mOffscreenPageLimit = 2
        mTabLayoutMode = TabLayout.MODE_FIXED
    }
    override fun addFragments() {
        contents = contents.plus(TabItemModel(NotCompleted::class.java.name, null, R.string.unfinished, 0,
            R.color.tab_item_text_selector,0))
        contents = contents.plus(TabItemModel(Completed::class.java.name, null, R.string.complete, 0,
            R.color.tab_item_text_selector,0))
    }


}
