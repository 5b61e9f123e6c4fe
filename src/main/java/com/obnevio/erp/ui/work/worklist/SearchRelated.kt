/*
 * Shows a paged list of work items limited to the work IDs passed in the fragment arguments.
 * onCreate sets the operation type and reads the IDs, onViewCreated wires pull-to-refresh, item
 * taps and load-more to the base class's refreshData, loadData and workList, and requestParams
 * builds each page's request body.
 */
package com.obnevio.erp.ui.work.worklist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.ui.adapter.work.WorkItemAdapter
import com.obnevio.erp.ui.work.WorkContentBase
import com.obnevio.erp.utils.CommonUtil
import org.json.JSONObject
import java.util.HashMap

/**
 * 查询相关
 *
 */
class SearchRelated : WorkContentBase() {

    //opType: SearchOA_WorkByParamters
    private var workIds: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        opType = "SearchOA_WorkByParamters"
        // Throws if the fragment was created without an arguments bundle.
        workIds = arguments!!.getString(EXTRA_WORK_IDS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val refreshView = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        CommonUtil.setupSwipeRefreshView(refreshView)
        refreshView.setOnRefreshListener { refreshData() }

        val listView = requireView().findViewById<RecyclerView>(R.id.list)
        listView.layoutManager = LinearLayoutManager(context)
        // Tap callbacks index into the same workList the adapter displays, so positions stay valid
        // only while both share that list.
        val adapter = WorkItemAdapter(workList,
            { position -> showDetail(workList[position]) }, false)
        listView.adapter = adapter
        // Action callbacks are attached only when the adapter reports showActions.
        if (adapter.showActions) {
            adapter.onApproveListener = { position -> actionApprove(workList[position]) }
            adapter.onReplyListener = { position -> actionReply(workList[position]) }
            adapter.onLikeListener = { position -> actionLike(workList[position]) }
            adapter.onMoreListener = { position -> actionMore(workList[position]) }
        }
        // Reaching the list end fetches the next page through loadData.
        adapter.onLoadMoreListener = { loadData() }
    }

    /**
     * For pageNum 2 and pageSize 20 this yields {"params": {"Data": {…, "PageIndex": 2,
     * "PageSize": 20}, "OpType": "SearchOA_WorkByParamters"}}.
     */
    override fun requestParams(pageNum: Int, pageSize: Int): Map<String, Any> {
        val params = HashMap<String, Any>()
        params["KeyWord"] = ""
        params["UserId"] = ""
        params["Classify"] = 0
        params["SignState"] = ""
        params["LoginUserId"] = userInfo.userCode
        params["PageIndex"] = pageNum
        params["PageSize"] = pageSize
        params["WorkType"] = ""
        // Throws if onCreate found no work IDs in the arguments.
        params["WorkId"] = workIds!!

        val requestParams = HashMap<String, Any>()
        requestParams["Data"] = JSONObject(params)
        requestParams["OpType"] = opType
        return mapOf("params" to JSONObject(requestParams))
    }

}
