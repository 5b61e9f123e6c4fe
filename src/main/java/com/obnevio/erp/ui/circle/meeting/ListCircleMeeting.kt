/*
 * Shows a paged list of meetings for one circle in a RecyclerView, with pull-to-refresh and
 * load-more. A refresh from a swipe, a tab change or autoLoad resets to page 1 and replaces the
 * list. Load-more appends the next page while the adapter reports hasMore. fetch calls
 * CircleHttpUtil.searchMeeting on a background thread and applies the result on the UI thread,
 * dropping any response whose request generation is no longer current.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.michael.library.tab.DataLoader
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

open class ListCircleMeeting: Fragment(), DataLoader {

    /**
     * Defaults to 1 when the argument is missing. onStart fetches automatically only when this is
     * 1.
     */
    internal val logicType by lazy { arguments?.getInt("KEY_STRING_0", 1) ?: 1 }
    protected val circleCode by lazy { arguments?.getString("KEY_CODE", "") ?: "" }
    protected var pageIndex = 1
    /**
     * Incremented by each page-1 fetch. For example, a refresh that takes generation 3 and is
     * followed by another refresh that takes 4 has its response discarded. Load-more requests
     * reuse the current generation, so a refresh started during them also drops their response.
     */
    private var requestGeneration = 0
    protected val pageSize = 15
    /**
     * Read by autoLoad. It is set on refresh and load-more, but not by the fetch in onStart.
     */
    var lastLoadTime = 0L
    protected val models = mutableListOf<CircleMeetingModel>()
    protected val adapter by lazy { MeetingListAdapter(models, this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.loadMore = {
            loadMore()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            onRefresh()
        }

        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
    }

    override fun onTabchanged() {
        onRefresh()
    }

    private fun onRefresh() {
        pageIndex = 1
        lastLoadTime = System.currentTimeMillis()
        showRefresh(true)
        fetch()
    }

    // Reloads only when the last load is older than 30 seconds
    override fun autoLoad() {
        if (System.currentTimeMillis() - lastLoadTime > 30 * 1000) {
            onRefresh()
        }
    }

    private fun loadMore() {
        if (adapter.hasMore) {
            pageIndex ++
            lastLoadTime = System.currentTimeMillis()
            fetch()
        }
    }

    protected open fun fetch() {
        // Captured before going async because pageIndex may change before the response arrives.
        val page = pageIndex
        if (page == 1) requestGeneration++
        val generation = requestGeneration
        doAsync {
            val res = CircleHttpUtil.searchMeeting(logicType, circleCode, page, pageSize)
            uiThread {
                // A stale response also skips showRefresh(false), so the spinner of the newer
                // request stays visible.
                if (generation != requestGeneration) return@uiThread
                showRefresh(false)
                if (res.code != 0) {
                    context?.toast(res.msg)
                    // Rolls back so the next loadMore asks for the same page again. A failed page
                    // 1 leaves the current list untouched.
                    if (page > 1) {
                        pageIndex -= 1
                    }
                } else {
                    val data = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), CircleMeetingModel::class.java)
                    // Counts rows before the type filter. For example, 15 rows with two of type 3
                    // still sets hasMore even though only 13 are added.
                    adapter.hasMore = data.size == pageSize
                    if (page == 1) {
                        // Cleared only after a successful page-1 response, so a failed refresh
                        // keeps the old rows.
                        models.clear()
                    }
                    models.addAll(data.filter { it.type != 3 })
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }


    protected fun showRefresh(isRefreshing: Boolean) {
        // Does nothing once the view is gone, such as when a response arrives after onDestroyView.
        view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = isRefreshing
    }

    override fun onStart() {
        super.onStart()
        if (logicType == 1) {
            pageIndex = 1
            fetch()
        }
    }

}
