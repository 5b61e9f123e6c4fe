/*
 * Opens the shared selector in mode 1 over the loaded month entries, clearing earlier ticks first,
 * and routes the picks to AlpsProjectFilterMonthSelectedListener.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View

internal class AlpsProjectFilterMonthClickListener(val filter: UIOKRList1.AlpsProjectFilter) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing opens until at least one month entry exists.
        if (filter.mMonth.isNotEmpty()) {
            filter.selector.setSelectMode(1)
            filter.mMonth.forEach { it.setSelected(false) }
            filter.selector.setItemModels(filter.mMonth)
            filter.selector.setListener(AlpsProjectFilterMonthSelectedListener(this))
            filter.selector.show(filter.childFragmentManager, "show")
        }
    }
}
