/*
 * Background step of the group lookup. It requests SearchOA_IntegralGroupClassCmbox from
 * OA_WorkWebService.ashx with sysType fixed at 1 and passes the reply to
 * AlpsProjectFilterGroupResult on the UI thread.
 */
package com.obnevio.erp.ui.information.okr

import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONObject

internal class AlpsProjectFilterGroupTask(val filter: UIOKRList1.AlpsProjectFilter) : (AnkoAsyncContext<UIOKRList1.AlpsProjectFilter>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<UIOKRList1.AlpsProjectFilter>) {
        val requestParams = RequestUtil.createRequestParams2("SearchOA_IntegralGroupClassCmbox", JSONObject(mutableMapOf("sysType" to 1)))
        val requestData = DataProvider.requestData("OA_WorkWebService.ashx", requestParams)
        // The result handler reaches the filter through this task, so the task itself is passed
        // along.
        asyncContext.uiThread(AlpsProjectFilterGroupResult(this, requestData))
    }
}
