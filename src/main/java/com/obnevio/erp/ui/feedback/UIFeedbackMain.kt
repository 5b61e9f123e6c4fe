/*
 * Shows a paged list of unfinished feedback items above a three-tab pager. It reloads from the
 * first page whenever the fragment starts or the user pulls to refresh, and lets the user open an
 * item or start new feedback from an action sheet. onRefresh, onLoadMore and fetch share the
 * paging state pageIndex and startTime. fetch captures that state per request, so replies that no
 * longer match it are ignored. A first-page reply clears the list and rebuilds the tabs, while
 * later pages append.
 */
package com.obnevio.erp.ui.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.repository.FeedbackRepository
import com.obnevio.erp.ui.UIActionSheet
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.ui_feedback_main.view.*
import org.jetbrains.anko.bundleOf

class UIFeedbackMain : BaseFragment() {

    /**
     * Holds the lastModifyTimestamp of the last loaded model and is sent with the next page
     * request; 0 asks for the list from the start.
     */
    private var startTime = 0L

    /**
     * The adapter holds this same list, so changing it and then calling notifyDataSetChanged
     * updates the screen.
     */
    val models = mutableListOf<FeedbackModel>()

    /**
     * Built once on first use; onLoadMore is attached to it in onViewCreated.
     */
    private val listAdapter: FeedbackItemAdapter by lazy {
        FeedbackItemAdapter(models) {
            onItemClick(it)
        }
    }

    private val service: FeedbackService = FeedbackRepository()

    private var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the add action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_feedback_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtil.setupSwipeRefreshView(requireView().feedbackRefresh)

        requireView().feedbackRefresh.setOnRefreshListener {
            onRefresh()
        }
        listAdapter.onLoadMore = {
            onLoadMore()
        }
        requireView().feedbackList.run {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(this@UIFeedbackMain.context)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including on return from screens this fragment launches, so the
        // list is reloaded then too.
        onRefresh()
    }

    private fun onRefresh() {
        requireView().feedbackRefresh.isRefreshing = true
        startTime = 0L
        pageIndex = 1
        fetch()
    }

    private fun bindTabView() {
        val tabs = mutableListOf(
            Triple("获得的反馈", UIFeedbackList::class.java.name, bundleOf("key_type" to UIFeedbackList.GET)),
            Triple("提供的反馈", UIFeedbackList::class.java.name, bundleOf("key_type" to UIFeedbackList.GIVE)),
            Triple("等待中的反馈", UIFeedbackList::class.java.name, bundleOf("key_type" to UIFeedbackList.WAIT))
        )
        requireView().feedbackViewPager.adapter = FeedbackTabAdapter(
            childFragmentManager, context!!, tabs
        )
        requireView().feedbackTabLayout.setupWithViewPager(requireView().feedbackViewPager)
    }

    private fun fetch() {
        val requestPage = pageIndex
        val requestStart = startTime
        // Each call adds a new observer tied to this fragment's lifecycle. For example, if a
        // refresh resets pageIndex to 1 while page 3 is pending, page 3's reply has requestPage 3
        // and is skipped.
        service.searchFBackRNotDone(startTime, pageIndex).observe(this, Observer {
            // A response for a page that is no longer current is dropped.
            if (requestPage != pageIndex || requestStart != startTime) return@Observer
            // first page: reset the list and rebuild the tabs
            if (pageIndex == 1) {
                // Only onRefresh turns the spinner on, so only first-page replies turn it off.
                requireView().feedbackRefresh.isRefreshing = false
                models.clear()
                // Runs on every first-page reply, whether or not the request succeeded.
                bindTabView()
            }
            if (it?.isSuccess == true) {
                // A full page of 20 suggests more may follow: 20 items gives hasMore true, 7 gives
                // false.
                listAdapter.hasMore = it.data?.size == 20
                models.addAll(it.data!!)
            } else {
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. startTime is recomputed then from the unchanged last model.
                if (pageIndex > 1) pageIndex--
                context?.let { context ->
                    Toast.makeText(context, it?.message ?: "请求失败", Toast.LENGTH_SHORT).show()
                }
            }
            listAdapter.notifyDataSetChanged()
        })
    }

    private fun onLoadMore() {
        if (listAdapter.hasMore) {
            // hasMore is only true after a reply of 20 items, so models has a last element here.
            pageIndex++
            startTime = models.last().lastModifyTimestamp
            fetch()
        }
    }

    fun onItemClick(position: Int) {
        // position indexes models directly, so it must match the adapter's rows.
        val item = models[position]

        // Items of any other type do nothing when clicked.
        when (item.type) {
            FeedbackModel.TYPE_GET_FEEDBACK -> {
                val args = bundleOf(
                    "key_data" to JSON.toJSONString(item),
                    "key_type" to UIGiveFeedback.TYPE_SHOW
                )
                startActivity(
                    IntentHelper.startFragment(context, args, UIGiveFeedback::class.java.name, getString(R.string.give_feedback))
                )
            }
            FeedbackModel.TYPE_FIND_FEEDBACK -> {
                val args = bundleOf("key_data" to JSON.toJSONString(item), "key_type" to UIGiveFeedback.TYPE_OTHER)

                startActivity(
                    IntentHelper.startFragment(
                        context, args, UIGiveFeedback::class.java.name,
                        getString(R.string.give_feedback)
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Lazy because getString needs an attached context. The order matters: index 0 is create and 1
     * is find, matching onActionClick, which also uses these strings as screen titles.
     */
    private val mActionItems : List<String> by lazy {
        mutableListOf(
            getString(R.string.give_feedback),
            getString(R.string.find_feedback)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // This id is the one onOptionsItemSelected checks for.
        menu!!.add(0, R.integer.actionAdd, 0, R.string.action_add)
            .setIcon(R.drawable.icon_menu_add)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.integer.actionAdd) {
            val alertFragment = UIActionSheet().apply {
                this.actions = mActionItems
                this.listener = (object : UIActionSheet.OnActionSelectedListener {
                    override fun onActionSelected(position: Int) {
                        this@UIFeedbackMain.onActionClick(position)
                    }
                })
            }
            alertFragment.show(childFragmentManager, "show")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onActionClick(position : Int) {
        // Positions other than 0 and 1 launch nothing.
        when(position) {
            0 -> {
                startActivity(IntentHelper.startFragment(context,
                    bundleOf(
                        "key_data" to "",
                        "key_type" to UIGiveFeedback.TYPE_CREATE
                    ), UIGiveFeedback::class.java.name, mActionItems[position])
                )
            }

            1 -> {
                startActivity(IntentHelper.startFragment(context,
                    bundleOf("key_data" to ""),
                    UIFindFeedback::class.java.name,
                    mActionItems[position]))
            }
        }
    }
}
