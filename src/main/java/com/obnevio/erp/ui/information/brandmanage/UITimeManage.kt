/*
 * Shows a paged list of brand time-management tasks loaded from SysWebService.ashx and lets the
 * task's executor mark it done and its supervisor confirm it. onCreate builds a brand filter
 * dialog whose search replaces the search parameters and reloads from page 1. onViewCreated wires
 * swipe-to-refresh and a load-more adapter to loadData. Every request goes out through doRequest
 * and returns to onRequestResult, which routes it by its OpType: list pages fill dataList, and a
 * completion reloads the list and may push a notification. currentOp carries the tapped row's
 * index from completeExec to parseExecResult.
 */
package com.obnevio.erp.ui.information.brandmanage

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.michael.library.adapter.BindableViewHolder
import com.michael.ui.ContentActivityNew
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.SimpleRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.entities.InputItemModel
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.infomation.TimeManagement
import com.obnevio.erp.model.ui.work.Approve
import com.obnevio.erp.ui.UIActionSheet
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.base.BaseUIFilter
import com.obnevio.erp.utils.PushHelper
import com.yx.common.vo.UserInfo

import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.json.JSONException

/**
 * Needs an EXTRA_EXEC_TYPE string argument, or onCreate throws.
 */
class UITimeManage : AbsFragment() {
    /**
     * Sent as ExecType with every list request and forwarded to the search screen.
     */
    private var execType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here so that onStart and the filter menu item can dereference filter with !!.
        filter = BrandFilter().apply {
            setOnSearchListener(object : BaseUIFilter.OnSearchListener {
                override fun onSearchAction(map: HashMap<String, Any>) {
                    // A new search replaces earlier parameters instead of merging with them, and
                    // reloadData restarts at page 1.
                    this@UITimeManage.searchParams = map
                    reloadData()
                }
            })
        }
        // Both a missing argument and an empty string end in IllegalArgumentException.
        execType = arguments?.getString(EXTRA_EXEC_TYPE) ?: throw IllegalArgumentException("No execute type!")
        if (TextUtils.isEmpty(execType)) {
            throw IllegalArgumentException("No execute type!")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSwipreRefreshColors(requireView().findViewById(R.id.refresh_layout))
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            reloadData()
        }
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            // Load-more calls loadData without resetting pageNum, so it fetches the next page.
            // Tapping an item's button opens the action sheet.
            adapter = Adapter(dataList, { loadData() }, {
                completeExec(it)
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // The filter dialog opens at every start unless it is already attached, so the screen
        // first asks for a brand.
        if (!filter!!.isAdded) {
            filter!!.show(childFragmentManager, null)
        }
    }

    /**
     * Passes the completion callback to each view holder it creates; paging and data handling come
     * from SimpleRVAdapter.
     */
    private class Adapter(
        dataList: List<TimeManagement>,
        onLoadMore: () -> Unit,
        private val onCompleteItem: (TimeManagement) -> Unit
    ) : SimpleRVAdapter<TimeManagement, TimeMgrItemVH>(dataList, onLoadMore) {
        override fun onCreateItemViewHolder(parent: ViewGroup): TimeMgrItemVH {
            return TimeMgrItemVH(parent, onCompleteItem)
        }

    }

    /**
     * Binds one task row and decides whether the current user sees an action button.
     */
    private class TimeMgrItemVH(
        parent: ViewGroup,
        private val onCompleteClicked: (TimeManagement) -> Unit
    ) : BaseViewHolder<TimeManagement>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.time_manager_item,
            parent,
            false
        )
    ) {
        private val tvBrandName: TextView = itemView.findViewById(R.id.tvBrandName)
        private val tvExecTime: TextView = itemView.findViewById(R.id.tvExecTime)
        private val tvExecUser: TextView = itemView.findViewById(R.id.tvExecUser)
        private val tvRemark: TextView = itemView.findViewById(R.id.tvUserName)
        private val tvState: TextView = itemView.findViewById(R.id.phone)
        private val btnComplete: Button = itemView.findViewById(R.id.btnComplete)

        override fun bindData(data: TimeManagement?) {
            tvBrandName.text = data?.pingPMName
            tvExecTime.text = data?.execTime
            tvExecUser.text = data?.execManName
            tvRemark.text = data?.remarks
            // An unexecuted task (execState 0) shows its execution state name; any other shows its
            // confirmation state name.
            tvState.text = if (data?.execState == 0) {
                data.execStateName
            } else {
                data?.confirmStateName
            }
            // The listener is set again on every bind so that a recycled holder acts on its
            // current task. data must not be null at click time.
            btnComplete.setOnClickListener { onCompleteClicked(data!!) }
            val execManId = data?.execMan
            val zsParentId = data?.zsParentId
            // Both executor and supervisor ids are compared against the logged-in user's userCode.
            val userId = UserInfo.current(itemView.context).userCode
            // The executor sees the action button until the task is executed, then the supervisor
            // sees it until the task is confirmed
            if (execManId == userId || zsParentId == userId) {
                // Example: executor == user and execState 0 gives the "完成" button. If the same
                // user is also the supervisor, execState 1 with confirmState 0 gives "确认" instead.
                if (data!!.execState == 0 && execManId == userId) {
                    btnComplete.text = "完成"
                    btnComplete.visibility = View.VISIBLE
                } else if (data.execState != 0 && data.confirmState == 0 && zsParentId == userId) {
                    btnComplete.text = "确认"
                    btnComplete.visibility = View.VISIBLE
                } else {
                    btnComplete.visibility = View.GONE
                }
            } else {
                btnComplete.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the row's index for parseExecResult, then offers one action to an executor or two to
     * a confirming supervisor.
     */
    private fun completeExec(data: TimeManagement) {
        // indexOf matches by equals against the current dataList.
        currentOp = dataList.indexOf(data)
        val actions = ArrayList<String>()
        when {
            data.execState == 0 -> {
                actions.add("已完成")
            }
            data.confirmState == 0 -> {
                actions.add("确认已完成")
                actions.add("确认未完成")
            }
        }
        UIActionSheet().apply {
            this.actions = actions
            listener = object : UIActionSheet.OnActionSelectedListener {
                override fun onActionSelected(position: Int) {
                    val taskId = data.id
                    // Mapping to (execState, confirmState): executor position 0 → (1, 0);
                    // supervisor position 0 → (1, 1), position 1 → (1, 2).
                    if (data.execState == 0 && position == 0) {
                        completeItem(taskId, 1, 0)
                    } else if (data.confirmState == 0) {
                        if (position == 0) {
                            completeItem(taskId, 1, 1)
                        } else if (position == 1) {
                            completeItem(taskId, 1, 2)
                        }
                    }
                }
            }
        }.show(childFragmentManager, null)
    }

    /**
     * Sends the new states for one task. The reply comes back to onRequestResult under
     * OP_COMPLETE_ITEM.
     */
    private fun completeItem(taskId: Int, execState: Int, confirmState: Int) {
        val params = HashMap<String, Any>().apply {
            put("Id", taskId)
            put("ConfirmState", confirmState)
            put("ExecState", execState)
        }
        doRequest(RequestJob("SysWebService.ashx", createParams(OP_COMPLETE_ITEM, params)))
    }

    /**
     * A filter with a single brand selector. Its search map has exactly one key.
     */
    class BrandFilter : BaseUIFilter() {
        override fun onStart() {
            super.onStart()
            // Brand data is fetched only while brandInfo is empty, not on every start.
            if (brandInfo.size == 0) {
                getBrandInfo(true)
            }
        }

        override fun initFilter() {
            // The selector's choices come from brandInfo. getSearchParams relies on it being the
            // first filter added.
            mFilters.add(InputItemModel(3, "品牌：全部", null, 10).apply {
                datas = brandInfo
            })
        }

        override fun getSearchParams(): HashMap<String, Any> {
            return HashMap<String, Any>(1).apply {
                // The chosen brand's value becomes PingPMId, which loadData merges into every list
                // request.
                put("PingPMId", (mFilters[0] as InputItemModel).paramsValue)
            }
        }

        override fun createCustomFilterView(
            parent: ViewGroup,
            viewType: Int
        ): BindableViewHolder<*>? {
            // Returning null means there are no custom filter views, so bindCustomFilterData has
            // nothing to bind.
            return null
        }

        override fun bindCustomFilterData(
            holder: BindableViewHolder<*>,
            position: Int
        ) {

        }
    }

    /**
     * Adds always-visible search and filter items, using R.integer values as item ids.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(0, R.integer.actionSearch, 0, R.string.action_search).apply {
            setIcon(R.drawable.icon_menu_search)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        menu.add(0, R.integer.actionFilter, 0, R.string.action_filter)
            .apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item!!.itemId) {
            R.integer.actionFilter -> {
                // Reopens the same filter instance, so earlier choices stay in it.
                filter!!.show(childFragmentManager, null)
                true
            }
            R.integer.actionSearch -> {
                // Unregisters this fragment from the default EventBus, then opens
                // ContentActivityNew hosting UIBrandTimeManagement with BrandFilter as its filter
                // class.
                EventBus.getDefault().unregister(this)
                val intent = Intent(context, ContentActivityNew::class.java)
                val args = Bundle()
                args.putString("com.obnevio.erp.EXTRA_SYS_PM", "QF")
                args.putString("com.obnevio.erp.EXTRA_LOGIN_CODE", userInfo.branchCode)

                args.putString("com.obnevio.erp.EXTRA_FILTER_CLASS_NAME", BrandFilter::class.java.name)
                args.putString("com.obnevio.erp.OP_TYPE", "NO_USE")
                args.putString("com.obnevio.erp.EXTRA_TITLE", "品牌管理")
                args.putString("com.obnevio.erp.EXTRA_LOGIN_CODE", userInfo.branchCode)
                args.putString("com.obnevio.erp.EXTRA_PATH_SEG", "NO_USE")
                // Forwards this screen's exec type under the same argument key.
                args.putString(EXTRA_EXEC_TYPE, execType)
                intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIBrandTimeManagement::class.java.name)
                intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
                intent.putExtra("com.michael.EXTRA_TITLE", "品牌管理")
                startActivity(intent)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Set in onCreate and used for the rest of the fragment's life.
     */
    private var filter: BaseUIFilter? = null
    /**
     * Null until the first search. Once set, it is merged into every list request.
     */
    private var searchParams: HashMap<String, Any>? = null

    override fun onRequestResult(result: RequestResult) {
        // Responses without an OpType parameter are ignored.
        val opType = result.requestJob.params["OpType"] as String?
        if (opType == null) {
            return
        }
        when (opType) {
            OP_GET_LIST_DATA -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.apply {
                    // The spinner started by loadData stops before parsing, so it also stops on
                    // errors.
                    isRefreshing = false
                }
                parseDataList(result)
            }
            OP_COMPLETE_ITEM -> {
                // reloadData does not clear dataList; that happens only when parseDataList handles
                // a page-1 reply. So currentOp still indexes the row the user tapped, with its
                // pre-update states.
                reloadData()
                parseExecResult(result)
            }
        }
    }

    /**
     * Shared by filter search, swipe refresh and completion, all of which restart paging at page
     * 1.
     */
    fun reloadData() {
        pageNum = 1
        loadData()
    }

    /**
     * Stays -1 until an item's action sheet is opened.
     */
    private var currentOp = -1

    private fun parseExecResult(result: RequestResult) {
        if (result.resultCode != HttpURLConnection.HTTP_OK) {
            showPromptShort(PromptModel("操作错误${result.resultCode}", 1))
            return
        }
        try {
            // Success is read from the response's IsSuccess flag, not only from the HTTP code.
            if (result.response.result.getBoolean("IsSuccess")) {
                val data = dataList[currentOp]
                val customData = HashMap<String, Any>()
                // Sent as custom data with the push, keyed by the task id.
                customData["systemType"] = 101
                customData["systemId"] = data.id
                val messages = ArrayList<PushHelper.PushMessage>()
                // A finished task asks the supervisor for confirmation
                if (data.execState == 0) {
                    // The text combines the executor's name with the current time, formatted by
                    // Approve.DATE_FORMAT.
                    val content = String.format(
                        Locale.CHINESE, "%s在%s执行完成任务需要您确认",
                        data.execManName,
                        Approve.DATE_FORMAT.format(Date())
                    )
                    val message = PushHelper.PushMessage(
                        "00000",
                        content,
                        listOf<UserContact>(getContact(data.zsParentId)),
                        customData
                    )
                    messages.add(message)
                } else if (data.confirmState == 0) {

                }
                // Pushes only when at least one message was built.
                if (messages.size > 0) {
                    PushHelper.pushMessage(mJobManager, messages)
                }
            } else {
                showPromptShort(
                    PromptModel(
                        "操作错误[${result.response.result.getString("Message")}]",
                        1
                    )
                )
            }
        } catch (e: JSONException) {
            // Malformed JSON leaves the list unchanged and shows the parser message.
            Log.e(TAG, e.toString())
            showPromptShort(PromptModel("操作错误[${e.message}]", 1))
        }
    }

    /**
     * Starts the spinner and requests page pageNum, filtered by any search parameters.
     */
    private fun loadData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            isRefreshing = true
        }
        val params = HashMap<String, Any?>().apply {
            if (searchParams != null) {
                // Search parameters go in first, so UserId, ExecType, PageIndex and PageSize
                // override any keys of the same name.
                putAll(searchParams!!)
            }
            put("UserId", userInfo.userCode)
            put("ExecType", execType)
            put("PageIndex", pageNum)
            put("PageSize", PAGE_SIZE)
        }
        val job = RequestJob(
            "SysWebService.ashx",
            createParams(OP_GET_LIST_DATA, params)
        )
        doRequest(job)
    }

    /**
     * The next page to request. It rises only after a successful parse, so a failed request
     * retries the same page.
     */
    private var pageNum = 1

    /**
     * Mirrors the adapter's flag, which decides whether load-more fires.
     */
    private var hasMoreData = true

    private val dataList = mutableListOf<TimeManagement>()

    private fun parseDataList(result: RequestResult) {
        if (result.resultCode != HttpURLConnection.HTTP_OK) {
            showPromptShort(PromptModel("操作错误${result.resultCode}", 1))
            return
        }
        try {
            if (result.response.result.getBoolean("IsSuccess")) {
                // Page 1 replaces the list; later pages are appended.
                if (pageNum == 1) {
                    dataList.clear()
                }
                val list = JSON.parseArray(
                    result.response.result.getJSONObject("Result").getString("Rows"),
                    TimeManagement::class.java
                )
                // Example: 10 rows means more may follow; 7 rows ends paging. An exact last page
                // of 10 costs one extra request that returns 0 rows.
                hasMoreData = list.size == PAGE_SIZE
                requireView().findViewById<RecyclerView>(R.id.list).apply {
                    (adapter as Adapter).hasMoreData = hasMoreData
                }
                dataList.addAll(list)
                requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                // Moves on only after the rows are in dataList.
                pageNum++
            } else {
                showPromptShort(
                    PromptModel(
                        "操作错误[${result.response.result.getString("Message")}]",
                        1
                    )
                )
            }
        } catch (e: JSONException) {
            Log.e(TAG, e.toString())
            showPromptShort(PromptModel("操作错误[${e.message}]", 1))
        }
    }

    companion object {
        private val TAG = UITimeManage::class.java.simpleName
        /**
         * OpType of list requests, also used to route their replies.
         */
        private const val OP_GET_LIST_DATA = "SearchSys_BrandTimeManagement"
        /**
         * OpType of state updates, also used to route their replies.
         */
        private const val OP_COMPLETE_ITEM = "UpdateSys_BrandTimeManagement"
        /**
         * Used both as the requested page size and as the test for whether more pages exist.
         */
        private const val PAGE_SIZE = 10
        /**
         * Argument key that onCreate requires and the search screen receives.
         */
        val EXTRA_EXEC_TYPE = "com.yx.EXTRA_EXEC_TYPE"
    }
}
