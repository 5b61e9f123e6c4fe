/*
 * Shows one paper's survey data as a locked-header table that the user can pull to refresh. Each
 * time the fragment starts, and on each swipe, reloadData turns on the spinner and calls loadData.
 * loadData fetches rows in the background, using the paper id taken from the arguments. It then
 * hands the result back on the UI thread, where the spinner is stopped and the table is either
 * updated or a toast shows the error. parseDataSet turns the response JSON into table rows.
 */
package com.obnevio.erp.ui.information.questionnaire

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.michael.sticktableview.datamodel.TableRowData
import com.michael.sticktableview.util.DisplayUtil
import com.michael.sticktableview.util.TableDataHelper
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.base.BaseLockTableFragment
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class QuestionSheet : BaseLockTableFragment() {

    companion object {
        /**
         * Argument key for the paper id that onCreate reads.
         */
        val KEY_PAPER_ID = "com.yx.KEY_PAPER_ID"
        /**
         * Operation name sent with every request; as an internal var, code in the same module can
         * change it before a load.
         */
        internal var OP_TYPE = "SearchOA_CustomerSatisfactionIntegral"
        private val LOG_TAG = QuestionSheet::class.java.simpleName
    }

    private var pageIndex = 1

    private val dataSet = ArrayList<TableRowData>()

    /**
     * Stays -1 until onCreate runs; it is sent to the server as "id".
     */
    private var paperId = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment has no arguments Bundle, arguments!! throws; if the Bundle lacks the
        // key, the id is -1.
        paperId = arguments!!.getInt(KEY_PAPER_ID, -1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lock_table_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.swipe_refresh))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { reloadData() }

    }

    override fun onStart() {
        super.onStart()
        // Because the load runs in onStart, coming back to the fragment fetches the data again.
        reloadData()
    }

    private fun reloadData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = true
        pageIndex = 1
        loadData()
    }

    private fun loadData() {
        // The request and the JSON parsing both run off the main thread; only the uiThread block
        // touches views.
        doAsync {

            val map = HashMap<String, Any>().apply {
                put("id", paperId)
            }
            var msg = ""
            var respCode = -1
            try {
                val res = DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(OP_TYPE, map))
                respCode = res.code
                // Only code 0 counts as success; any other code keeps the old rows and shows the
                // server's msg.
                if (respCode == 0) {
                    val rows = parseDataSet(JSONObject(res.data))
                    // Clearing first makes each load replace the rows rather than append to them.
                    dataSet.clear()
                    dataSet.addAll(rows)
                } else {
                    msg = res.msg
                }
            } catch (e: Exception) {
                respCode = -1
                // Exceptions with no message fall back to toString, so the toast is never blank.
                msg = e.message ?: e.toString()
            }
            uiThread {
                // The response can arrive after the view is destroyed; returning here skips every
                // view update.
                val root = view ?: return@uiThread
                root.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
                if (respCode == 0) {
                    updateDataSet(dataSet)
                } else {
                    activity?.run {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                    }
                }

            }
        }
    }

    override fun parseDataSet(data: JSONObject): List<TableRowData> {
        val context = requireContext()
        // One third of the screen width in pixels goes through DisplayUtil.px2dip; for example,
        // 1080 px gives 360f before the conversion.
        val firstColumnWidth = DisplayUtil.px2dip(context, getResources().displayMetrics.widthPixels / 3f)
        // Only the minimum column width is set; the other settings keep their defaults
        val helper = TableDataHelper(context, minWidth = firstColumnWidth)

        helper.initWithJsonData(data)
        helper.initTableDatas()
        return helper.tableDataSet
    }

}
