/*
 * Calls the subclass's onLazyLoad each time the page becomes visible once its view exists.
 * Whichever of onViewCreated and setUserVisibleHint comes last triggers the load.
 */
package com.obnevio.erp.ui.circle.meeting.table

import android.os.Bundle
import android.view.View
import com.obnevio.erp.chenjie.table.ChenTableFragment
import com.obnevio.erp.chenjie.ui.ChenDialogFragment

/**
 * Locked table of a peer-evaluation report: no filter; onLazyLoad runs once the view exists and the page is visible.
 */
abstract class UIEvaluationTable : ChenTableFragment() {
    /**
     * Guards setUserVisibleHint, which a pager can call before the view exists.
     */
    private var isViewLoaded = false

    protected abstract fun onLazyLoad()

    override fun getFilterView(): ChenDialogFragment? = null

    override fun showSearchAction() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewLoaded = true
        // Covers the case where the page was already visible when its view was created.
        if (userVisibleHint) lazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isViewLoaded && isVisibleToUser) lazyLoad()
    }

    private fun lazyLoad() {
        // The refresh indicator shows only while no rows are loaded. Later visits reload without
        // it.
        if (dataSet.isEmpty()) showRefresh()
        onLazyLoad()
    }
}
