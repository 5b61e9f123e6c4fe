/*
 * Table screen for order status. A search reads request parameters from the activity-scoped
 * OrderStatusFilterViewModel and hands them to viewModel.search. Tapping a cell whose value, once
 * "image//" is removed, starts with "http" opens that picture enlarged.
 */
package com.obnevio.erp.ui.information.goodsplan

import androidx.lifecycle.ViewModelProviders
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.table.TableData
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.ui.SimpleDataTableFragment

class OrderStatusDataTableFragment : SimpleDataTableFragment() {
	/**
	 * The getter builds a new OrderStatusFilterVM on every read.
	 */
	override val filter: OrderStatusFilterVM
		get() = OrderStatusFilterVM()

	/**
	 * Scoped to the activity, so this instance is shared with other fragments of the same
	 * activity. The !! throws when the fragment is detached.
	 */
	override val tableDataViewModel: OrderStatusTableDataVM
		get() = ViewModelProviders.of(activity!!).get(OrderStatusTableDataVM::class.java)

	override val onItemClickListener: TableData.OnItemClickListener<Any>?
		get() = object : TableData.OnItemClickListener<Any> {
			override fun onClick(column: Column<Any>, value: String, t: Any?, position: Int, row: Int) {
				val value = value.replace("image//", "")
				if (value.startsWith("http")) {
					//查看大图
					startActivity(IntentHelper.scanLargePic(context, arrayListOf(value), 0))
				}
			}
		}

	override fun searchData() {
		// This is the same activity-scoped instance that OrderStatusFilterVM binds in initVM, so
		// the search sees the user's current filter values.
		val filterVM = ViewModelProviders.of(activity!!).get(OrderStatusFilterViewModel::class.java)
		viewModel.search(filterVM.makeRequestParams())
	}
}
