/*
 * Runs a blocking table search and keeps its raw rows: searchData sends the request, stores the
 * returned rows in originData, then wraps the result for display.
 */
package com.yx.common.viewmodel

import android.app.Application

import com.alibaba.fastjson.JSON
import com.bin.david.form.data.table.TableData
import com.yx.common.vo.ResultRowsColumns

/**
 * 新版本1D列表数据加载实现
 */
class SimpleTableDataViewModel1DNew(application: Application): BaseTableDataViewModel(application) {
    var originData: MutableList<Map<String, String>> = mutableListOf()

    override fun searchData(apiPath:String, opType: String, params: Map<String, String>): TableData<Any> {
        val data = webService.request(apiPath,
            JSON.toJSONString(mapOf("OpType" to opType, "Data" to params)), ResultRowsColumns::class.java)
            .blockingGet()
        if (!data.success) {
            throw Exception(data.reason)
        }
        // 保存原始数据
        this.originData.clear()
        // Clearing first means originData holds only the latest search's rows; an unsuccessful
        // response throws before the clear, so the old rows stay.
        this.originData.addAll(data.result?.rows!!)
        return this.tableDataHelper.wrapToTableData1DNewApi(data.result!!)
    }
}
