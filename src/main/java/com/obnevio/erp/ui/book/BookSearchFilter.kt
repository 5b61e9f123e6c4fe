/*
 * Builds the search panel for the book list and turns its input into query parameters. The order
 * of the item list is fixed: index 0 is the shelf selector, 1 the keyword field, 2 the book type
 * selector and 3 the submit button. Both onInitView and onSubmit reach the items only by these
 * indices. During view setup, each empty selector is filled from a SearchAppControlInfo request
 * whose rows parseModels converts. On submit, the item keys are passed to doSearchListener.
 */
package com.obnevio.erp.ui.book

import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.obnevio.erp.chenjie.OkHttpRequest
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel
import com.obnevio.erp.model.ui.SelectorItemModel
import com.obnevio.erp.model.ui.StorageInfo

class BookSearchFilter : SearchFilterFragment() {

    override fun addSearchItems(): MutableList<SearchItemModel> {
        // Reordering these entries breaks the index lookups in onInitView and onSubmit.
        return mutableListOf(
            SearchItemModel(
                "书架",
                "请选择",
                "",
                "",
                3,
                arrayListOf(),
                1,
                0
            ),
            SearchItemModel(
                "关键字",
                "请输入",
                "",
                "",
                0,
                ArrayList(),
                1,
                0
            ),
            SearchItemModel(
                "图书类型",
                "请选择",
                "",
                "",
                3,
                ArrayList(),
                2,
                1
            ),
            SearchItemModel(
                "查询",
                "",
                "",
                "",
                99,
                ArrayList(),
                2,
                0
            )
        )
    }

    override fun onInitView() {
        super.onInitView()
        // Options are requested only while the list is empty, so a view rebuilt after a successful
        // load does not fetch them again.
        if ((models[0].data.isEmpty())) {
            OkHttpRequest().api("SysWebService.ashx").params("SearchAppControlInfo", mutableMapOf(
                "controlType" to 13
            )).onSuccess {
                // An empty result, a missing Rows array or zero rows leave the selector as it was.
                if (!TextUtils.isEmpty(it.result)) {
                    val result = JSON.parseObject(it.result).getJSONArray("Rows")
                    if (result != null && result.size > 0) {
                        models[0].data = parseModels(result)
                        // Only row 0 is redrawn, not the whole list.
                        notifyItemChanged(0)
                    }
                }
            }.onFailure {
                context?.let { ctx -> Toast.makeText(ctx, it.toString(), Toast.LENGTH_SHORT).show() }
            }.build()
        }
        // Same request as above with controlType 14, feeding the book type selector at index 2.
        if ((models[2].data.isEmpty())) {
            OkHttpRequest().api("SysWebService.ashx").params("SearchAppControlInfo", mutableMapOf(
                "controlType" to 14
            )).onSuccess {
                if (!TextUtils.isEmpty(it.result)) {
                    val result = JSON.parseObject(it.result).getJSONArray("Rows")
                    if (result != null && result.size > 0) {
                        models[2].data = parseModels(result)
                        notifyItemChanged(2)
                    }
                }
            }.onFailure {
                context?.let { ctx -> Toast.makeText(ctx, it.toString(), Toast.LENGTH_SHORT).show() }
            }.build()
        }
    }

    /**
     * Each row's Code becomes the first StorageInfo argument and its Name the second, and every
     * option starts unselected.
     */
    private fun parseModels(result: JSONArray): ArrayList<SelectorItemModel<*>> {
        val models = arrayListOf<SelectorItemModel<*>>()
        for (i in 0 until result.size) {
            val item = result.getJSONObject(i)
            val name = item.getString("Name")
            val code = item.getString("Code")
            models.add(SelectorItemModel<StorageInfo>(StorageInfo(code, name), false))
        }
        return models
    }

    override fun onSubmit() {
        // Each key is read by list index, so ShelfCode comes from item 0, KeyWord from item 1 and
        // TypeSub from item 2.
        val params = mutableMapOf(
            "ShelfCode" to models[0].key,
            "TypeSub" to models[2].key,
            "KeyWord" to models[1].key
        )
        // With no listener set, submitting does nothing.
        doSearchListener?.doSearch(params)
    }
}
