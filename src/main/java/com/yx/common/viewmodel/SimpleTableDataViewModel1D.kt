/*
 * Supplies searchData for one-dimensional tables by calling the legacy request endpoint and
 * wrapping the rows and columns it returns.
 */
package com.yx.common.viewmodel

import android.app.Application
import com.bin.david.form.data.table.TableData
import com.yx.common.vo.ResultRowsColumns

class SimpleTableDataViewModel1D(application: Application) : BaseTableDataViewModel(application) {

    override fun searchData(
        apiPath: String, opType: String, params: Map<String, String>
    ): TableData<Any> {

        val requestParams = mutableMapOf<String, String>()

        requestParams.putAll(params)
        // These fixed keys are written after the caller's params, so they replace any entries with
        // the same names.
        requestParams["SysPinPM"] = "QF"
        requestParams["LoginCode"] = currentUser.branchCode
        requestParams["OpType"] = opType

        // Blocks the calling thread, which search puts on an IO scheduler. A failed reply throws
        // its reason, and search posts that reason as the error message.
        val serverReply =
            webService.requestOld(apiPath, requestParams, ResultRowsColumns::class.java)
                .blockingGet()

        if (serverReply.success) {

            return tableDataHelper.wrapToTableData1D(serverReply.result!!)
        } else {
            throw java.lang.Exception(serverReply.reason)
        }
    }

}
