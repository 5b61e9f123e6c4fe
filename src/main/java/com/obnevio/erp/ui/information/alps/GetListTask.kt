/*
 * Fetches the project list and replaces the list's models with the returned rows. On the UI thread
 * it first stops the loading indicator and the pull-to-refresh spinner, whatever the outcome. It
 * then either toasts the error or reloads the data, and finally clears isLoading.
 */
package com.obnevio.erp.ui.information.alps

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class GetListTask(private val list:UIAlpsProjectList,
                  private val params:HashMap<String,Any>):
        ((AnkoAsyncContext<UIAlpsProjectList>)->Unit){

    override fun invoke(p: AnkoAsyncContext<UIAlpsProjectList>) {
        val res = DataProvider.requestData("OA_WorkWebService.ashx",params)
        p.uiThread {
            list.hideLoading()
            list.requireView().findViewById<SwipeRefreshLayout>(R.id.alpsRefresh)?.isRefreshing = false
            if (res.code != 0) {
                list.context?.toast(res.msg)
            } else {
                // res.data must be a JSON object whose Rows field is a JSON array of ListModel
                // objects, and parsing runs on the UI thread.
                val temp = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), UIAlpsProjectList.ListModel::class.java)
                // Clearing before addAll makes this a full replacement rather than an append.
                list.models.clear()
                list.models.addAll(temp)
                // Scrolls back to the first row, since the whole data set has been replaced.
                list.requireView().findViewById<RecyclerView>(R.id.alpsList)?.smoothScrollToPosition(0)
                list.mAdapter.notifyDataSetChanged()
            }
            // This is reset on every path, including a failed request.
            list.isLoading = false
        }
    }
}
