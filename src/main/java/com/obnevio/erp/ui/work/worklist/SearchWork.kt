/*
 * Shows a paged list of workflow items that the user can search by keyword and multi-select, then
 * hands the selected items back to the calling activity. onCreate reads the work type and the
 * sign-state flag from the arguments. search() resets to page one and calls loadData(), which runs
 * requestParams() off the UI thread and then replaces or appends to workList on the UI thread. The
 * confirm button reads getDataList() and returns each selected item as a JSON string.
 */
package com.obnevio.erp.ui.work.worklist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.work.ApproveDetail
import com.obnevio.erp.model.ui.work.ApproveDetailMult
import com.obnevio.erp.ui.adapter.work.MutableSelectAdapter
import com.obnevio.erp.ui.adapter.work.WorkItemAdapter
import com.obnevio.erp.ui.work.DialogSearchWork
import com.obnevio.erp.ui.work.WorkContentBase
import com.obnevio.erp.ui.work.interfacce.GetDataList
import com.obnevio.erp.ui.work.search.RelationSearch
import com.obnevio.erp.utils.CommonUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * 搜索工作流并返回已选择的项
 */
class SearchWork : WorkContentBase(), RelationSearch.OnSearchListener, GetDataList {
    private var keyWord = ""
    private var workType = ""
    /**
     * Row clicks open the detail view for the clicked position in workList, so the adapter and
     * this fragment share the same list instance.
     */
    val adapter = MutableSelectAdapter(workList, { index -> showDetail(workList[index]) }, false)
    /**
     * This comes from the "show" argument and defaults to true; only when it is true does the
     * request add SignState "B".
     */
    private var state = true
    internal var autoLoad = true

    override fun requestParams(pageNum: Int, pageSize: Int): Map<String, Any> {
        val params = HashMap<String, Any>()
        params.put("KeyWord", keyWord)
        // The start and end dates are read from DialogSearchWork's shared fields at request time,
        // so whatever the dialog last stored applies to every later page.
        params.put("BeginDate", "${DialogSearchWork.params_start_time}")
        params.put("EndDate", "${DialogSearchWork.params_end_time}")
        params.put("LoginUserId", userInfo.userCode)
        params.put("PageIndex", pageNum)
        params.put("PageSize", pageSize)
    params.put("WorkType", workType)
        if (state) params.put("SignState", "B")
        params.put("Classify", "0")
        val wrap = HashMap<String, Any>()
        // The filter map is nested as JSON under "Data" beside "OpType", and the whole thing is
        // sent as one JSON value keyed "params".
        wrap.put("Data", JSONObject(params))
        wrap.put("OpType", opType)
        return mapOf("params" to JSONObject(wrap))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        opType = "SearchOA_WorkByParamters"
        val data = arguments
        workType = data?.getString(EXTRA_WORK_TYPE, null) ?: ""
        state = data?.getBoolean("show",true)?:true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The floating confirm button is added only when the root view is a CoordinatorLayout;
        // otherwise nothing in this method can trigger returnSelected().
        if (view is CoordinatorLayout){
            // 添加确定选择按钮
            val button = Button(context)
            button.setBackgroundResource(R.drawable.default_btn_bg)
            button.setOnClickListener {
                returnSelected()
            }
            button.text = "确认选择"
            val params = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.END or Gravity.BOTTOM
            val size = resources.getDimensionPixelOffset(R.dimen.size16)
            params.setMargins(size,size, size, size)
            view.addView(button, params)
        }
        CommonUtil.setupSwipeRefreshView(view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout))
        view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { refreshData() }
        view.findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        adapter.onApproveListener = { actionApprove(workList[it]) }
        adapter.onReplyListener = { actionReply(workList[it]) }
        adapter.onLikeListener = { actionLike(workList[it]) }
        adapter.onMoreListener = { actionMore(workList[it]) }
        adapter.onLoadMoreListener = { loadData() }
        view.findViewById<RecyclerView>(R.id.list).adapter = adapter
    }

    private fun returnSelected() {
        val list = getDataList()
        // With nothing selected, the activity finishes without setting a result.
        if (list.size == 0){
            activity?.finish()
        }else{
            val intent = Intent()
            val result = ArrayList<String>()
            list.forEach { _data ->
                result.add(JSON.toJSONString(_data))
            }
            // Each selected item is serialised separately, so the receiver gets a string list with
            // one JSON object per item.
            intent.putStringArrayListExtra(EXTRA_USE_WORK_DATA, result)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
    }

    override fun getDataList(): ArrayList<ApproveDetail> {
            val list = ArrayList<ApproveDetail>()
            workList.forEach { detail ->
                val item = detail as ApproveDetailMult
                if (item.isSelected){
                    list.add(item)
                }
            }
            return list
        }

    override fun search(keyWord: String) {
        this.keyWord = keyWord
        // Resetting to page one makes loadData() clear the old rows when the new results arrive.
        pageNum = 1
        loadData()
    }

    override fun onKeyWorkChanged(newKey: String) {
        // This only stores the key; the list reloads only when search() is called.
        this.keyWord = newKey
    }

    override fun loadData() {
        val params = requestParams(pageNum, pageSize)
        // The page number is captured now, so the UI step uses the page that was actually
        // requested. For example, a reply for page 1 clears the list, and the next page becomes 2.
        val requestPage = pageNum
        doAsync {
            var error = 0
            var msg = ""
            var data:List<ApproveDetailMult>? = null
            try {
                val res = DataProvider.requestData(dataApi(), params)
                if (res.code != 0) {
                    error = res.code
                    msg = res.msg
                }else{
                    data = JSON.parseArray(res.data, ApproveDetailMult::class.java)
                }
            }catch (e:Exception){
                error = -1
                msg = e.message?:e.toString()
            }
            uiThread {
                view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                if (error == 0){
                    // A first-page reply replaces the list, while any later page is appended.
                    if (requestPage == 1 && workList.size > 0){
                        workList.clear()
                    }
                    workList.addAll(data!!)
                    (view!!.findViewById<RecyclerView>(R.id.list).adapter as WorkItemAdapter).noMore = data.size < pageSize
                    pageNum = requestPage + 1
                    view!!.findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                }else{
                    // The message is formatted with the code in brackets, for example "Network
                    // down[-1]" when an exception was caught.
                    error("$msg[$error]")
                }
            }
        }
    }
}
