/*
 * Shows the detail table for one materials-in record. onViewCreated reads the "sId" argument
 * supplied by the search screen and requests that record's rows from SCWebService.ashx off the
 * main thread. Search and filter are turned off, so this table only changes through that one load.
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

class UISampleClothStorageSearchDetail : ChenTableFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was opened without an "sId" argument.
        val sId = arguments!!.getString("sId")
        loadData(sId!!)
    }

    override fun showSearchAction(): Boolean {
        return false
    }

    private fun loadData(sId: String) {
        doAsync {
            val requestParams = RequestUtil.createRequestParams2("SearchSC_MaterialsInReportBySid",
                    mutableMapOf<String, Any>().apply {
                        this["sId"] = sId
                    })
            val result = DataProvider.requestData("SCWebService.ashx", requestParams)
            // dataSet is refilled on the background thread, before the UI-thread update. On
            // failure it is left as it was and the server message is toasted.
            if (result.code == 0) {
                dataSet.clear()
                dataSet.addAll(parseDataSet(JSONObject(result.data)))
            }
            uiThread {
                hideRefresh()
                if (result.code == 0) {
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

    override fun getFilterView(): ChenDialogFragment? {
        return null
    }

    /**
     * Does nothing, since getFilterView returns null and there is no filter to submit.
     */
    override fun doSearch(params: Map<String, Any>) {

    }
}
