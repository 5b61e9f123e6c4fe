/*
 * Shows a read-only OKR table for a past period, reusing the parent sheet's table adapter,
 * separators and decorations while turning off pull-to-refresh and the point button. Each time the
 * fragment starts, it posts the period filters from its arguments to the server on a background
 * thread and parses the reply into a TableDataHelper there. Then, on the UI thread, it copies the
 * rows into the shared tableDatas list the adapter reads and calls updateTableDataSet. A failed
 * request or a non-zero server code stops the refresh spinner and shows a toast.
 */
package com.obnevio.erp.ui.information.okr.data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.michael.sticktableview.util.DisplayUtil
import com.michael.sticktableview.util.TableDataHelper
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.information.okr.OKRSheetNew
import com.obnevio.erp.ui.information.okr.OkrTableAdapter

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class OKRSheetHistoryNew : OKRSheetNew() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.run {

        }
        // Set after super.onCreate, so this is the value in effect once creation ends.
        editable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.okr_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isEnabled = false
        // The adapter is handed tableDatas itself, so later in-place changes to that list are what
        // it displays.
        super.adapter = OkrTableAdapter(context!!, tableDatas)
        super.adapter?.subItemSeparatorColor = separatorColor
        requireView().findViewById<RecyclerView>(R.id.list).adapter = super.adapter
        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(itemSeparator!!)
        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(lockedItemDecoration)
        requireView().findViewById<Button>(R.id.fab_point).visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the table reloads each time the fragment is started again.
        doSearch()
    }

    private fun doSearch() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = true
        // Any throw in the block below, including a null arguments bundle failing the !! checks,
        // reaches this handler, which stops the spinner and shows the exception message.
        doAsync({ e ->
            activity?.runOnUiThread {
                view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                activity?.also {
                    Toast.makeText(it, it.getString(R.string.requestError) + "[${e.message}]", Toast.LENGTH_SHORT).show()
                }
            }
        }) {
            val respObj: SvrRes
            val data = HashMap<String, String>()
            // A missing argument key is sent as an empty string, so the request always carries all
            // eight fields.
            data["type"] = arguments!!.getString("type") ?: ""
            data["sId"] = arguments!!.getString("sId") ?: ""
            data["weekNumber"] = arguments!!.getString("weekNumber") ?: ""
            data["userId"] = arguments!!.getString("userId") ?: ""
            data["year"] = arguments!!.getString("year") ?: ""
            data["month"] = arguments!!.getString("month") ?: ""
            data["postId"] = arguments!!.getString("postId") ?: ""
            data["centreId"] = arguments!!.getString("centreId") ?: ""
            respObj = DataProvider.requestData(pathSeg!!, mapOf("params" to JSONObject(mapOf("OpType" to opType!!, "Data" to JSONObject(data)))))
            var loadedHelper: TableDataHelper? = null
            if (respObj.code == 0) {
                // Built off the UI thread. The column width cap is a third of the screen converted
                // to dip: a 1080 px wide screen gives 360 px, which is 120 dip at density 3.
                val tableDataHelper = TableDataHelper(
                        context!!,
                        maxWidth = DisplayUtil.px2dip(context!!, resources.displayMetrics.widthPixels / 3F)
                )
                tableDataHelper.initWithJsonData(JSONObject(respObj.data))
                loadedHelper = tableDataHelper
            }
            uiThread {
                // The view can be destroyed before the reply arrives; in that case the result is
                // dropped.
                if (view == null) return@uiThread
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                if (respObj.code == 0) {
                    loadedHelper?.also { tableDataHelper ->
                        tableDatas.clear()
                        tableDatas.addAll(tableDataHelper.tableDataSet)
                        // Pointing the helper back at tableDatas makes initTableDatas work on the
                        // same list the adapter holds.
                        tableDataHelper.tableDataSet = tableDatas
                        tableDataHelper.initTableDatas()
                    }
                    updateTableDataSet()
                } else
                    activity?.also {
                        Toast.makeText(it, getString(R.string.requestError) + "[${respObj.msg}]", Toast.LENGTH_SHORT).show()
                    }
            }
        }

    }

}
