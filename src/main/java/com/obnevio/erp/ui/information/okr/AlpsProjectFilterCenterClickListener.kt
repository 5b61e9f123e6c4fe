/*
 * Opens the shared selector over the filter's center list in select mode 1, after clearing every
 * item's selected flag. The picks go to AlpsProjectFilterCenterSelectedListener. An empty list
 * does nothing.
 */
package com.obnevio.erp.ui.information.okr

import android.view.View

internal class AlpsProjectFilterCenterClickListener(val filter: UIOKRList1.AlpsProjectFilter) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (filter.mCenter.isNotEmpty()) {
            filter.selector.setSelectMode(1)
            filter.mCenter.forEach { it.setSelected(false) }
            filter.selector.setItemModels(filter.mCenter)
            filter.selector.setListener(AlpsProjectFilterCenterSelectedListener(this))
            filter.selector.show(filter.childFragmentManager, "show")
        }
    }
}
