/*
 * Runs the fabric intake report search screen. The nested filter dialog collects a fabric code
 * (scanned or typed) and an article number, and its onSubmit hands them to doSearchListener as a
 * map. doSearch shows a wait prompt and sends the "SearchSC_MaterialsInStockReport" request on a
 * background thread, where it also parses the rows. Back on the UI thread it closes the prompt,
 * stops the refresh indicator, and then either replaces the table rows or shows the server
 * message.
 */
package com.obnevio.erp.ui.information.clothes

import com.obnevio.erp.chenjie.table.ChenTableFragment
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import com.obnevio.erp.chenjie.ui.ChenDialogFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil

import org.json.JSONObject

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

/**
 * 面料入库报表
 */
class UIMaterialsInStockReportSearch: ChenTableFragment() {

    override fun getFilterView(): ChenDialogFragment {
        return MaterialsInStockReportFilter()
    }

    override fun doSearch(params: Map<String, Any>) {
        // context!! throws if the fragment is detached when the search starts. The UI callback
        // uses context?. instead, so a detach while the request is running only skips the toast.
        val ctx = context!!

        val dialog = CommonUtil.showPrompt(ctx, PromptModel(null, 0))

        doAsync {
            val map = RequestUtil.createRequestParams2("SearchSC_MaterialsInStockReport", params)

            //访问网络
            val res = DataProvider.requestData("SCWebService.ashx", map)

            //解析数据
            // Rows are replaced only on success; on failure the previously shown rows stay in
            // dataSet.
            val rows = if (res.code == 0) parseDataSet(JSONObject(res.data)) else listOf()

            // The prompt is dismissed and the refresh indicator hidden on both success and
            // failure, so neither stays visible after an error.
            uiThread {
                //关闭等待窗口
                dialog.dismiss()

                //刷新视图
                hideRefresh()

                if (res.code == 0) {
                    dataSet.clear()
                    dataSet.addAll(rows)
                    updateDataSet(dataSet)
                } else {
                    context?.toast(res.msg)
                }
            }
        }

    }

    class MaterialsInStockReportFilter: SearchFilterFragment() {


        override fun addSearchItems(): MutableList<SearchItemModel> {
            val items = mutableListOf<SearchItemModel>()
            items += SearchItemModel("面料编号", "请输入或扫描", "", "", SearchItemModel.VIEW_SCAN, arrayListOf(), 2, SearchItemModel.TYPE_MATERIALS)
            items += SearchItemModel("面料货号", "请输入", "", "", SearchItemModel.VIEW_INPUT, arrayListOf(), 2, 0)
            items += SearchItemModel("查询", "", "", "", SearchItemModel.VIEW_SEARCH, arrayListOf(), 2, 0)

            return items
        }

        override fun onSubmit() {
            // Values are read by position: models[0] is the scan field and models[1] the input
            // field, in the order addSearchItems builds them. Reordering those items changes which
            // value is sent under which key. The search button at index 2 adds nothing to the map.
            val map = mutableMapOf("materialCode" to models[0].key, "materialHHCode" to models[1].key)

            doSearchListener?.doSearch(map)
        }

    }
}
