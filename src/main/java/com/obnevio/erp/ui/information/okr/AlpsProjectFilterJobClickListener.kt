/*
 * Shows the filter's job list in the shared selector in mode 1, with all flags cleared first. It
 * passes itself to AlpsProjectFilterJobSelectedListener for the result. Nothing opens when the
 * list is empty.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View

internal class AlpsProjectFilterJobClickListener(val filter: UIOKRList1.AlpsProjectFilter) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (filter.mJob.isNotEmpty()) {
            filter.selector.setSelectMode(1)
            filter.mJob.forEach { it.setSelected(false) }
            filter.selector.setItemModels(filter.mJob)
            filter.selector.setListener(AlpsProjectFilterJobSelectedListener(this))
            filter.selector.show(filter.childFragmentManager, "show")
        }
    }
}
