/*
 * Same wiring as the 1D table, but with the activity-scoped SimpleTableDataViewModel2D. Each read
 * of filter builds a fresh SimpleDataTableFilter.
 */
package com.yx.common.ui

import androidx.lifecycle.ViewModelProviders
import com.yx.common.viewmodel.BaseTableDataViewModel
import com.yx.common.viewmodel.SimpleTableDataViewModel2D

class DataTableFragment2D : SimpleDataTableFragment() {
    override val filter: SimpleDataTableFilter
        get() = SimpleDataTableFilter()

    override val tableDataViewModel: BaseTableDataViewModel
        get() = ViewModelProviders.of(activity!!).get(SimpleTableDataViewModel2D::class.java)
}
