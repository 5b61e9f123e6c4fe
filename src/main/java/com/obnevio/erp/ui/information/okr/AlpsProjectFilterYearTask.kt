/*
 * Background step of the year lookup. It calls ControlWebService.ashx through requestRaw with
 * SysPinPM set to QF and OpType set to SearchYear, then passes the raw reply to
 * AlpsProjectFilterYearResult on the UI thread.
 */
package com.obnevio.erp.ui.information.okr

import com.obnevio.erp.datasource.DataProvider
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class AlpsProjectFilterYearTask(val filter: UIOKRList1.AlpsProjectFilter) : (AnkoAsyncContext<UIOKRList1.AlpsProjectFilter>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<UIOKRList1.AlpsProjectFilter>) {
        // Because requestRaw is used instead of requestData, the result handler checks for code
        // 200 rather than 0.
        val requestRaw = DataProvider.requestRaw("ControlWebService.ashx", mutableMapOf<String, Any>("SysPinPM" to "QF", "OpType" to "SearchYear"))
        asyncContext.uiThread(AlpsProjectFilterYearResult(this, requestRaw))
    }
}
