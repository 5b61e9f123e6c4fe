/*
 * Shows the current user's meetings as a paged list with pull-to-refresh, loaded from a web
 * service. onRefresh clears the rows, resets the page and bumps a generation counter, then calls
 * loadData. loadData sends the request on a background thread and applies the reply on the UI
 * thread. The adapter asks for the next page when its last row is attached. The fragment, adapter
 * and holders all read the same data list, and isLoading, page and loadGeneration keep requests
 * from overlapping or arriving stale. Tapping a row opens a detail screen for that meeting's code.
 */
package com.obnevio.erp.ui.information.check

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo
import org.json.JSONObject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UIMeetingList : Fragment() {

    var isLoading = false
    val data = mutableListOf<MeetingModel>()
    /**
     * One-based page index sent as pageIndex. The adapter increments it before calling loadData,
     * and a failed reply rolls it back.
     */
    var page = 1
    val adapter = MeetingAdapter()
    /**
     * Incremented on each refresh. Each request captures its value so that replies from before the
     * latest refresh can be recognised.
     */
    private var loadGeneration = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_list_has_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonUtil.setupSwipeRefreshView(requireView().findViewById(R.id.refresh_layout))
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            onRefresh()
        }
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Loads only when there are no rows yet, so coming back from the detail screen keeps the
        // loaded pages and scroll state.
        if (data.isEmpty()) {
            onRefresh()
        }
    }

    fun onRefresh() {
        // The spinner shown here is hidden only when a page-1 reply arrives.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        data.clear()
        adapter.notifyDataSetChanged()
        page = 1
        // Must be bumped before loadData captures it, or the new request would share a generation
        // with the ones it replaces.
        loadGeneration++
        loadData()
    }

    fun loadData() {
        // Set before the background call so that attaching the last row while a page is still
        // loading cannot request the same page twice. It is cleared on the UI thread when the latest
        // request replies, whatever the result.
        isLoading = true
        // Captured on the UI thread before the background work starts, then compared again once
        // the reply arrives.
        val generation = loadGeneration
        doAsync {
            val param = mutableMapOf<String, Any>()
            param["pageIndex"] = page
            param["pageSize"] = 20
            param["userCode"] = UserInfo.current(context).userCode
            val requestParam = RequestUtil.createRequestParams2("SearchOA_MeetingByUserCode", JSONObject(param))
            val res = DataProvider.requestData("OA_WorkWebService.ashx", requestParam)
            uiThread {
                // A reply to a request started before the latest refresh is dropped.
                if (generation != loadGeneration) return@uiThread
                // Only the first page controls the refresh spinner, since later pages are started
                // by scrolling rather than by a refresh.
                if (page == 1) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                }
                isLoading = false
                if (res.code == 0) {
                    try {
                        val result = JSONObject(res.data).optString("Rows")
                        val list = JSON.parseArray(result, MeetingModel::class.java)
                        // A page shorter than the page size means there is nothing more to load
                        if (list.size != 20) {
                            // Stops onViewAttachedToWindow from asking for more. For example, 20
                            // rows keep paging on, while 7 rows end it.
                            adapter.hasMore = false
                        } else {
                            adapter.hasMore = true
                        }
                        data.addAll(list)
                        adapter.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Rolls the page back so the same page is asked for again. For example, a
                        // failed page 3 leaves page at 2, and the next attach of the last row
                        // requests 3 once more.
                        if (page > 1) page--
                    }
                } else {
                    // Skips the toast when the fragment is no longer attached to a context.
                    context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() }
                    if (page > 1) page--
                }
            }
        }
    }

    fun onItemClick(position: Int) {
        // The position is the holder's adapterPosition at click time, so it indexes the current
        // data list.
        val dto = data[position]
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", "签到详情")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIMeetingDetail::class.java.name)
        val args = Bundle()
        args.putString("id",dto.meetingCode)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        startActivity(intent)
    }

    inner class MeetingAdapter : RecyclerView.Adapter<MeetingViewHolder>() {

        /**
         * Set from the size of each successful reply, and only that.
         */
        var hasMore = true

        override fun onCreateViewHolder(p0: ViewGroup, p1: Int): MeetingViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_meeting_list, p0, false)
            return MeetingViewHolder(view) {
                onItemClick(it)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(p0: MeetingViewHolder, p1: Int) {
            p0.setupData(data[p1])
        }

        // Loads the next page once the last item is attached
        override fun onViewAttachedToWindow(holder: MeetingViewHolder) {
            // For example, with 40 rows loaded and no request in flight, attaching the row at
            // position 39 moves page from 2 to 3.
            if (holder.adapterPosition == itemCount - 1 && !isLoading && hasMore) {
                page++
                loadData()
            }
        }
    }

    inner class MeetingViewHolder(view: View, onItemClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

        val meeting_theme: TextView = itemView.findViewById(R.id.meeting_theme)
        val meeting_name: TextView = itemView.findViewById(R.id.meeting_name)
        val meeting_room: TextView = itemView.findViewById(R.id.meeting_room)
        val meeting_begin: TextView = itemView.findViewById(R.id.meeting_begin)
        val meeting_end: TextView = itemView.findViewById(R.id.meeting_end)
        val meeting_remarks: TextView = itemView.findViewById(R.id.meeting_remarks)

        init {
            itemView.setOnClickListener {
                // Reads adapterPosition when the click happens rather than at bind time, so the
                // position stays correct after the list changes.
                onItemClick(adapterPosition)
            }
        }

        fun setupData(model: MeetingModel) {
            meeting_theme.text = model.meetingTheme
            meeting_name.text = model.meetingName
            meeting_room.text = model.meetingRoomName
            meeting_begin.text = model.meetingBeginTime
            meeting_end.text = model.meetingEndTime
            meeting_remarks.text = model.remarks
        }
    }

    /**
     * One row of the reply's Rows array, with JSONField mapping the service's capitalised keys.
     * Fields default to empty strings but stay nullable when the JSON holds null.
     */
    data class MeetingModel(
        @JSONField(name = "MeetingCode")
        var meetingCode: String? = "",
        @JSONField(name = "MeetingName")
        var meetingName: String? = "",
        @JSONField(name = "MeetingTheme")
        var meetingTheme: String? = "",
        @JSONField(name = "MeetingRoomName")
        var meetingRoomName: String? = "",
        @JSONField(name = "Remarks")
        var remarks: String? = "",
        @JSONField(name = "MeetingBeginTime")
        var meetingBeginTime: String? = "",
        @JSONField(name = "MeetingEndTime")
        var meetingEndTime: String? = ""
    )
}
