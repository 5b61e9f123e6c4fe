/*
 * Shows a paged list of feedback entries in a full-screen RecyclerView. The fragment's type
 * argument selects one of three server queries. Loading waits until both the view exists and the
 * fragment is visible, and it restarts from page one each time those hold. Each request's
 * observable result goes to parse, which replaces or appends to the models list shared with the
 * adapter and moves the page index. Tapping a row opens a detail screen that receives the model as
 * a JSON string.
 */
package com.obnevio.erp.ui.feedback

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.repository.FeedbackRepository
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.bundleOf

class UIFeedbackList : BaseFragment() {

    companion object {
        const val KEY_TYPE = "key_type"

        const val GET = 0
        const val GIVE = 1
        const val WAIT = 2
    }

    private lateinit var recyclerView: RecyclerView
    /**
     * Read on first access. It throws if the fragment has no arguments, and falls back to GET when
     * the key is absent.
     */
    private val type by lazy { arguments!!.getInt(KEY_TYPE, GET) }
    /**
     * Page number starting at 1. onRefresh resets it, onLoadMore raises it, and parse lowers it
     * after an empty or failed page.
     */
    private var index = 1
    private val models = mutableListOf<FeedbackModel>()
    private val adapter = FeedbackItemAdapter(models, ::onItemClick)
    private val service: FeedbackService = FeedbackRepository()
    /**
     * True only between onViewCreated and onDestroyView, so a visibility change never loads into a
     * view that is not set up.
     */
    private var isLoadView = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        recyclerView = RecyclerView(context!!)
        recyclerView.setBackgroundColor(Color.parseColor("#eeeeee"))
        recyclerView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isLoadView = true
        adapter.onLoadMore = ::onLoadMore
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        if (userVisibleHint) {
            onLoadLazy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoadView = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isLoadView) {
            onLoadLazy()
        }
    }

    private fun onLoadLazy() {
        onRefresh()
    }

    private fun onRefresh() {
        index = 1
        doRequest()
    }

    private fun doRequest() {
        // Uses the first row's timestamp, or 0 when nothing has loaded yet.
        val lastTimestamp =
            if (models.isEmpty()) 0L
            else models.first().lastModifyTimestamp
        // Each type calls its own query with a fixed third argument. Any other type value sends no
        // request.
        when (type) {
            GET -> service
                .searchFBackToMe(lastTimestamp, index, 1)
                .observe(this, Observer(::parse))

            GIVE -> service
                .searchFBackFromMe(lastTimestamp, index, -1)
                .observe(this, Observer(::parse))

            WAIT -> service
                .searchFBackRFromMe(lastTimestamp, index, 2)
                .observe(this, Observer(::parse))
        }
    }

    private fun parse(result: RepoResult<List<FeedbackModel>>?) {
        if (result?.isSuccess == true) {
            val size = result.data?.size ?: 0
            if (size > 0) {
                // The list is cleared only once a non-empty first page arrives, so an empty
                // refresh leaves the old rows on screen.
                if (index == 1) {
                    models.clear()
                }
                // Only a full page of 20 suggests another page exists. For example, 20 rows set
                // hasMore to true and 7 rows set it to false.
                adapter.hasMore = size == 20
                models.addAll(result.data!!)
                adapter.notifyDataSetChanged()
            } else if (index > 0) {
                index--
            }
        } else {
            // Skipped when the fragment is detached. A fixed fallback text is shown when there is
            // no result or message.
            context?.also {
                val msg = result?.message ?: "请求失败"
                Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
            }
            if (index > 0) {
                index--
            }
        }
    }

    private fun onLoadMore() {
        // Ignores scroll-end callbacks after a short page.
        if (adapter.hasMore) {
            index++
            doRequest()
        }
    }

    private fun onItemClick(position: Int) {
        // Rows in the WAIT list do not open anything.
        if (type == WAIT) return
        val model = models[position]
        when (model.type) {
            // Received and given feedback open read-only in TYPE_SHOW mode, find-feedback opens in
            // TYPE_OTHER mode, and other model types do nothing.
            FeedbackModel.TYPE_GET_FEEDBACK, FeedbackModel.TYPE_GIVE_FEEDBACK -> {
                val dataStr = JSON.toJSONString(model)
                val bundle = bundleOf("key_data" to dataStr, "key_type" to UIGiveFeedback.TYPE_SHOW)
                startActivity(
                    IntentHelper.startFragment(
                        context,
                        bundle,
                        UIGiveFeedback::class.java.name,
                        getString(R.string.give_feedback)
                    )
                )
            }
            FeedbackModel.TYPE_FIND_FEEDBACK -> {
                val dataStr = JSON.toJSONString(model)
                val bundle = bundleOf("key_data" to dataStr, "key_type" to UIGiveFeedback.TYPE_OTHER)
                startActivity(
                    IntentHelper.startFragment(
                        context,
                        bundle,
                        UIGiveFeedback::class.java.name,
                        getString(R.string.give_feedback)
                    )
                )
            }
        }
    }
}
