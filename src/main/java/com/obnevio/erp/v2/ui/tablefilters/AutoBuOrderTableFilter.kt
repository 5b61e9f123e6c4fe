/*
 * Table filter that runs the base value update first and then checks whether the updated item's
 * parameter key is BranchID.
 */
package com.obnevio.erp.v2.ui.tablefilters

import com.yx.common.ui.SimpleDataTableFilter
import com.yx.common.vo.FilterItem

class AutoBuOrderTableFilter : SimpleDataTableFilter() {

    override fun updateFilterItemValue(filterItem: FilterItem, newValue: String) {
        super.updateFilterItemValue(filterItem, newValue)
        if(filterItem.paramKey == "BranchID"){
            viewModel
        }
    }
}
