/*
 * Shows a paged, pull-to-refresh list of RoleMarketModel entries. It builds an Adapter and a
 * UIRoleMarketListPresenter from the fragment arguments, passes refresh and load-more requests to
 * the presenter, and gets each page back through onLoadComplete. Page 1 replaces the rows and
 * later pages are appended. Tapping a row opens UIRoleMarketDetail with that row's id.
 */
package com.obnevio.erp.ui.rolemarket

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.BaseViewFragment
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.ui_list_has_refresh.view.*
import org.jetbrains.anko.bundleOf

class UIRoleMarketList : BaseViewFragment(),
        UIRoleMarketListPresenter.RoleMarketListPresenter,
        SwipeRefreshLayout.OnRefreshListener {

    override fun getLayoutId(): Int {
        return R.layout.ui_list_has_refresh
    }

    private lateinit var mAdapter: Adapter
    private lateinit var mPresenter: UIRoleMarketListPresenter

    override fun showSwipeRefresh() {
        super.showSwipeRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtil.setupSwipeRefreshView(requireView().refresh_layout)
        requireView().refresh_layout.setOnRefreshListener(this)
        // If the arguments lack these keys, type falls back to 1 and show to false; if the
        // arguments are null, the !! throws.
        val type = arguments!!.getInt(EXTRA_TYPE, 1)
        val show = arguments!!.getBoolean(EXTRA_SHOW, false)
        mAdapter = Adapter(type, this::onLoadMore, show)
        mAdapter.onClick = this::onItemClick
        requireView().recycleView.adapter = mAdapter
        requireView().recycleView.addOnScrollListener(RecyclerViewOnScrollListener(requireView().refresh_layout))
        mPresenter = UIRoleMarketListPresenter(type, this, show)
    }

    override fun onStart() {
        super.onStart()
        // The load runs only while nothing is shown, so coming back to the fragment keeps the
        // pages already loaded.
        if (mAdapter.models.isEmpty()) {
            onRefresh()
        }
    }

    override fun onRefresh() {
        // If a request is already running, the presenter ignores this call, and the spinner stays
        // on until that request's hideSwipeRefresh.
        requireView().refresh_layout?.isRefreshing = true
        mPresenter.onRefresh()
    }

    private fun onLoadMore() {
        mPresenter.onLoadMore()
    }

    override fun hideSwipeRefresh() {
        // The safe call on view returns quietly when a response arrives after the fragment has
        // lost its view.
        view?.refresh_layout?.isRefreshing = false
    }

    override fun onLoadComplete(page: Int, list: MutableList<RoleMarketModel>) {
        // Page 1 only arrives from a refresh, so the old rows are dropped before the new ones are
        // added.
        if (page == 1) {
            mAdapter.models.clear()
        }
        // A full page means further pages may follow
        mAdapter.hasMore = list.size == UIRoleMarketListPresenter.PAGE_SIZE
        mAdapter.models.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    private fun onItemClick(position: Int) {
        // The position indexes mAdapter.models directly, so it must match the adapter's current
        // rows.
        val extras = bundleOf(
                "extra_id" to mAdapter.models[position].id
        )
        startActivity(IntentHelper.startFragment(this, extras, UIRoleMarketDetail::class.java.name, "详情"))
    }

    companion object {
        const val EXTRA_TYPE = "extra_type"
        const val EXTRA_SHOW = "extra_show"
    }
}
