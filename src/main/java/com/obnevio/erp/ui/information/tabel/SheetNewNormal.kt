/*
 * Runs a search on a background thread, builds the request in one of two shapes chosen by
 * requestType, and hands parsed rows back to the UI thread. On success, the rows replace
 * tableDatas, and a non-empty result sets hasData, feeds a TableDataHelper and refreshes through
 * updateTableDataSet; on failure a toast shows the server message. The refresh spinner is turned
 * on before the request and off once the response arrives.
 */
package com.obnevio.erp.ui.information.tabel

import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.michael.sticktableview.util.DisplayUtil
import com.michael.sticktableview.util.TableDataHelper
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

open class SheetNewNormal : BaseSheetNew() {
    override fun doSearch(params: HashMap<String, Any>) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = true
        doAsync {
            // When requestType is true the body is wrapped as params → {OpType, Data} and sent
            // through requestData; otherwise createRequestParams2 builds it and requestDataOld
            // sends it.
            val requestParams =if (requestType){
                mapOf("params" to JSONObject(mapOf("OpType" to opType!!, "Data" to JSONObject(params))))
            }else{
                RequestUtil.createRequestParams2(opType!!, JSONObject(params))
            }

            val result = if (requestType) DataProvider.requestData(pathSeg!!, requestParams) else DataProvider.requestDataOld(pathSeg!!, requestParams)

            // Parsing runs off the UI thread; any non-zero code leaves rows null, so tableDatas
            // keeps its previous contents.
            val rows = if (result.code == 0) parseTableRows(JSONObject(result.data)) else null
            uiThread {
                if (rows != null) {
                    tableDatas.clear()
                    tableDatas.addAll(rows)
                    if (tableDatas.size >= 1) {
                        hasData = true
                        //初始化表格，填充数据
                        TableDataHelper(context!!, 0, 0f, 0f, DisplayUtil.dip2px(context!!, 24f), DisplayUtil.px2dip(context!!, resources.displayMetrics.widthPixels / 3f)).apply {
                            tableDataSet = this@SheetNewNormal.tableDatas
                            initTableDatas()
                        }
                    }
                }
                view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
                // Any success triggers updateTableDataSet, even when no rows came back.
                if (result.code == 0) {
                    updateTableDataSet()
                } else {
                    if (activity != null) {
                        Toast.makeText(activity, "${getString(R.string.requestError)}[${result.msg}]", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
