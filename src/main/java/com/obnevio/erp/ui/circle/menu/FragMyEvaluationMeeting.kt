/*
 * Shows the current user's evaluation meetings as a paged list of 15 rows per request.
 * Swipe-to-refresh resets to page 1, and the adapter's loadMore callback advances the page.
 * pageIndex is the single cursor shared by refresh, load-more and onStart. loadDetail snapshots
 * pageIndex for each request, so every response knows which page it answers. A page 1 response
 * replaces models, later pages append to it, and the adapter draws from that same models list.
 */
package com.obnevio.erp.ui.circle.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.ui.circle.meeting.CircleMeetingModel
import com.obnevio.erp.ui.circle.meeting.MeetingListAdapter
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FragMyEvaluationMeeting : CircleFragment() {

    /**
     * 1-based page cursor; loadMore raises it before requesting, and a failed response for that
     * page lowers it again.
     */
    private var pageIndex = 1
    private val models = mutableListOf<CircleMeetingModel>()
    /**
     * Built over models itself, so updating models and calling notifyDataSetChanged is how the
     * list changes on screen.
     */
    private val adapter = MeetingListAdapter(models, this)
    var lastLoadTime = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_my_work_space, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_my_eva_meeting)
        // loadMore does nothing once hasMore is false, so extra calls after the last page send no
        // request.
        adapter.loadMore = {
            loadMore()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh).setOnRefreshListener {
            pageIndex = 1
            loadDetail()
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rcv_list).layoutManager = LinearLayoutManager(context)
    }

    override fun onRefresh() {
        pageIndex = 1
        loadDetail()
    }

    override fun onStart() {
        super.onStart()
        // Loads only when nothing is held yet, so returning to the fragment keeps rows already
        // paged in instead of dropping back to page 1.
        if (models.isEmpty()) {
            loadDetail()
        }
    }

    private fun loadDetail() {
        val reqData = hashMapOf<String, Any>()
        reqData.put("UserId", UserInfo.current(context).userCode)
        // Snapshot, because pageIndex may change before the response comes back, for example when
        // a refresh sets it to 1 while page 3 is loading.
        val requestedPage = pageIndex
        reqData.put("PageIndex", requestedPage)
        reqData.put("PageSize", 15)
        lastLoadTime = System.currentTimeMillis()

        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.isRefreshing = true
        doAsync {
            val res = CircleHttpUtil.searchEvaluationMeeting(reqData)
            uiThread {
                view?.findViewById<SwipeRefreshLayout>(R.id.srl_refresh)?.isRefreshing = false

                if (res.code != 0) {
                    context?.let {
                        Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()
                    }
                    // Rollback example: loadMore moves 2 to 3 and page 3 fails, so the cursor
                    // returns to 2 and the next loadMore retries 3. If a refresh already set it to
                    // 1, it is left alone.
                    if (requestedPage > 1 && pageIndex == requestedPage) {
                        pageIndex -= 1
                    }
                } else {
                    val addModels = JSON.parseArray(JSON.parseObject(res.data).getString("Rows"), CircleMeetingModel::class.java)
                    // A full page of 15 means more may follow; a page of 9 rows sets hasMore
                    // false. If the total is exactly a multiple of 15, one extra request returns 0
                    // rows and ends paging.
                    adapter.hasMore = addModels.size == 15
                    // Only a page 1 response clears, so a refresh replaces everything while later
                    // pages append.
                    if (requestedPage == 1) {
                        models.clear()
                    }
                    models.addAll(addModels)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun loadMore() {
        if (adapter.hasMore) {
            // Advances the shared cursor that loadDetail reads; loadDetail's failure branch undoes
            // this step.
            pageIndex += 1
            loadDetail()
        }
    }

}
