/*
 * Runs a table screen that searches sample-cloth material outbound records through the
 * SCWebService.ashx endpoint and lets the user open a detail screen for a row. The nested filter
 * dialog builds the search parameters and hands them to doSearch through doSearchListener.
 * doSearch fills dataSet and ids in the same row order, and onItemClick relies on that order to
 * find a row's Id. The filter also loads the warehouse options once and attaches them to its
 * warehouse item.
 */
package com.obnevio.erp.ui.information.clothes

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.chenjie.table.ChenTableFragment
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import com.obnevio.erp.chenjie.ui.ChenDialogFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UISampleClothOutSearch : ChenTableFragment(){

    override fun getFilterView(): ChenDialogFragment = SampleClothStorageFilter()

    override fun doSearch(params: Map<String, Any>) {
        // The prompt is shown before the request and dismissed on the UI thread whether the call
        // succeeds or fails.
        val loading = CommonUtil.showPrompt(getContext()!!, PromptModel(null, 0))
        doAsync {
            val provider = DataProvider.requestData("SCWebService.ashx", RequestUtil.createRequestParams2("SearchSC_MaterialsOut", params))
            // Rows are parsed on the background thread. On failure the list is left empty and
            // unused, so the existing table is kept.
            val rows = if (provider.code == 0) parseDataSet(JSONObject(provider.data)) else listOf()
            uiThread {
                loading.dismiss()
                hideRefresh()
                if (provider.code == 0){
                    dataSet.clear()
                    dataSet.addAll(rows)
                    // The same response is parsed again to collect each row's Id, so ids[k]
                    // belongs to the k-th entry of Rows.
                    val array = JSON.parseObject(provider.data).getJSONArray("Rows")
                    ids.clear()
                    for (i in 0 until array.size) {
                        val item = array.getJSONObject(i)
                        ids.add(item.getString("Id"))
                    }
                    // append a clickable detail column to every row
                    for(i in 0 until dataSet.size){
                        // Copies the row's first cell but sets its value to "详情", clears its
                        // sub-items and sets actionId 1, which is the marker onItemClick checks.
                        dataSet[i].rowData.add(dataSet[i].rowData[0].copy(value = "详情", subRowItems = arrayListOf(), actionId = 1))
                    }
                    updateDataSet(dataSet)
                }else{
                    context?.apply {
                        Toast.makeText(this,provider.msg,Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onItemClick(rowNum : Int, colNum: Int) {
        // The first row and the last row never open a detail screen, even though they also get the
        // detail cell.
        if (rowNum > 0 && rowNum < dataSet.size - 1){
            val item = dataSet[rowNum].rowData[colNum]
            if (item.actionId == 1){
                Log.d("DataProvider", JSON.toJSONString(dataSet[rowNum]))
                val bundle = Bundle()
                // Table rows are one ahead of ids, so row 1 uses ids[0], row 2 uses ids[1], and so
                // on.
                bundle.putString("sId", ids[rowNum - 1])
                startActivity(IntentHelper.startFragment(getContext(), bundle, UISampleClothOutSearchDetail::class.java.name, "详情"))
            }
        }
    }

    /**
     * Cleared and refilled on each successful search, so it only reflects the latest results.
     */
    val ids = arrayListOf<String>()

    class SampleClothStorageFilter : SearchFilterFragment() {

        override fun onSubmit() {
            val searchTmpKey = mutableMapOf<String,Any>()
            // The indices follow the order of addSearchItems. Index 3 is the fourth item and index
            // 6 the seventh, and the search button is not read, so reordering that list changes
            // which value each key gets.
            searchTmpKey["beginDate"] = models[0].key
            searchTmpKey["endDate"] = models[1].key
            searchTmpKey["createMan"] = models[2].key
            searchTmpKey["mSDId"] = models[3].key
            searchTmpKey["stockId"] = models[4].key
            searchTmpKey["materialId"] = models[5].key
            searchTmpKey["materialCode"] = models[6].key

            doSearchListener?.doSearch(searchTmpKey)
        }

        override fun addSearchItems() = mutableListOf(
            SearchItemModel("开始日期","请选择","","",SearchItemModel.VIEW_DATE,arrayListOf(),1,0),
            SearchItemModel("结束日期","请选择","","",SearchItemModel.VIEW_DATE,arrayListOf(),1,0),
            SearchItemModel("操作人","请选择","","",SearchItemModel.VIEW_USER,arrayListOf(),1,0),
            SearchItemModel("入库单号","请输入","","",SearchItemModel.VIEW_INPUT,arrayListOf(),1,0),
            SearchItemModel("仓库","请选择","","",SearchItemModel.VIEW_SELECT,arrayListOf(),1,0),
            SearchItemModel("面料编号","请输入或扫描","","",SearchItemModel.VIEW_SCAN,arrayListOf(),2,SearchItemModel.TYPE_MATERIALS),
            SearchItemModel("面料货号","请输入","","",SearchItemModel.VIEW_INPUT,arrayListOf(),2,0),
            SearchItemModel("查询","","","",SearchItemModel.VIEW_SEARCH,arrayListOf(),2,0)
        )

        override fun onInitView() {
            super.onInitView()
            // The fetch runs only while this instance's list is empty, so reinitialising the view
            // does not add the warehouses twice.
            if (mStoreModels.isEmpty()) {
                getStore()
            }
        }

        var mStoreModels = arrayListOf<SelectorItemModel<StorageInfo>>()

        private fun getStore() {
            doAsync {
                val params = mutableMapOf("typeId" to "0034", "database" to "3", "isHaveAll" to 1)
                val provider = DataProvider.requestData("SCWebService.ashx", RequestUtil.createRequestParams2("GetBussesTypeSubAll", JSONObject(params)))
                uiThread {
                    if (provider.code == 0) {
                        val array = JSON.parseObject(provider.data).getJSONArray("Rows")
                        for (i in 0 until array.size) {
                            val item = array.getJSONObject(i)
                            val typeId = item.getString("TypeId")
                            val typeName = item.getString("TypeName")
                            // Each entry keeps TypeId and TypeName, and every entry starts
                            // unselected.
                            mStoreModels.add(SelectorItemModel(StorageInfo(typeId, typeName), false))
                        }
                        // Only a successful response replaces the options of the fifth item (the
                        // warehouse selector). On failure it keeps its current data and no message
                        // is shown.
                        models[4].data = mStoreModels as ArrayList<SelectorItemModel<*>>
                    }
                }
            }
        }
    }
}
