/*
 * Shows a paged, searchable list of rows from SenseWorthRepository.searchWorthRoleList, with
 * pull-to-refresh, load-more, a search dialog and toolbar actions. When the view is created it
 * wires the refresh layout and adapter, then opens the SenseWorthFilter dialog. The dialog reports
 * its criteria through doSearch, which stores them in params and calls onRefresh. Each fetch
 * merges paging keys with params and observes the result. The shared page counter decides whether
 * rows replace or extend the list, and it is rolled back on failure. Tapping a row opens
 * UISenseWorthUserList for that row's userId.
 */
package com.obnevio.erp.ui.worth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zendetix.support.adapter.ISupportRecyclerViewAdapter
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.repository.SenseWorthRepository
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.bundleOf

class UISenseWorthList : BaseFragment(), OnDialogSearchListener, ISupportRecyclerViewAdapter.OnItemClickListener {
    companion object {
        /**
         * Rows requested per page; a response holding exactly this many rows is taken to mean more
         * may follow.
         */
        private const val SIZE = 20
    }

    private val repository by lazy { ViewModelProviders.of(this)[SenseWorthRepository::class.java] }
    private val adapter by lazy { SenseWorthListAdapter() }
    /**
     * Created on the first showFilter call and then kept, so later search presses reuse the same
     * dialog instance.
     */
    private var filter: SenseWorthFilter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ui_list_has_refresh, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            ?.run { this.setOnRefreshListener { onRefresh() } }
        requireView().findViewById<RecyclerView>(R.id.recycleView)
            .adapter = adapter
                .apply { setOnItemClickListener(this@UISenseWorthList) }
                .apply { onLoadMore = { this@UISenseWorthList.onLoadMore() } }
        // No fetch happens here; the first load waits until the dialog calls doSearch.
        showFilter()
    }

    override fun onItemClick(view: View, position: Int) {
        // The row's userId is passed under the "userId" key, which UISenseWorthUserList reads from
        // its arguments.
        adapter.getItem(position)
            .run {
                startActivity(
                    IntentHelper.startFragment(
                        context,
                        bundleOf("userId" to this.userId),
                        UISenseWorthUserList::class.java.name, "详情"
                    )
                )
            }
    }

    private fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.run { isRefreshing = true }
        // Resetting to 1 makes the observer replace the adapter's rows instead of appending.
        page = 1

        fetch()
    }

    private fun onLoadMore() {
        // hasMore comes from the last response; 20 rows gives true, 7 gives false, so no further
        // page is requested.
        if (adapter.hasMore) {
            page++
            fetch()
        }
    }

    /**
     * Read by the observer when the result arrives, not when the request is made, so it must still
     * hold the requested page at that time.
     */
    private var page: Int = 1

    /**
     * Holds the last search criteria. Because putAll runs after the paging keys are set, a
     * criterion named PageSize or PageIndex would override them.
     */
    private val params = mutableMapOf<String, Any>()

    private fun fetch() {
        repository
            .searchWorthRoleList(
                mutableMapOf<String, Any>(
                    "PageSize" to SIZE,
                    "PageIndex" to page
                ).apply { putAll(params) }
            )
            .observe(this, Observer {
                // The spinner is stopped whether the request succeeds or fails.
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.run { isRefreshing = false }
                if (it != null && it.isSuccess) {
                    it.data.orEmpty()
                        .run {
                            adapter.hasMore = size == SIZE
                            // Page 1 replaces the rows; later pages are appended.
                            if (page == 1) adapter.replaceAll(this) else adapter.addAll(this)
                        }
                } else {
                    // A failed load-more rolls the page back, so the next scroll retries the same
                    // page. Page 1 is never lowered.
                    if (page > 1) page--
                    context?.run {
                        // Falls back to the requestError string when the result is null or has no
                        // message. The toast is skipped if the fragment has no context.
                        Toast.makeText(this, it?.message ?: this@UISenseWorthList.getString(R.string.requestError), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
    }

    private fun showFilter() {
        if (filter == null) {
            filter = SenseWorthFilter()
            filter
                ?.doSearchListener = this
        }

        // The dialog is shown only when it is not already attached, so pressing search while it is
        // open does not add it twice.
        if (filter?.isAdded == false) {
            filter?.show(childFragmentManager, null)
        }
    }

    override fun doSearch(params: Map<String, Any>) {
        // Clearing first replaces the previous criteria instead of merging them.
        this.params.clear()
        this.params.putAll(params)
        onRefresh()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.run {
            // Integer resource IDs serve as the menu item IDs; onOptionsItemSelected matches on
            // the same IDs.
            add(
                0,
                R.integer.actionSearch,
                0,
                R.string.action_search
            ).setIcon(R.drawable.icon_menu_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            add(0, R.integer.actionAdd, 0, R.string.action_add).setIcon(R.drawable.icon_menu_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean =
        when (item?.itemId) {
            R.integer.actionSearch -> {
                showFilter()
                true
            }
            R.integer.actionAdd -> {
                // The add action opens UISenseWorthApprove with empty arguments.
                startActivity(
                    IntentHelper.startFragment(
                        context,
                        bundleOf(),
                        UISenseWorthApprove::class.java.name
                    )
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
