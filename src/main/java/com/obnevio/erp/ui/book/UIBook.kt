/*
 * Shows a paged, pull-to-refresh list of books fetched from a web service and lets the user search
 * it or open a book's details. onRefresh resets to page 1 and loadMore advances the page, and both
 * go through fetchData. fetchData merges paging, state and search params, requests in the
 * background, and applies the result on the UI thread. It replaces the list on page 1 and appends
 * on later pages. A request counter discards responses that are no longer current. Subclasses can
 * change the request operation and adapter type through getOpType and getLendBookType.
 */
package com.obnevio.erp.ui.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.DefaultRecyclerViewOnScrollListener
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import android.text.TextUtils
import kotlinx.android.synthetic.main.ui_list_has_refresh.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

/**
 * 图书列表
 */
open class UIBook : BaseFragment(), OnDialogSearchListener {

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_ME = 1
        private const val PAGE_SIZE = 20
    }

    private var mFilter: BookSearchFilter? = null

    /**
     * 页码
     */
    internal var pageIndex = 1

    /**
     * Incremented for each request; a response is applied only if its captured id still equals
     * this value.
     */
    private var requestId = 0

    /**
     * True while a request is in flight; loadMore checks it so scrolling doesn't start a second
     * page fetch.
     */
    private var loading = false

    /** 搜索条件 */
    private val params = mutableMapOf<String, Any>()

    /** 图书列表 */
    internal val models = mutableListOf<BookModel>()
    /**
     * Sent as the "State" request field on every fetch.
     */
    protected var state = 1

    internal val adapter by lazy {
        BookAdapter(models, getLendBookType(), { onItemClick(it) }, { loadMore() })
    }

    override fun getData(data: Any) {
        // Both supertypes declare getData, so the interface's implementation is chosen explicitly.
        super<OnDialogSearchListener>.getData(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_list_has_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        CommonUtil.setupSwipeRefreshView(refresh_layout)
        refresh_layout?.setOnRefreshListener { onRefresh() }
        recycleView?.addOnScrollListener(DefaultRecyclerViewOnScrollListener(refresh_layout))
        recycleView?.adapter = adapter
        recycleView?.layoutManager = LinearLayoutManager(context)
    }

    override fun onStart() {
        super.onStart()

        // Fetch only when the list is empty, so returning to the screen keeps loaded pages instead
        // of reloading.
        if (models.isEmpty()) {
            onRefresh()
        }
    }

    protected fun onRefresh() {
        refresh_layout?.isRefreshing = true
        pageIndex = 1
        fetchData()
    }

    /**
     * 加载更多
     */
    internal fun loadMore() {
        // Stops paging once the last page came back short, or while a fetch is still running.
        if (!adapter.hasMore || loading) return

        pageIndex++
        fetchData()
    }

    internal fun onItemClick(position: Int) {
        // Ignores positions outside the current list.
        if (position !in models.indices) return
        val model = models[position]
        startActivity(UIBookDetail.getIntent(context!!, model))
    }

    /**
     * 加载数据
     */
    protected open fun fetchData() {
        // Search params are put after the defaults, so a search key named like a default replaces
        // it.
        val map = mutableMapOf<String, Any>("PageIndex" to pageIndex, "PageSize" to PAGE_SIZE, "State" to state)
        if (params.isNotEmpty()) map.putAll(params)
        val mapParams = RequestUtil.createRequestParams2(getOpType(), map)
        val id = ++requestId
        loading = true

        doAsync {
            val res = DataProvider.requestData("OA_WorkWebService.ashx", mapParams)
            uiThread {
                // A newer request was started after this one, so its result is dropped. Here
                // loading and the spinner stay as the newer request set them.
                if (id != requestId) return@uiThread
                loading = false
                refresh_layout?.isRefreshing = false

                if (res.code != 0) {
                    // Rolls back the page that loadMore advanced, so the next scroll asks for the
                    // same page again.
                    if (pageIndex > 1) {
                        pageIndex--
                    }

                    context?.apply {
                        toast(res.msg)
                    }
                } else {
                    if (!TextUtils.isEmpty(res.data)) {
                        val json = JSON.parseObject(res.data)
                        val data = json.getString("Rows")
                        if (!TextUtils.isEmpty(data)) {
                            // Page 1 replaces the list and later pages append. Old rows are
                            // cleared only once new Rows actually arrived.
                            if (pageIndex == 1) {
                                models.clear()
                            }

                            val lists = JSON.parseArray(data, BookModel::class.java)
                            // A full page implies more may follow: 20 rows gives true, 13 gives
                            // false.
                            adapter.hasMore = lists.size == PAGE_SIZE
                            models.addAll(lists)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the previous criteria entirely and reloads from page 1.
     */
    override fun doSearch(params: Map<String, Any>) {
        this.params.clear()
        this.params.putAll(params)

        onRefresh()
    }

    private fun showSearch() {
        // The filter dialog is created once and reused, keeping its state between opens.
        if (mFilter == null) {
            mFilter = BookSearchFilter()

        }
        mFilter!!.doSearchListener = this
        // Skips show when the dialog is already attached, so repeated taps don't add it twice.
        if (!mFilter!!.isAdded)
            mFilter!!.show(childFragmentManager, "show")
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu!!.add(0, R.integer.actionSearch, 0, R.string.action_search)
                .setIcon(R.drawable.icon_menu_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, R.integer.action_mine, 0, R.string.action_mine)
                .setIcon(R.drawable.icon_tab_me_selected_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.actionSearch -> {
                showSearch()
                return true
            }
            R.integer.action_mine -> {
                startActivity(IntentHelper.startFragment(context, Bundle(), UIMyBook::class.java.name, "我的图书"))
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Passed to the adapter when it is first created lazily.
     */
    protected open fun getLendBookType(): Int {
        return TYPE_NORMAL
    }

    /**
     * Operation name passed to RequestUtil for every list request.
     */
    protected open fun getOpType(): String {
        return "SearchOA_Book"
    }
}
