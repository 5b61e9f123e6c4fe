/*
 * Shows the current user's work items awaiting approval as a paged, swipe-refreshable list whose
 * rows offer approve, reply, like and more actions and can be selected. loadData fetches one page
 * in the background, then on the UI thread either replaces the list (page 1) or appends to it,
 * updates the approval badge count and advances pageNum. getDataList returns the selected items,
 * and onActivityResult drops the row at currentOPPosition after a successful approval. The shared
 * workList is read by the adapter and by every row listener, and each change here is made on the
 * UI thread and followed by an adapter notification.
 */
package com.obnevio.erp.ui.work.worklist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ApproveDetailMult
import com.obnevio.erp.ui.adapter.work.MultipleAdapter
import com.obnevio.erp.ui.adapter.work.WorkItemAdapter
import com.obnevio.erp.ui.im.tool.MessageCountManager
import com.obnevio.erp.ui.work.WorkContentBase
import com.obnevio.erp.ui.work.interfacce.GetDataList
import com.obnevio.erp.ui.work.interfacce.Refresh
import com.obnevio.erp.utils.CommonUtil
import com.yx.common.vo.UserInfo

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class NotApproved : WorkContentBase(), GetDataList, Refresh {

    /**
     * The adapter is built over the shared workList, so later additions and removals to that list
     * show up once the adapter is notified; a row tap opens the detail for the tapped position.
     */
    private val adapter = MultipleAdapter(workList, { showDetail(workList[it]) }, true)

    override fun getAdapter(): RecyclerView.Adapter<*> = adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // opType is sent as OpType in requestParams and selects the server query.
        opType = "SearchOA_WorkSignPageByType"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.refresh_layout))
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { refreshData() }

        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)

        // Each row listener gets a position and reads workList at that moment, so the list and
        // adapter must stay in step or the index can point at a different item.
        adapter.onApproveListener = adapter@{
            val item = workList[it]
            actionApprove(item)
        }

        adapter.onReplyListener = adapter@{
            val item = workList[it]
            actionReply(item)
        }

        adapter.onLikeListener = adapter@{
            val item = workList[it]
            actionLike(item)
        }

        adapter.onMoreListener = adapter@{
            val item = workList[it]
            actionMore(item)
        }

        // Load-more requests the page held in pageNum, which loadData advances only after a
        // successful response.
        adapter.onLoadMoreListener = loadmore@{
            loadData()
        }

        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
    }


    /**
     * Builds a Data object, wraps it with OpType and sends both as one "params" JSON value; for
     * example, page 2 of size 20 gives Data {UserId, PageIndex 2, PageSize 20, Type 3}.
     */
    override fun requestParams(pageNum: Int, pageSize: Int): Map<String, Any> {
        val params = HashMap<String, Any>()
        params["UserId"] = UserInfo.current(context).userCode
        params["PageIndex"] = pageNum
        params["PageSize"] = pageSize
        params["Type"] = 3  // list type requested: not approved
        val params_m = HashMap<String, Any>()
        params_m["Data"] = JSONObject(params)
        params_m["OpType"] = opType
        return mapOf("params" to JSONObject(params_m))
    }

    override fun getDataList(): ArrayList<ApproveDetail> {

        val selectList = ArrayList<ApproveDetail>()
        for (item in workList) {
            // loadData here adds only ApproveDetailMult items; an item of any other type would
            // throw ClassCastException.
            if ((item as ApproveDetailMult).isSelected) {
                selectList.add(item)
            }
        }
        return selectList
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The removed index is currentOPPosition, which has to still point at the approved row
        // when the result comes back.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_APPROVE_ITEM) {
            workList.removeAt(currentOPPosition)
            requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyItemRemoved(currentOPPosition)

            MessageCountManager.doApproval(context!!)
        }
    }


    override fun loadData() {
        // Capturing pageNum before the background call ties the request and the later pageNum
        // update to the same page.
        val requestPage = pageNum
        doAsync {
            var data: List<ApproveDetailMult>? = null
            var errorCode = 0
            var errorMsg = ""

            try {
                val res = DataProvider.requestData(dataApi(), requestParams(requestPage, pageSize))
                if (res.code != 0) {
                    errorCode = res.code
                    errorMsg = res.msg
                } else {
                    // data stays null on a nonzero code or an exception, and errorCode is then
                    // nonzero, so the data!! below runs only on the success path.
                    data = JSON.parseArray(res.data, ApproveDetailMult::class.java)

                }

            } catch (e: Exception) {
                // Any thrown exception, including a parse failure, is reported with code -1 and
                // its message.
                errorCode = -1
                errorMsg = e.message ?: e.toString()
            }

            uiThread {
                view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
                if (errorCode == 0) {
                    // Page 1 means a refresh, so old rows are cleared before the new ones are
                    // added; later pages append.
                    if (requestPage == 1 && workList.isNotEmpty()) {
                        workList.clear()
                    }
                    workList.addAll(data!!)
                    // The badge count is the number of rows loaded so far, not a server total.
                    MessageCountManager.setValue(context!!, "approval", workList.size)
                    pageNum = requestPage + 1
                    // Data and pageNum are updated either way; the view updates below run only
                    // while resumed.
                    if (isResumed) {
                        val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
                        refreshLayout?.isRefreshing = false
                        (requireView().findViewById<RecyclerView>(R.id.list).adapter as WorkItemAdapter).noMore = data!!.size < pageSize
                        // The noMore flag set just above is true for a short page, e.g. 7 rows
                        // with pageSize 20, which ends load-more.
                        requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                    }
                } else {
                    // The message and code are passed to error together, e.g. "timeout[-1]".
                    error("$errorMsg[$errorCode]")
                }
            }
        }
    }


}
