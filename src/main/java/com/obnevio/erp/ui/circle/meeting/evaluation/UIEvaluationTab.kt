package com.obnevio.erp.ui.circle.meeting.evaluation

import com.michael.library.ui.ViewPagerActivity

/**
 * Peer-evaluation meeting in tabs; the last tab holds the result table.
 */
class UIEvaluationTab : ViewPagerActivity() {

    fun moveTableTab() {
        viewPager.currentItem = adapter.count - 1
    }
}
