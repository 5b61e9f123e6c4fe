/*
 * Runs on Anko's background thread and requests the SearchSys_Centre list for the given type from
 * SysWebService.ashx. It waits for DataProvider.requestData to return, then passes the reply to
 * AlpsProjectFilterCenterResult on the UI thread.
 */
package com.obnevio.erp.ui.information.okr

import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * type is sent to the server and is also read back by the result handler to choose between the
 * center list and the job list.
 */
internal class AlpsProjectFilterCenterTask(val filter: UIOKRList1.AlpsProjectFilter, val type: Int) : (AnkoAsyncContext<UIOKRList1.AlpsProjectFilter>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<UIOKRList1.AlpsProjectFilter>) {
        val requestParams = RequestUtil.createRequestParams2("SearchSys_Centre", JSONObject(mutableMapOf("type" to type)))
        val requestData = DataProvider.requestData("SysWebService.ashx", requestParams)
        asyncContext.uiThread(AlpsProjectFilterCenterResult(this, requestData))
    }
}
