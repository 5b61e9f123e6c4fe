/*
 * Base fragment for paged lists, built on a SmartRefreshLayout and a RecyclerView from one shared
 * layout. Pull-to-refresh resets the page to 1 and load-more advances it. Both then call
 * doRequest, which is empty here, so subclasses supply the fetch of page mPageIndex into models
 * and invoke the callback to stop the spinner. The first load runs in onStart when models is empty
 * and isAutoLoad allows it. On failure, showErrorView or requestError step the page back so the
 * next load-more repeats the failed page.
 */
package com.obnevio.erp.chenjie.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.obnevio.erp.R

/**
 * 列表基类
 */
open class RecyclerViewFragment<T> : ThymeFragment(),
        OnRefreshListener, OnLoadMoreListener {

    var mPageIndex: Int = 1
        protected set
    val mPageSize = 20

    val models = mutableListOf<T>()

    override val layoutId: Int
        get() = R.layout.ui_base_recycler_view_layout

    /**
     * The page is incremented before the request. For example, from page 2 a load-more asks for
     * page 3, and a failure reported through requestError rolls it back to 2.
     */
    override fun onLoadMore(layout: RefreshLayout) {
        ++mPageIndex
        doRequest {
            layout.finishLoadMore()
        }
    }

    override fun onRefresh(layout: RefreshLayout) {
        mPageIndex = 1
        doRequest {
            layout.finishRefresh()
        }
    }

    override fun onInitView() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(this)
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Skipped when models already holds items, so coming back to the fragment does not reload.
        if (models.isEmpty() && isAutoLoad()) {
            loadData()
        }
    }

    protected open fun isAutoLoad() = true


    protected open fun doRequest(callback: () -> Unit = {}) {

    }

    /**
     * Shows the loading view and passes no callback, so neither finishRefresh nor finishLoadMore
     * is called.
     */
    fun loadData() {
        showLoading()
        mPageIndex = 1
        doRequest()
    }

    override fun showErrorView(error: String) {
        super.showErrorView(error)
        // Page 1 is never decremented, so mPageIndex stays at least 1.
        if (mPageIndex > 1) {
            --mPageIndex
        }
    }

    fun requestError(msg:String) {
        if (mPageIndex > 1) {
            --mPageIndex
        }
        snackBar(msg)
    }

    protected fun setAdapter(adapter: AbsRecyclerViewAdapter<T>,
                             layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)) {
        // The view must exist: view!! throws before the view is created or after it is destroyed.
        view!!.findViewById<RecyclerView>(R.id.lRecyclerView)?.layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.lRecyclerView)?.adapter = adapter
    }

    protected fun addItemDecoration(decoration: RecyclerView.ItemDecoration) {
        view!!.findViewById<RecyclerView>(R.id.lRecyclerView)?.addItemDecoration(decoration)
    }

    /**
     * Returns Any so the expression form can use ?:. When the RecyclerView or its adapter is
     * missing, it returns a new Any and notifies nothing.
     */
    fun notifyDataSetChanged(): Any =
            view!!.findViewById<RecyclerView>(R.id.lRecyclerView)?.adapter?.notifyDataSetChanged() ?: Any()

    fun notifyItemChanged(position: Int): Any =
            view!!.findViewById<RecyclerView>(R.id.lRecyclerView)?.adapter?.notifyItemChanged(position) ?: Any()

    protected fun notifyItemRemoved(position: Int): Any =
            view!!.findViewById<RecyclerView>(R.id.lRecyclerView)?.adapter?.notifyItemRemoved(position) ?: Any()

    protected fun setRefreshEnabled(isRefresh: Boolean = true): Any =
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setEnableRefresh(isRefresh) ?: Any()

    protected fun setLoadMoreEnabled(isLoadMore: Boolean = true): Any =
           view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setEnableLoadMore(isLoadMore) ?: Any()

    fun setNoMore(isNoMore: Boolean): Any =
            view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)?.setNoMoreData(isNoMore) ?: Any()

    fun smoothScrollToPosition(position: Int): Any =
            view!!.findViewById<RecyclerView>(R.id.lRecyclerView)?.smoothScrollToPosition(position) ?: Any()

    /**
     * The snackbar is anchored to the fragment's root view, which must therefore exist.
     */
    fun snackBar(msg: String, duration: Int = Snackbar.LENGTH_SHORT) : Snackbar {
        return Snackbar.make(view!!, msg, duration)
                .apply {
                    show()
                }
    }
}
