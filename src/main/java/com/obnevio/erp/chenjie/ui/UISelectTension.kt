/*
 * Shows the tensions of one meeting from a paged remote search and hands the tapped one back to
 * the calling activity as its result. getIntent puts the meeting id into the fragment arguments.
 * onStart refreshes when the list is empty, onRefresh resets to page one, and fetch posts the
 * search and replaces or extends models. The adapter calls loadMore when its last row attaches,
 * and a per-request sequence number lets only the newest request change state.
 */
package com.obnevio.erp.chenjie.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.chenjie.DefaultRecyclerViewOnScrollListener
import com.obnevio.erp.chenjie.OkHttpRequest
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper

import org.jetbrains.anko.bundleOf
import com.obnevio.erp.R

class UISelectTension : BaseFragment() {
    companion object {
        private const val EXTRA_MEETING_ID = "EXTRA_MEETING_ID"
        const val EXTRA_DATA = "EXTRA_DATA"

        /**
         * Opens this fragment through IntentHelper with the meeting id as an argument and the
         * given title.
         */
        fun getIntent(context: Context, meetingId: Int): Intent {
            return IntentHelper.startFragment(context,bundleOf(EXTRA_MEETING_ID to meetingId),
                UISelectTension::class.java.name,
                "选择张力")
        }
    }

    /**
     * Read on first use; the arguments must carry the id as getIntent sets it, or the !! throws.
     */
    private val meetingId : Int by lazy { arguments!!.getInt(EXTRA_MEETING_ID)}

    data class TensionModel (
        @JSONField(name = "Id")
        var id : Int = 0,
        @JSONField(name = "Code")
        var code : String = "",
        @JSONField(name = "ProName")
        var proName : String = "",
        @JSONField(name = "Describe")
        var describe : String = "",
        @JSONField(name = "PCode")
        var pCode : String = "",
        @JSONField(name = "PCodeName")
        var pCodeName : String = "",
        @JSONField(name = "RCode")
        var rCode : String = "",
        @JSONField(name = "RCodeName")
        var rCodeName : String = "",
    )

    private val pageSize = 20
    private var pageIndex = 1
    /**
     * Each fetch takes the next value, and callbacks compare their copy with it so replies to
     * superseded requests change nothing; a refresh while page 3 loads makes page 3's reply be
     * ignored.
     */
    private var requestSeq = 0
    /**
     * Set when a fetch starts and cleared by the newest request's response; loadMore checks it so
     * page requests do not overlap.
     */
    private var loading = false
    private val models = mutableListOf<TensionModel>()
    /**
     * The adapter reads this same list, so changes to models appear after notifyDataSetChanged.
     */
    private val adapter = TensionAdapter(models)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_list_has_refresh, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.refresh_layout))
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshListener { onRefresh() }

        requireView().findViewById<RecyclerView>(R.id.recycleView)
            .addOnScrollListener(DefaultRecyclerViewOnScrollListener(requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)))

        // The adapter gets these callbacks so row taps and paging reach the fragment without it
        // holding a fragment reference.
        adapter.onClick = this::onClick
        adapter.loadMore = this::loadMore

        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(context)
    }

    /**
     * Sends code, proName and describe as one Triple under EXTRA_DATA, then closes the host
     * activity.
     */
    private fun onClick(position: Int) {
        val model = models[position]
        val intent = Intent()
        intent.putExtra(EXTRA_DATA,(Triple(model.code, model.proName, model.describe)))
        activity?.setResult(Activity.RESULT_OK,intent)
        activity?.finish()
    }

    override fun onStart() {
        super.onStart()
        // Loads only when nothing is held yet, so coming back to the screen keeps the pages
        // already fetched.
        if (models.isEmpty()) {
            onRefresh()
        }
    }

    private fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            isRefreshing = true
        }

        // With page 1 the success handler clears models before adding, so a refresh replaces the
        // list instead of appending.
        pageIndex = 1
        fetch()
    }

    private fun fetch() {
        val seq = ++requestSeq
        loading = true
        val params = mutableMapOf<String, Any>()
        params["Code"] = ""
        params["State"] = 1
        params["MeetId"] = meetingId
        params["KeyWord"] = ""
        params["PageIndex"] = pageIndex
        params["PageSize"] = pageSize

        OkHttpRequest().api("CirclePlusService.ashx")
            .params("SearchOA_CirclePlusTensionMeeting", params)
            .onResponse {
                // Only the newest request clears loading and the spinner; an older reply arriving
                // late would otherwise unlock loadMore while the newest one still runs.
                if (seq == requestSeq) {
                    loading = false
                    view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.apply {
                        isRefreshing = false
                    }
                }
            }
            .onSuccess { response ->
                if (seq == requestSeq && !TextUtils.isEmpty(response.result)) {
                    val page = JSON.parseArray(response.result, TensionModel::class.java)
                    // A short page marks the end: 20 of 20 keeps paging, 7 of 20 stops it.
                    adapter.hasMore = page.size == pageSize
                    if (pageIndex == 1) {
                        models.clear()
                    }
                    models.addAll(page)
                    adapter.notifyDataSetChanged()
                }
            }
            .onFailure {
                // Takes back the step loadMore added so the next attempt asks for the same page;
                // page 1 is never lowered. The toast appears for every failure, stale ones
                // included.
                if (seq == requestSeq && pageIndex > 1) {
                    pageIndex--
                }
                context?.apply {
                    Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
                }
            }.build()
    }

    private fun loadMore() {
        // pageIndex advances before the request, and onFailure undoes that step if it fails.
        if (adapter.hasMore && !loading) {
            pageIndex++
            fetch()
        }
    }

    class TensionAdapter(private val models: List<TensionModel>) : RecyclerView.Adapter<TensionHolder>() {
        var hasMore = false
        var onClick: (Int) -> Unit = {}
        var loadMore: () -> Unit = {}
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TensionHolder {
            val inflater = LayoutInflater.from(parent.context)
            return TensionHolder(inflater.inflate(R.layout.item_tension_view,parent,false))
        }

        override fun getItemCount() : Int {
            return models.size
        }
        override fun onBindViewHolder(holder: TensionHolder, position: Int) {
            holder.onBindView(models[position])
            // The position captured at bind time is what onClick receives.
            holder.itemView.setOnClickListener { onClick(position) }
        }

        // Request the next page once the last item comes into view
        override fun onViewAttachedToWindow(holder: TensionHolder) {
            // Index itemCount - 1 is the final row; it can fire again on each reattach, and the
            // loading check in loadMore stops duplicate requests.
            if (hasMore && holder.adapterPosition == itemCount - 1) {
                loadMore()
            }
        }
    }

    class TensionHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun onBindView(model: TensionModel) {
            itemView.findViewById<AppCompatTextView>(R.id.tvTensionName).apply {
                text = model.proName
            }

            itemView.findViewById<AppCompatTextView>(R.id.tvTensionCircle).apply {
                text = "所属圈子：${model.pCodeName}"
            }
        }
    }
}
