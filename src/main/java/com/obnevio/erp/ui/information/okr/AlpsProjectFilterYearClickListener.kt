/*
 * Opens the shared selector in mode 0 over the loaded year entries and routes the pick to
 * AlpsProjectFilterYearSelectedListener.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View

internal class AlpsProjectFilterYearClickListener(val filter: UIOKRList1.AlpsProjectFilter) : View.OnClickListener {
    override fun onClick(v: View) {
        if (filter.mYear.isNotEmpty()) {
            filter.selector.setSelectMode(0)
            // Every entry is unticked before the selector is shown, so earlier picks do not appear
            // ticked.
            filter.mYear.forEach { it.setSelected(false) }
            filter.selector.setItemModels(filter.mYear)
            filter.selector.setListener(AlpsProjectFilterYearSelectedListener(this))
            filter.selector.show(filter.childFragmentManager, "show")
        }
    }
}
