/*
 * Deletes one project on the server and, on success, removes its row from the list. invoke builds
 * a DeleteOA_AlpineProject request keyed by the model's id and runs it in the background. It then
 * returns to the UI thread to either toast the error or update models and the adapter together.
 */
package com.obnevio.erp.ui.information.alps

import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class DeleteTask(private val list:UIAlpsProjectList,
                 private val model:UIAlpsProjectList.ListModel,
                 private val position:Int):(()->Unit) {
    override fun invoke() {
        //删除项目
        val params = RequestUtil.createRequestParams2("DeleteOA_AlpineProject", JSONObject(mutableMapOf("id" to model.id)))
        list.doAsync {
            val res = DataProvider.requestData("OA_WorkWebService.ashx", params)
            uiThread {
                // A nonzero code means failure, and the list is left unchanged.
                if (res.code != 0) {
                    list.context?.toast(res.msg)
                } else {
                    // Look up the row's current index, since the list may have changed.
                    val index = list.models.indexOfFirst { it.id == model.id }
                    if (index >= 0) {
                        // Removing from models and notifying the adapter at the same index keeps
                        // the adapter in step with its data.
                        list.models.removeAt(index)
                        list.mAdapter.notifyItemRemoved(index)
                    }
                }
            }
        }
    }

}
