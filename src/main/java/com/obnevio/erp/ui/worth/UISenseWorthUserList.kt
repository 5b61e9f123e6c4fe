/*
 * Shows the rows for a single user, whose id arrives in the "userId" argument. The rows come from
 * SenseWorthRepository.searchWorthRoleListByUser and use the same paging scheme as
 * UISenseWorthList. Loading starts as soon as the view is created. Pull-to-refresh resets to page
 * 1, and load-more advances the shared page counter only while the adapter reports hasMore.
 */
package com.obnevio.erp.ui.worth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OnDialogSearchListener
import com.obnevio.erp.repository.SenseWorthRepository
import com.obnevio.erp.v2.ui.BaseFragment

class UISenseWorthUserList : BaseFragment(), OnDialogSearchListener {
    companion object {
        private const val SIZE = 20
    }
    /**
     * The !! throws if the fragment was started without arguments. The key is set by
     * UISenseWorthList.onItemClick.
     */
    private val userId by lazy { arguments!!.getString("userId") }
    private val repository by lazy { ViewModelProviders.of(this)[SenseWorthRepository::class.java] }
    private val adapter by lazy { SenseWorthListAdapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ui_list_has_refresh, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            ?.run { this.setOnRefreshListener { onRefresh() } }
        requireView().findViewById<RecyclerView>(R.id.recycleView)
            .adapter = adapter
                .apply { onLoadMore = { this@UISenseWorthUserList.onLoadMore() } }
        // Unlike UISenseWorthList, the first page loads immediately because the user id is already
        // known.
        onRefresh()
    }

    private fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.run { isRefreshing = true }
        page = 1

        fetch()
    }

    private fun onLoadMore() {
        if (adapter.hasMore) {
            page++
            fetch()
        }
    }

    private var page: Int = 1

    private fun fetch() {
        // A new map is built for each call, carrying the fixed page size, the current page and the
        // user id.
        repository
            .searchWorthRoleListByUser(mapOf("PageSize" to SIZE, "PageIndex" to page, "UserId" to userId))
            .observe(this, Observer {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.run { isRefreshing = false }
                if (it != null && it.isSuccess) {
                    it.data.orEmpty()
                        .run {
                            // A full page of 20 rows keeps load-more enabled; a shorter page ends
                            // paging.
                            adapter.hasMore = size == SIZE
                            // Page 1 replaces the rows; later pages are appended.
                            if (page == 1) adapter.replaceAll(this) else adapter.addAll(this)
                        }
                } else {
                    // On failure during load-more, the page is decremented so the next attempt
                    // requests the same page again.
                    if (page > 1) page--
                    context?.run {
                        Toast.makeText(this, it?.message ?: this@UISenseWorthUserList.getString(R.string.requestError), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
    }
}
