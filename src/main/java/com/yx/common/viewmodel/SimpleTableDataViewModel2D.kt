/*
 * Loads 2D table data: searchData sends opType and params as an OpType/Data JSON body, blocks
 * until the reply arrives and passes the result to the 2D wrapper.
 */
package com.yx.common.viewmodel

import android.app.Application

import com.alibaba.fastjson.JSON
import com.bin.david.form.data.table.TableData
import com.yx.common.vo.ResultDataTable

/**
 * 2D列表数据加载实现
 */
class SimpleTableDataViewModel2D(application: Application): BaseTableDataViewModel(application) {
    override fun searchData(apiPath:String, opType: String, params: Map<String, String>): TableData<Any> {
        val requestParams = mapOf("OpType" to opType, "Data" to params)
        val data = webService.request(
            apiPath,
            JSON.toJSONString(requestParams),
            ResultDataTable::class.java)
            .blockingGet()
        // An unsuccessful response becomes an exception carrying the server's reason, so callers
        // get a table only on success.
        if (!data.success) {
            throw Exception(data.reason)
        }
        return this.tableDataHelper.wrapToTableData2D(data.result!!)
    }
}
