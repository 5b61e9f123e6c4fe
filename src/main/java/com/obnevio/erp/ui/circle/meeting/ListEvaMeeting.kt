/*
 * Shows a paged list of evaluation meetings for the current user and the code passed in the
 * fragment arguments. Each load asks CircleHttpUtil for one page of 15 rows on a background
 * thread, then on the UI thread fills the shared models list that MeetingListAdapter displays.
 * Pull-to-refresh, tab changes and autoLoad reset to page 1, which replaces the list. The
 * adapter's loadMore callback moves to the next page, which appends rows. The fragment needs
 * arguments to be set before any load runs.
 */
package com.obnevio.erp.ui.circle.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.michael.library.tab.DataLoader
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.yx.common.vo.UserInfo

import kotlinx.android.synthetic.main.abs_list_base.*

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ListEvaMeeting : Fragment(), DataLoader {

    /**
     * 1-based page number; 1 means replace the list and anything higher means append to it.
     */
    private var pageIndex = 1
    /**
     * Start time of the latest request; autoLoad uses it to skip reloads.
     */
    var lastLoadTime: Long = 0

    private val models = ArrayList<CircleMeetingModel>()
    /**
     * The adapter holds this same list instance, so changing models and then calling
     * notifyDataSetChanged updates the screen.
     */
    private val adapter = MeetingListAdapter(models,this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.loadMore = {
            loadMore()
        }
        refresh_layout.setOnRefreshListener {
            pageIndex = 1
            loadDetail()
        }
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(context)
    }

    private fun loadDetail() {
        val params = HashMap<String, Any>()
        params["UserId"] = UserInfo.current(context).userCode
        params["PageIndex"] = pageIndex
        params["PageSize"] = 15
        params["Code"] = arguments!!.getString("KEY_CODE","")

        // Recorded when the request starts, not when it finishes.
        lastLoadTime = System.currentTimeMillis()

        refresh_layout?.isRefreshing = true
        doAsync {
            val res = CircleHttpUtil.searchEvaluationMeeting(params)

            uiThread {
                refresh_layout?.isRefreshing = false

                if (res.code != 0) {
                    context?.let { ctx ->
                        Toast.makeText(ctx, res.msg, Toast.LENGTH_SHORT).show()
                    }
                    // A failed later page undoes the increment, so the next loadMore asks for the
                    // same page again; page 3 failing sets pageIndex back to 2, and the retry asks
                    // for 3.
                    if (pageIndex > 1) pageIndex--
                } else {
                    val json = JSON.parseObject(res.data)
                    val result = JSON.parseArray(json.getString("Rows"), CircleMeetingModel::class.java)
                    // A full page suggests more rows may exist; 14 rows ends paging, while exactly
                    // 15 leads to one more request that returns 0 rows.
                    adapter.hasMore = result.size == 15
                    if (pageIndex == 1) {
                        models.clear()
                    }

                    models.addAll(result)
                    adapter.notifyDataSetChanged()

                }

            }
        }
    }

    override fun onTabchanged() {
        pageIndex = 1
        loadDetail()
    }

    override fun autoLoad() {
        // Reloads only if more than 30 seconds have passed since the last request started.
        if (System.currentTimeMillis() - lastLoadTime > 30000) {
            pageIndex = 1
            loadDetail()
        }
    }

    private fun loadMore() {
        if (adapter.hasMore) {
            pageIndex++
            loadDetail()
        }
    }
}
