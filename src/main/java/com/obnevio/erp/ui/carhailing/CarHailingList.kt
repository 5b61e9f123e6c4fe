/*
 * Shows a paged, pull-to-refresh list of car-hailing orders, filtered by a state and optional
 * creator, orderer and driver ids read from the arguments. Both swipe refresh, through
 * reloadDataList, and the adapter's load-more callback end in loadData. loadData queries the
 * repository for the current pageIndex. Results append to dataList, which the adapter shares, and
 * pageIndex advances after each successful page. A result code of 209 marks the end of the list.
 * loadToken makes sure only the newest request's result is applied.
 */
package com.obnevio.erp.ui.carhailing

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CarHailing
import com.obnevio.erp.repository.CarHailingRepository
import com.obnevio.erp.ui.common.AppFragment
import com.obnevio.erp.ui.common.SeparatorItemDecoration

class CarHailingList : AppFragment() {
    companion object {
        private val LOG_TAG = CarHailingList::class.java.simpleName
        const val EXTRA_STATE = "com.yx.EXTRA_STATE"
        const val EXTRA_SHOW_ADD = "com.yx.EXTRA_SHOW_ADD"
        const val EXTRA_CREATE_USER_ID = "com.yx.EXTRA_CREATE_USER_ID"
        const val EXTRA_ORDER_USER_ID = "com.yx.EXTRA_ORDER_USER_ID"
        const val EXTRA_DRIVER_ID = "com.yx.EXTRA_DRIVER_ID"
    }

    /**
     * The adapter holds this same list, so it is changed in place and then the adapter is
     * notified.
     */
    private val dataList = mutableListOf<CarHailing>()
    private var pageIndex = 1
    /**
     * Raised by every loadData call and compared when the result arrives.
     */
    private var loadToken = 0
    private var pageSize = 99
    private var state = CarHailing.STATE_ALL
    private var createUserId: String? = null
    private var orderUserId: String? = null
    private var driverId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This fragment needs arguments to be set; the non-null assertions fail without them.
        if (arguments!!.getBoolean(EXTRA_SHOW_ADD)) {
            setHasOptionsMenu(true)
        }

        // With the defaults, a Bundle holding only a title lists orders in every state with no
        // user filters.
        state = arguments!!.getInt(EXTRA_STATE, CarHailing.STATE_ALL)
        createUserId = arguments!!.getString(EXTRA_CREATE_USER_ID, null)
        orderUserId = arguments!!.getString(EXTRA_ORDER_USER_ID, null)
        driverId = arguments!!.getString(EXTRA_DRIVER_ID, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener {
                reloadDataList()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.list).apply {
            // The click callback passes the row position, which indexes dataList.
            adapter = CarHailingListAdapter(dataList) {
                showDetail(dataList[it])
            }.apply {
                // Load-more asks for the page in pageIndex, which is one past the last page
                // received.
                loadMoreListener = {
                    loadData()
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.list).addItemDecoration(SeparatorItemDecoration())
    }

    override fun onStart() {
        super.onStart()

        // Only an empty list triggers a load, so returning to this screen keeps the rows already
        // shown.
        if (dataList.isEmpty()) {
            reloadDataList()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        if (arguments!!.getBoolean(EXTRA_SHOW_ADD)) {
            val item = menu?.add(0, R.integer.actionAdd, 0, R.string.action_add)
            item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            item?.setIcon(R.drawable.icon_menu_add)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.integer.actionAdd -> {
                Intent(activity, ContentActivityNew::class.java).apply {
                    putExtra("com.michael.EXTRA_TITLE", getString(R.string.title_add_car_hailing))
                    putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", CarHailingAdd::class.java.name)
                    startActivity(this)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Starting again from page 1 makes the next result replace the list, and resetting noMore lets
     * load-more fire again.
     */
    private fun reloadDataList() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            isRefreshing = true
            return@apply
        }

        pageIndex = 1

        requireView().findViewById<RecyclerView>(R.id.list).apply {
            (adapter as CarHailingListAdapter).noMore = false
            return@apply
        }

        loadData()
    }

    private fun showDetail(data: CarHailing) {
        Intent(activity, ContentActivityNew::class.java).apply {
            putExtra("com.michael.EXTRA_TITLE", getString(R.string.title_car_hailing_detail))

            putExtra("com.michael.EXTRA_CONTENT_ARGS", Bundle().apply {
                putInt("com.yx.EXTRA_DATA_ID", data.id)
            })
            putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", CarHailingDetail::class.java.name)
            startActivity(this)
        }
    }

    private fun loadData() {
        // For example, a refresh during an in-flight load-more gives tokens 2 and then 3, so the
        // late result for token 2 is dropped.
        val token = ++loadToken
        CarHailingRepository.searchCarHailingOrderList(
            startTs = 0L,
            pageIndex = pageIndex,
            pageSize = pageSize,
            state = state,
            createUserId = createUserId,
            orderUserId = orderUserId,
            driverId = driverId
        )
            .observe(this) { result ->
                // Only the latest request's result is applied.
                if (token != loadToken) {
                    return@observe
                }

                // The spinner stops for every outcome of the latest request.
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
                    isRefreshing = false
                }

                if (result?.isSuccess == true) {
                    // Page 1 replaces the existing rows instead of adding to them.
                    if (pageIndex == 1) {
                        dataList.clear()
                    }

                    dataList.addAll(result.data ?: emptyList())

                    requireView().findViewById<RecyclerView>(R.id.list).apply {
                        adapter?.notifyDataSetChanged()
                        return@apply
                    }

                    // After page 1 succeeds, pageIndex becomes 2 and the next load-more asks for
                    // page 2.
                    pageIndex++
                } else if (result?.code == 209) {
                    // 209: no more pages to load
                    requireView().findViewById<RecyclerView>(R.id.list).apply {
                        (adapter as CarHailingListAdapter).noMore = true
                    }
                } else {
                    // On any other failure the message is shown and pageIndex stays as it was, so
                    // the next attempt asks for the same page again.
                    Snackbar.make(view!!, result?.message ?: "", Snackbar.LENGTH_SHORT).show()
                }
            }
    }
}
