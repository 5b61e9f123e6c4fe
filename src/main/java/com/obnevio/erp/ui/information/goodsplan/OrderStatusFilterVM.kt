/*
 * Filter view bound to the activity-scoped OrderStatusFilterViewModel that the table fragment
 * searches with.
 */
package com.obnevio.erp.ui.information.goodsplan

import androidx.lifecycle.ViewModelProviders
import com.yx.common.ui.SimpleDataTableFilter

class OrderStatusFilterVM : SimpleDataTableFilter() {
	override fun initVM() {
		viewModel = ViewModelProviders.of(activity!!).get(OrderStatusFilterViewModel::class.java)
	}
}
