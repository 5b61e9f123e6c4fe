/*
 * Shows a searchable table of materials-in report rows and lets a row open its detail screen. A
 * filter dialog collects dates, operator, order number, warehouse, supplier and material fields
 * into a map. doSearch posts that map to SCWebService.ashx off the main thread, then turns the
 * reply into table rows plus a parallel list of record ids and swaps both in on the UI thread.
 * Tapping the action cell added to a row passes that row's id as "sId" to the detail fragment.
 */
package com.obnevio.erp.ui.information.clothes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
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
import com.obnevio.erp.ui.information.design.fabric.UIFabricSupplierList
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UISampleClothStorageSearch : ChenTableFragment() {
    /**
     * Record Id of each result row, filled in reply order alongside dataSet. onItemClick maps
     * table row N to ids[N - 1], so the two lists must always be replaced together.
     */
    private val ids = mutableListOf<String>()

    override fun getFilterView(): ChenDialogFragment {
        return SampleClothStorageFilter()
    }

    override fun doSearch(params: Map<String, Any>) {
        // Progress prompt shown for the whole request. It is dismissed on the UI thread whether
        // the call succeeds or fails.
        val promptDialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        doAsync {
            val requestParams = RequestUtil.createRequestParams2("SearchSC_MaterialsInReport",
                    params)
            val result = DataProvider.requestData("SCWebService.ashx", requestParams)
            // The reply data is parsed twice: here into table rows by parseDataSet, and below with
            // fastjson to pull each Rows entry's Id. A non-zero code yields no rows and no ids.
            val newRows = if (result.code == 0) parseDataSet(JSONObject(result.data)) else listOf()
            val newIds = mutableListOf<String>()
            if (result.code == 0) {
                val rows = JSON.parseObject(result.data).getJSONArray("Rows")
                for(index in 0 until rows.size) {
                    newIds.add(rows.getJSONObject(index).getString("Id"))
                }
            }

            // 添加详情
            if (result.code == 0) newRows.forEach {
                // Each row gets one extra cell cloned from its first cell, so it keeps that cell's
                // other properties. It carries the text 详情, no sub-rows and actionId 1, and
                // onItemClick only reacts to cells whose actionId is 1.
                val firstItem = it.rowData[0]
                it.rowData.add(firstItem.copy(value = "详情", subRowItems = ArrayList(), actionId = 1))
            }
            uiThread {
                promptDialog.dismiss()
                hideRefresh()
                // On success the old rows and ids are dropped and replaced together. On failure
                // the previous table stays and the server message is shown as a toast.
                if(result.code == 0) {
                    dataSet.clear()
                    ids.clear()
                    dataSet.addAll(newRows)
                    ids.addAll(newIds)
                    updateDataSet(dataSet)
                } else {
                    context?.run {
                        Toast.makeText(this, result.msg, Toast.LENGTH_SHORT).apply {
                            show()
                        }
                    }
                }
            }
        }
    }

    override fun onItemClick(rowNum: Int, colNum: Int) {
        // Row 0 never opens a detail. For a 详情 cell in row 3, the id comes from ids[2], the third
        // Id collected from Rows.
        if (rowNum > 0) {
            val item = dataSet[rowNum].rowData[colNum]
            if(item.actionId == 1) {
                val sId = ids[rowNum - 1]
                val args = Bundle().apply {
                    putString("sId", sId)
                }
                startActivity(IntentHelper.startFragment(this.context, args, UISampleClothStorageSearchDetail::class.java.name, "详情"))
            }
        }
    }

    /**
     * Filter dialog whose models list follows the order in addSearchItems. onSubmit reads indexes
     * 0–7 by position, index 4 receives the warehouse list and index 5 the supplier picked on
     * another screen, so adding or moving an item shifts all of these.
     */
    class SampleClothStorageFilter: SearchFilterFragment() {
        /**
         * Warehouse options loaded by getStore. The list stays empty until a request succeeds and
         * returns rows.
         */
        private var mAreaModels = ArrayList<SelectorItemModel<StorageInfo>>()
        override fun addSearchItems(): MutableList<SearchItemModel> {
            return mutableListOf<SearchItemModel>().apply {
                add(SearchItemModel("开始日期", "请选择", "", "", SearchItemModel.VIEW_DATE, ArrayList(), 1, 0))
                add(SearchItemModel("结束日期", "请选择", "", "", SearchItemModel.VIEW_DATE, ArrayList(), 1, 0))
                add(SearchItemModel("操作人", "请选择", "", "", SearchItemModel.VIEW_USER, ArrayList(), 1, 0))
                add(SearchItemModel("入库单号", "请输入", "", "", SearchItemModel.VIEW_INPUT, ArrayList(), 1, 0))
                add(SearchItemModel("仓库", "请选择", "", "", SearchItemModel.VIEW_SELECT, ArrayList(), 1, 0))
                add(SearchItemModel("供应商", "请选择", "", "", SearchItemModel.VIEW_SELECT, ArrayList(), 1, 0))
                add(SearchItemModel("面料编号", "请输入或扫描", "", "", SearchItemModel.VIEW_SCAN, ArrayList(), 2, SearchItemModel.TYPE_MATERIALS))
                add(SearchItemModel("面料货号", "请输入", "", "", SearchItemModel.VIEW_INPUT, ArrayList(), 2, 0))
                add(SearchItemModel("查询", "", "", "", SearchItemModel.VIEW_SEARCH, ArrayList(), 2, 0))
            }
        }

        override fun onInitView() {
            super.onInitView()
            // Warehouses are fetched only while none are loaded, so reopening the view after a
            // successful load reuses them. A failed or empty reply leads to another request the
            // next time.
            if (mAreaModels.isEmpty()) {
                getStore()
            }
        }

        override fun onItemClick(position: Int) {
            when(position) {
                // The supplier item opens the supplier list in select mode with request code 101
                // instead of the default item handling. The choice comes back through
                // onActivityResult.
                5 -> {
                    val args = Bundle().apply {
                        putInt(UIFabricSupplierList.EXTRA_USE_TYPE, UIFabricSupplierList.USE_TYPE_SELECT)
                    }
                    startActivityForResult(IntentHelper.startFragment(this, args, UIFabricSupplierList::class.java.name, "面料供应商"), 101)
                }
                else -> super.onItemClick(position)
            }
        }

        private fun getStore() {
            doAsync {
                val jsonMap = mutableMapOf<String, Any>()
                jsonMap["typeId"] = "0034"
                jsonMap["database"] = "3"
                jsonMap["isHaveAll"] = 1
                val requestParams = RequestUtil.createRequestParams2("GetBussesTypeSubAll", JSONObject(jsonMap))
                val result = DataProvider.requestData("SCWebService.ashx", requestParams)
                uiThread {
                    if (result.code == 0) {
                        // Each Rows entry becomes an unselected option, using TypeId as its id and
                        // TypeName as its name, and is appended on the UI thread.
                        JSON.parseObject(result.data).getJSONArray("Rows").apply {
                            for (index in 0 until size) {
                                getJSONObject(index).apply {
                                    val storageInfo = StorageInfo(getString("TypeId"), getString("TypeName"))
                                    mAreaModels.add(SelectorItemModel(storageInfo, false))
                                }
                            }
                        }

                        // The options become the data of the warehouse item at index 4. Nothing is
                        // assigned when the request fails.
                        models[4].data = mAreaModels as ArrayList<SelectorItemModel<*>>
                    }
                }
            }
        }

        override fun onSubmit() {
            doSearchListener?.doSearch(mutableMapOf<String, Any>().also {
                it["beginDate"] = models[0].key
                it["endDate"] = models[1].key
                it["createMan"] = models[2].key
                it["mSDId"] = models[3].key
                it["stockId"] = models[4].key
                // An empty supplier key is sent as the integer 0 rather than an empty string. Any
                // other key is sent as the stored string.
                it["supplierId"] = if(TextUtils.isEmpty(models[5].key)) 0 else models[5].key
                it["materialId"] = models[6].key
                it["materialCode"] = models[7].key
            })
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // Only a successful result for request code 101 with non-empty extra data is used. Its
            // id and name fill the supplier item, which is then redrawn.
            if (resultCode == Activity.RESULT_OK && requestCode == 101) {
                val extraData = data?.getStringExtra(UIFabricSupplierList.EXTRA_DATA)
                if (!TextUtils.isEmpty(extraData)) {
                    extraData?.let {
                        JSON.parseObject(it).let { json ->
                            val id = json.getString("id")
                            val name = json.getString("name")
                            models[5].key = id
                            models[5].value = name
                            notifyItemChanged(5)
                        }
                    }
                }
            }
        }
    }
}
