/*
 * Lists the meeting outputs loaded for the current meeting's related value, with pull-to-refresh.
 * outputList is read directly by the adapter; loadMission refills it off the main thread and then
 * notifies the adapter. A reload happens on every onStart, on each swipe, and whenever the lambda
 * handed to the adapter runs, which also sends meeting message 7.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.WorkSpaceModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 任务提报: the tasks that the meetings of this meeting's circle put out, for each owner to report on.
 */
class TabMissionReview : Fragment() {
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private val outputList = ArrayList<WorkSpaceModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_my_work_space, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).setOnRefreshListener { loadMission() }
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter =
            AdapterInMeetingOutput(this, outputList, MeetingFragment.mMeetingId, {
                loadMission()
                CircleUtil.sendMeetingMessage(7)
            })
    }

    override fun onStart() {
        super.onStart()
        loadMission()
    }

    private fun loadMission() {
        // When MeetingFragment.mMeetingModel is null, the request goes out with an empty code.
        val code = MeetingFragment.mMeetingModel?.relateValue ?: ""
        // requireView is used here because loadMission only runs from onStart, a swipe or the
        // adapter, all after the view exists.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = true
        doAsync {
            val res = CircleHttpUtil.loadMeetingOutputAll(code)
            uiThread {
                // By the time the result arrives the fragment may have lost its view or context,
                // so lookups go through view? and the toast through context?.let.
                view?.findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.isRefreshing = false
                if (res.code == 0) {
                    val rows = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), WorkSpaceModel::class.java)
                    outputList.clear()
                    // A null Rows result clears the list instead of keeping stale items.
                    outputList.addAll(rows ?: emptyList())
                    view?.findViewById<RecyclerView>(R.id.rcv_list)?.adapter?.notifyDataSetChanged()
                } else {
                    context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }
}
