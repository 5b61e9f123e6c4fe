/*
 * Same wiring as the 1D table, but with SimpleTableDataViewModel1DNew shared across the activity.
 * The class is open, so subclasses can override either property.
 */
package com.yx.common.ui

import androidx.lifecycle.ViewModelProviders
import com.yx.common.viewmodel.BaseTableDataViewModel
import com.yx.common.viewmodel.SimpleTableDataViewModel1DNew

open class DataTableFragment1DNewApi : SimpleDataTableFragment() {
    override val filter: SimpleDataTableFilter
        get() = SimpleDataTableFilter()

    override val tableDataViewModel: BaseTableDataViewModel
        get() = ViewModelProviders.of(activity!!).get(SimpleTableDataViewModel1DNew::class.java)
}
