/*
 * Search form with a file-name input, a creator picker and a search button. On submit it turns the
 * filled fields into request parameters for the search listener.
 */
package com.obnevio.erp.ui.excel

import android.text.TextUtils
import com.obnevio.erp.chenjie.table.SearchFilterFragment
import com.obnevio.erp.chenjie.table.SearchItemModel

class ExcelFileFilter : SearchFilterFragment() {

    override fun addSearchItems(): MutableList<SearchItemModel> {
        return mutableListOf(
                SearchItemModel("文件名称", "请输入", "", "", SearchItemModel.VIEW_INPUT, arrayListOf(), 1, 0),
                SearchItemModel("创建人", "请选择", "", "", SearchItemModel.VIEW_USER, arrayListOf(), 1, 0),
                SearchItemModel("查询", "", "", "", SearchItemModel.VIEW_SEARCH, arrayListOf(), 2, 0)
        )
    }

    override fun onSubmit() {
        super.onSubmit()
        val param = mutableMapOf<String, Any>()
        // models follows the order of addSearchItems: index 0 is the file name and index 1 the
        // creator. Empty fields are left out, so an untouched form searches with an empty map.
        if (!TextUtils.isEmpty(models[0].key)) param["DocName"] = models[0].key
        if (!TextUtils.isEmpty(models[1].key)) param["PartnerUserId"] = models[1].key
        doSearchListener?.doSearch(param)
    }
}
