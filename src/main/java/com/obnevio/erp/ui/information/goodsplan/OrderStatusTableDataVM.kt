/*
 * Runs a table search synchronously. It wraps opType and params into one JSON string, waits for
 * the web service, throws with the server's reason on failure, and converts the rows into
 * one-dimensional table data.
 */
package com.obnevio.erp.ui.information.goodsplan

import android.app.Application
import com.alibaba.fastjson.JSON
import com.bin.david.form.data.table.TableData
import com.yx.common.viewmodel.BaseTableDataViewModel
import com.yx.common.vo.ResultRowsColumns
import com.yx.common.vo.ServerResponse

class OrderStatusTableDataVM(application: Application) : BaseTableDataViewModel(application) {
	override fun searchData(apiPath: String, opType: String, params: Map<String, String>): TableData<Any> {
		val dataJson = JSON.toJSONString(mapOf("OpType" to opType, "Data" to params))
		// blockingGet holds the calling thread until the response arrives.
		val res: ServerResponse<ResultRowsColumns> = webService.request(apiPath, dataJson, ResultRowsColumns::class.java).blockingGet()
		if (!res.success) {
			throw Exception(res.reason)
		}
		// The !! throws if a successful response carries no result.
		return tableDataHelper.wrapToTableData1D(res.result!!)
	}
}
