/*
 * Runs the fabric inventory search screen with a warehouse choice. The nested filter builds four
 * items: scan, warehouse select, article input and search button. On first view it fetches the
 * warehouse list in the background and, on the UI thread, fills the select item's options.
 * onSubmit maps the three field keys to request names for doSearchListener. doSearch sends
 * "SearchSC_MaterialsInventory", parses rows off the UI thread, and then either replaces the table
 * rows or toasts the server message.
 */
package com.obnevio.erp.ui.information.clothes

import com.alibaba.fastjson.JSON
import com.obnevio.erp.chenjie.table.ChenTableFragment
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import com.obnevio.erp.chenjie.ui.ChenDialogFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.SelectableItem
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil

import org.json.JSONObject

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

/**
 * 面料库存
 */
class UIMaterialsInventorySearch: ChenTableFragment() {

    override fun getFilterView(): ChenDialogFragment {
        return MaterialsInventoryFilter()
    }

    override fun doSearch(params: Map<String, Any>) {
        // Throws if the fragment is detached when the search starts. The later callback tolerates
        // detachment through context?.
        val ctx = context!!

        val dialog = CommonUtil.showPrompt(ctx, PromptModel(null, 0))

        doAsync {
            val map = RequestUtil.createRequestParams2("SearchSC_MaterialsInventory", params)

            //访问网络
            val res = DataProvider.requestData("SCWebService.ashx", map)

            //解析数据
            // Rows are replaced only on success; on failure the old rows remain.
            val rows = if (res.code == 0) parseDataSet(JSONObject(res.data)) else listOf()

            // Cleanup runs for both outcomes, so the prompt never stays open after a failed
            // request.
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

    class MaterialsInventoryFilter: SearchFilterFragment() {
        /**
         * Warehouse options shared between getStore, which fills the list, and the select item,
         * which receives it as its data.
         */
        private var mStoreModels = arrayListOf<SelectorItemModel<*>>()

        override fun addSearchItems(): MutableList<SearchItemModel> {
            val items = mutableListOf<SearchItemModel>()
            items += SearchItemModel("面料编号", "请输入或扫描", "", "", SearchItemModel.VIEW_SCAN, arrayListOf(), 2, SearchItemModel.TYPE_MATERIALS)
            items += SearchItemModel("仓库", "请选择", "", "", SearchItemModel.VIEW_SELECT, arrayListOf(), 1, 0)
            items += SearchItemModel("面料货号", "", "", "", SearchItemModel.VIEW_INPUT, arrayListOf(), 1, 0)
            items += SearchItemModel("查询", "", "", "", SearchItemModel.VIEW_SEARCH, arrayListOf(), 1, 0)

            return items
        }

        override fun onInitView() {
            super.onInitView()

            // The fetch happens only while the list is empty. A fetch that failed leaves it empty,
            // so the next onInitView on this instance tries again, and a filled list is reused.
            if (mStoreModels.isEmpty()) {
                getStore()
            }
        }

        private fun getStore() {
            doAsync {
                val json = mutableMapOf<String, Any>(
                        "typeId" to "0034",
                        "database" to "3",
                        "isHaveAll" to 1)

                //访问网络
                val res = DataProvider.requestData("SCWebService.ashx", RequestUtil.createRequestParams2("GetBussesTypeSubAll", JSONObject(json)))


                uiThread {

                    //解析json
                    if (res.code == 0) {
                        // Unlike doSearch, this parses on the UI thread. Each entry of the "Rows"
                        // array becomes an unselected StorageInfo built from its TypeId and
                        // TypeName.
                        val jo = JSON.parseObject(res.data)
                        val ja = jo.getJSONArray("Rows")
                        for (i in (0 until ja.size)) {
                            val obj = ja.getJSONObject(i)

                            mStoreModels.add(SelectorItemModel<SelectableItem>(StorageInfo(obj.getString("TypeId"), obj.getString("TypeName")), false))
                        }

                        // Index 1 is the warehouse select item. Assigning the list here is what
                        // gives it choices. On failure it gets nothing and no message is shown.
                        models[1].data = mStoreModels
                    }

                }
            }
        }

        override fun onSubmit() {
            // The keys follow the item order in addSearchItems: index 0 goes to materialCode, the
            // selected warehouse at index 1 to stockId, and the input at index 2 to
            // materialHHCode.
            val map = mutableMapOf("materialCode" to models[0].key, "stockId" to models[1].key, "materialHHCode" to models[2].key)

            doSearchListener?.doSearch(map)
        }

    }
}
