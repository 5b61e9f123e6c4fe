/*
 * Loads one page of plan rows for UIOKRList1. invoke runs the request and parsing off the main
 * thread and captures a code, a message and the rows. The uiThread block then stops the refresh
 * spinner and either merges the page into the fragment's dataList or shows a toast.
 */
package com.obnevio.erp.ui.information.okr

import android.text.TextUtils
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.information.okr.model.DataModel
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONObject

internal class LoadDataTask(private val fragment: UIOKRList1, private val params: Map<String, Any>) : (AnkoAsyncContext<UIOKRList1>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<UIOKRList1>) {
        // 0 means success. A failure holds the server's nonzero code, or -1 when an exception was
        // thrown.
        var code = 0
        var message = ""
        var newData: List<DataModel> = ArrayList()
        try {
            val res = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(params)))
            if (res.code != 0) {
                code = res.code
                message = res.msg
            } else {
                val rows = JSONObject(res.data).optString("Rows")
                // A missing or empty Rows leaves an empty page.
                if (!TextUtils.isEmpty(rows)) newData = JSON.parseArray(rows, DataModel::class.java)
            }
        } catch (e: Exception) {
            code = -1
            message = e.message ?: e.toString()
        }
        asyncContext.uiThread {
            // Skips the update once the fragment has lost its view.
            val view = it.view ?: return@uiThread
            view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
            if (code == 0) {
                // Page 1 replaces the list; later pages are appended.
                if (it.pageIndex == 1) it.dataList.clear()
                it.dataList.addAll(newData)
                // A page shorter than 20 rows sets noMore: 7 rows set it, and 20 do not.
                it.adapter.noMore = newData.size < 20
                // Advances only on success, so a failure leaves the next index unchanged.
                it.pageIndex += 1
                view.findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
            } else {
                // Shows the message with its code in brackets, for example -1 after an exception.
                Toast.makeText(view.context, "$message[$code]", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
