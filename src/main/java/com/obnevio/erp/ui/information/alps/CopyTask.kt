/*
 * A background job that sends the given params to the work web service and shows the response
 * message as a toast on the UI thread, whether the request succeeded or not.
 */
package com.obnevio.erp.ui.information.alps

import com.obnevio.erp.datasource.DataProvider
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class CopyTask(private val list:UIAlpsProjectList,
               private val params:HashMap<String,Any>):
        ((AnkoAsyncContext<UIAlpsProjectList>)->Unit) {

    override fun invoke(p: AnkoAsyncContext<UIAlpsProjectList>) {
        val res  = DataProvider.requestData("OA_WorkWebService.ashx",params)
        p.uiThread {
           // The list may have no context by the time the request returns, and then no toast is
           // shown.
           list.context?.toast(res.msg)
        }
    }
}
