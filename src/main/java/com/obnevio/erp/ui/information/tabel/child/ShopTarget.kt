/*
 * Loads table data on a background thread and fills the table list this sheet shares with
 * BaseSheetNew. The request wraps OpType and the search params in a JSON "params" object sent to
 * pathSeg. A successful response is parsed by TableDataHelper and copied into tableDatas on the UI
 * thread. Otherwise the error message is shown in a toast.
 */
package com.obnevio.erp.ui.information.tabel.child

import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.michael.sticktableview.util.DisplayUtil
import com.michael.sticktableview.util.TableDataHelper
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.information.tabel.BaseSheetNew
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.util.HashMap

class ShopTarget : BaseSheetNew() {
    override fun doSearch(params: HashMap<String, Any>) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = true
        // The request and table parsing run off the main thread. Only the blocks in uiThread
        // touch views.
        doAsync {
            val res: SvrRes = DataProvider.requestData(pathSeg!!,mapOf(
                Pair("params", JSONObject(mapOf(
                    Pair("OpType", opType!!),
                    Pair("Data", JSONObject(params))))))
            )
            if (res.code == 0) {
                // One third of the screen width is passed after px-to-dip conversion, so a 1080 px
                // wide screen gives 360 px before conversion.
                var td = TableDataHelper(context!!, 0, 0f, 0f,0,
                    DisplayUtil.px2dip(context!!,resources.displayMetrics.widthPixels/3f),
                    0,0)
                td.initWithJsonData(JSONObject(res.data))
                uiThread {
                    tableDatas.clear()
                    tableDatas.addAll(td.tableDataSet)
                    // Points td back at the fragment's own list, so later work on td sees
                    // tableDatas.
                    td.tableDataSet = tableDatas
                    // An empty result leaves hasData unchanged.
                    if( tableDatas.size>=1 ){
                        hasData = true
                        td.initTableDatas()
                    }
                }

            }

            // This block is posted after the parsing block above, so tableDatas is filled before
            // updateTableDataSet runs. It runs on both success and failure so the spinner always
            // stops.
            uiThread {
                view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false

                if (res.code == 0) {
                    updateTableDataSet()

                } else {
                    activity?.apply {
                        Toast.makeText(this, this@ShopTarget.getString(R.string.requestError) + "[${res.msg}]", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }


    }
}
