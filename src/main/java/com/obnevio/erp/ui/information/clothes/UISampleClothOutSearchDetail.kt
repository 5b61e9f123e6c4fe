/*
 * Loads one record's rows on a background thread with the SearchSC_MaterialsOutBySid operation,
 * parses them with the inherited parseDataSet into the inherited dataSet, and shows them on the UI
 * thread. Search and filter hooks are turned off.
 */
package com.obnevio.erp.ui.information.clothes

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.obnevio.erp.chenjie.table.ChenTableFragment
import com.obnevio.erp.chenjie.ui.ChenDialogFragment
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Read-only table for a single sample-cloth out record, identified by the "sId" argument.
 */
class UISampleClothOutSearchDetail : ChenTableFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both !! operators throw if the fragment was opened without an sId argument.
        loadData(arguments!!.getString("sId")!!)
    }

    override fun showSearchAction(): Boolean = false

    private fun loadData(sId: String) {
        doAsync {
            val requestParams = RequestUtil.createRequestParams2("SearchSC_MaterialsOutBySid", mutableMapOf<String, Any>("sId" to sId))
            val result = DataProvider.requestData("SCWebService.ashx", requestParams)
            // dataSet is replaced only when the service reports code 0; on failure the previous
            // rows stay.
            if (result.code == 0) {
                dataSet.clear()
                dataSet.addAll(parseDataSet(JSONObject(result.data)))
            }
            uiThread {
                // The refresh indicator is hidden on success and failure alike, and the toast is
                // skipped once the fragment has no context.
                hideRefresh()
                if (result.code == 0) {
                    updateDataSet(dataSet)
                } else {
                    context?.let { Toast.makeText(it, result.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    override fun getFilterView(): ChenDialogFragment? = null

    override fun doSearch(params: Map<String, Any>) {
    }
}
