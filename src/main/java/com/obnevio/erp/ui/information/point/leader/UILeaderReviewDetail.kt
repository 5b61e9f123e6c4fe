/*
 * A fragment that shows a pull-to-refresh list and queries a web service for a leader review.
 * onViewCreated connects the refresh gesture to loadData and installs the adapter, and onStart
 * also calls loadData. loadData sends a search command off the UI thread, then stops the refresh
 * spinner on the UI thread. The adapter shows rows inflated from the no-more-data item layout and
 * binds nothing to them.
 */
package com.obnevio.erp.ui.information.point.leader

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.CommonUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UILeaderReviewDetail : Fragment() {
    var model: LeaderReviewModel? = null

    companion object {
        /**
         * Sent as OpType by loadData.
         */
        val OP_SEARCH = "SearchOA_IntegralLeaderReviewById"
        val OP_SAVE = "SaveOA_IntegralLeaderReviewAnswer"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.refresh_layout))
        // Pulling down sends the same request that onStart sends.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { loadData() }
        requireView().findViewById<RecyclerView>(R.id.list).adapter = MyAdapyter()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the fragment sends the query again.
        loadData()
    }

    private fun loadData() {
        val dataMap = HashMap<String, Any>()
        dataMap["id"] = 3
        dataMap["UserId"] = "test5"

        val cmdMap = HashMap<String, Any>()
        cmdMap["OpType"] = OP_SEARCH
        // The data map is nested as a JSONObject under "Data", giving OpType with Data
        // {"id":3,"UserId":"test5"}.
        cmdMap["Data"] = JSONObject(dataMap)

        doAsync {
            // The response is not used yet; failures are ignored
            try {
                // The whole command travels as a JSONObject under the single "params" key.
                DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(cmdMap))).code
            } catch (e: Exception) {
            }

            // The spinner is cleared whether the request returned or threw, because the exception
            // is caught above.
            uiThread {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
                    isRefreshing = false
                }
            }
        }
    }

    inner class MyAdapyter : androidx.recyclerview.widget.RecyclerView.Adapter<ItemHolder>() {
        override fun getItemCount(): Int {
            // There are always three rows, whatever any request returns.
            return 3
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            return ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_no_more_data, parent, false))
        }

        /**
         * Each row keeps its inflated layout as it is, with no per-position data.
         */
        override fun onBindViewHolder(holder: ItemHolder, position: Int) {

        }
    }

    inner class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
}
