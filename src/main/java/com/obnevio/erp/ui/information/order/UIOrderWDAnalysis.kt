/*
 * Shows an order analysis report in a table, using values picked in a filter dialog. When its view
 * is set up, the filter loads its option lists asynchronously. On submit, it builds a parameter
 * map from its items' keys and hands it to doSearchListener. doSearch sends that map to the report
 * web service off the main thread, then on the UI thread either replaces the table rows or shows
 * the error message. The filter reads its items by position, so the order in addSearchItems must
 * match the indexes used in onInitView and onSubmit.
 */
package com.obnevio.erp.ui.information.order

import android.widget.Toast
import com.obnevio.erp.chenjie.table.ChenTableFragment
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import com.obnevio.erp.chenjie.table.getBranchCodes
import com.obnevio.erp.chenjie.table.getDistricts
import com.obnevio.erp.chenjie.table.getGroupInfos
import com.obnevio.erp.chenjie.table.getSeasons
import com.obnevio.erp.chenjie.table.getSearchTypes
import com.obnevio.erp.chenjie.ui.ChenDialogFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIOrderWDAnalysis : ChenTableFragment() {

    override fun getFilterView(): ChenDialogFragment {
        return OrderAnalysisFilter()
    }

    override fun doSearch(params: Map<String, Any>) {

        // context!! throws if the fragment is not attached when a search starts. The prompt stays
        // visible until the uiThread block dismisses it, on success and on failure alike.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        doAsync {
            val r = DataProvider.requestData(
                "ReportWebService.ashx",
                RequestUtil.createRequestParams2("RS_OrderKDAndSDAnalysis", params)
            )
            // Parsing runs on the background thread, and only when the code is zero. Any other
            // code yields an empty list that goes unused, because the else branch leaves dataSet
            // untouched.
            val rows = if (r.code == 0) parseDataSet(JSONObject(r.data)) else listOf()
            uiThread {
                dialog.dismiss()
                hideRefresh()
                if (r.code == 0) {
                    // The new rows replace the old contents instead of being appended: three old
                    // rows followed by two new ones leave two.
                    dataSet.clear()
                    dataSet.addAll(rows)
                    updateDataSet(dataSet)
                } else {
                    context?.apply {
                        Toast.makeText(this, r.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    class OrderAnalysisFilter : SearchFilterFragment() {

        /**
         * Items 0 to 5 are read by index, and the last item is the search button, which onSubmit
         * never reads. Items 3 and 5 start with a preset key and label, so they have values even
         * if the user changes nothing.
         */
        override fun addSearchItems(): MutableList<SearchItemModel> {
            return mutableListOf(
                SearchItemModel(
                    "机构",
                    "请选择",
                    "",
                    "",
                    3,
                    arrayListOf(),
                    1,
                    1
                ),
                SearchItemModel(
                    "组别",
                    "请选择",
                    "",
                    "",
                    3,
                    arrayListOf(),
                    1,
                    1
                ),
                SearchItemModel(
                    "客户编号",
                    "请选择",
                    "",
                    "",
                    3,
                    arrayListOf(),
                    1,
                    0
                ),
                SearchItemModel(
                    "季节",
                    "请选择",
                    "0001",
                    "春",
                    3,
                    arrayListOf(),
                    1,
                    0
                ),

                SearchItemModel(
                    "款号",
                    "请输入",
                    "",
                    "",
                    0,
                    arrayListOf(),
                    1,
                    0
                ),

                SearchItemModel(
                    "查询方式",
                    "请选择",
                    "1",
                    "订货宽度分析",
                    3,
                    arrayListOf(),
                    1,
                    0
                ),



                SearchItemModel(
                    "查询",
                    "",
                    "",
                    "",
                    99,
                    arrayListOf(),
                    2,
                    0
                )
            )
        }

        override fun onInitView() {
            super.onInitView()
            // Search types and seasons are fetched on every view setup, while the three loaders
            // below skip once their lists already hold data.
            getSearchTypes {
                models[5].data = it
                notifyItemChanged(5)
            }
            getSeasons {
                models[3].data = it
                notifyItemChanged(3)
            }
            getDistrictCodes()
            getGroupInfo()
            getShopInfo()
        }

        private fun getDistrictCodes() {
            if (models[0].data.isNotEmpty()) return
            getDistricts { list ->
                models[0].let {
                    // joinToString uses ", " by default, so every loaded district starts selected:
                    // entries with paramValue A and B give the key "A, B", which onSubmit sends as
                    // distrCode.
                    it.key = list.joinToString { model -> model.data.paramValue() }
                    it.value = list.joinToString { model -> model.data.showValue() }
                    it.data = list
                }
                notifyItemChanged(0)
            }
        }

        private fun getGroupInfo() {
            if (models[1].data.isNotEmpty()) return
            getGroupInfos { list ->
                models[1].let {
                    it.key = list.joinToString { model -> model.data.paramValue() }
                    it.value = list.joinToString { model -> model.data.showValue() }
                    it.data = list
                }
                notifyItemChanged(1)
            }
        }

        private fun getShopInfo() {
            if (models[2].data.isNotEmpty()) return
            getBranchCodes {
                // Unlike districts and groups, only the option list is set and the key stays
                // empty. branchCode is therefore sent empty until the user picks branches.
                models[2].run {
                    data = it
                }
                notifyItemChanged(2)
            }
        }


        override fun onSubmit() {

            val parmas = mutableMapOf<String, Any>().apply {
                put("distrCode", models[0].key)
                put("groupCode", models[1].key)
                put("branchCode", models[2].key)
                put("season", models[3].key)
                // selectType comes from item 5 and productStyle from the free-text item 4, so the
                // map does not follow item order.
                put("selectType", models[5].key)
                put("productStyle", models[4].key)
                put("loginBranchCode", UserInfo.current(context).userCode)
            }
            // If no listener is set, the safe call silently drops the search.
            doSearchListener?.doSearch(parmas)
        }
    }
}
