/*
 * Fragment that shows a table fetched from a web service. onCreate reads the arguments packed by
 * newInstance, and onViewCreated hides the app bar and disables pull-to-refresh. onStart sends
 * year, month, classId and userId under opType on a background thread. A response code of 0 has
 * its data parsed into a TableModel and shown through a SimpleTableAdapter; any other outcome
 * shows its message as a toast. The load sits in onStart, so it runs again each time the fragment
 * restarts.
 */
package com.obnevio.erp.ui.mike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.google.android.material.appbar.AppBarLayout
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.base.TableFragment2
import com.obnevio.erp.ui.base.TableModel
import com.obnevio.erp.utils.CommonUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class TableSheet2D : TableFragment2() {
    private var year = "2018"
    private var month = "03"
    private var classId = "01"
    var opType = ""
    private var userId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments must be set, as newInstance does; a missing key falls back to the default
        // after the elvis, replacing the field initializers.
        classId = arguments!!.getString(EXTRA_CLASS_ID) ?: "01"
        year = arguments!!.getString(EXTRA_YEAR) ?: "2018"
        month = arguments!!.getString(EXTRA_MONTH) ?: "01"
        opType = arguments!!.getString(EXTRA_OP) ?: "SearchOA_IntegralDetailForOKR"
        userId = arguments!!.getString(EXTRA_USER_ID) ?: ""
    }

    override fun hasToolBar(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_base_table_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appBar = requireView().findViewById<AppBarLayout>(R.id.appBar)
        appBar.visibility = View.GONE
        val swipeRefresh = requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        swipeRefresh.isEnabled = false
    }

    override fun onStart() {
        super.onStart()
        // These four values become the "Data" object of the request.
        val data = HashMap<String, Any>(mapOf("year" to year, "classId" to classId, "month" to month, "userId" to userId))
        loadData(data)
    }

    private fun loadData(data: HashMap<String, Any>) {
        // The prompt is shown before the request and dismissed on the UI thread, whether the
        // request succeeds or fails.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
        doAsync {
            // code starts at -1, so the error branch runs unless the service reports 0.
            var code = -1
            var msg = ""
            var model: TableModel? = null
            try {
            // The request carries a single "params" entry holding a JSON object with OpType and
            // Data.
            val res = DataProvider.requestData(
                    "OA_WorkWebService.ashx", mapOf(
                    "params" to JSONObject(mapOf("OpType" to opType, "Data" to JSONObject(data)))
            )
            )
            code = res.code
            if (code == 0) {
                model = JSON.parseObject(res.data, TableModel::class.java)
            } else {
                msg = res.msg
            }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }
            uiThread {
                dialog.dismiss()
                if (code == 0) {
                    setAdapter(SimpleTableAdapter(context, model))
                } else {
                    // If the fragment has no context by now, no toast is shown.
                    context?.also {
                        Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
                    }
                }

            }
        }
    }

    companion object {
        private val LOG_TAG = TableSheet2D::class.java.simpleName
        private const val EXTRA_YEAR = "com.yx.EXTRA_YEAR"
        private const val EXTRA_MONTH = "com.yx.EXTRA_MONTH"
        private const val EXTRA_CLASS_ID = "com.yx.EXTRA_CLASS_ID"
        private const val EXTRA_OP = "com.yx.EXTRA_OP"
        private const val EXTRA_USER_ID = "com.yx.EXTRA_USER_ID"

        /**
         * Packs the five values under the EXTRA keys that onCreate reads back.
         */
        fun newInstance(year: String, month: String, classId: String, opType: String, userId: String): TableSheet2D {
            val bundle = Bundle()
            bundle.putString(EXTRA_YEAR, year)
            bundle.putString(EXTRA_MONTH, month)
            bundle.putString(EXTRA_CLASS_ID, classId)
            bundle.putString(EXTRA_OP, opType)
            bundle.putString(EXTRA_USER_ID, userId)
            val d = TableSheet2D()
            d.arguments = bundle
            return d
        }
    }
}
