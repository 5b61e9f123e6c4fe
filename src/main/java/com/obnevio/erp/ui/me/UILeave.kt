/*
 * Shows the signed-in user's leave requests as a paged list with pull-to-refresh. onStart, a
 * refresh and the adapter's load-more callback all set pageIndex and then call loadData, which
 * sends a SearchOAWorkMyLeave request for 20 rows. onRequestResult sends that reply to parse,
 * which fills dataList, tells the adapter whether more pages may exist and moves pageIndex back
 * when a request fails. pageIndex and dataList are the state that these paths share. Tapping a row
 * opens ContentActivity hosting UIApprovalDetail for that row's id.
 */
package com.obnevio.erp.ui.me

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welbelix.arch.ui.BaseViewHolder
import com.welbelix.arch.ui.SimpleRVAdapter
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.work.UIApprovalDetail
import com.obnevio.erp.v2.ui.ContentActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class UILeave : AbsFragment() {
    /**
     * This is the 1-based page last requested; parse reads it to decide whether to replace the
     * list or append to it.
     */
    private var pageIndex: Int = 1
    /**
     * Passed to the adapter at creation; parse mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private val dataList: ArrayList<MyLeave> = ArrayList()

    companion object {
        // All item holders use this one formatter, which formats in the device's default time
        // zone.
        private val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
    }

    /**
     * Reads one leave entry from a result row; getters run in order, so if a key is missing, that
     * field and every later field keep their defaults.
     */
    private class MyLeave(json: JSONObject) {
        var id: Int = 0
        var userId: String? = null
        var leaveUserId: String? = null
        var leaveTpye: String? = null
        var beginTime: Long = 0
        var endTime: Long = 0
        var leaveTypeName: String? = null
        var leaveTime: Int = 0
        var status: String? = null

        init {
            try {
                id = json.getInt("Id")
                userId = json.getString("UserId")
                leaveUserId = json.getString("LeaveUserId")
                leaveTpye = json.getString("LeaveTpye")
                beginTime = json.getLong("BeginTime")
                endTime = json.getLong("EndTime")
                leaveTypeName = json.getString("LeaveTypeName")
                leaveTime = json.getInt("LeaveTime")
                status = json.getString("Status")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Loads only when nothing is held yet, so coming back to the fragment keeps the pages
        // already loaded.
        if (dataList.isEmpty()) {
            pageIndex = 1
            loadData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            // Restarting at page 1 makes parse clear the old rows before adding the new ones.
            pageIndex = 1
            loadData()
        }
        setupSwipreRefreshColors(requireView().findViewById(R.id.refresh_layout))

        val rv: RecyclerView = requireView().findViewById(R.id.list)
        // The load-more callback raises pageIndex before loadData, so the request asks for the
        // next page; parse lowers it again if that request fails.
        rv.adapter = DataListAdapter(dataList, { onListItemClicked(it) }, {
            pageIndex++
            loadData()
        })
    }

    override fun onRequestResult(result: RequestResult) {
        when (getOpType(result)) {
            "SearchOAWorkMyLeave" -> parse(result)
        }
    }

    private fun parse(result: RequestResult) {
        val swip: SwipeRefreshLayout = requireView().findViewById(R.id.refresh_layout)
        swip.isRefreshing = false
        // For example, if the request for page 3 fails, pageIndex drops back to 2, so the next
        // load-more asks for page 3 again; page 1 is never lowered.
        if (result.resultCode != 200 && pageIndex > 1) {
            pageIndex--
        }
        if (result.resultCode == 200) {
            try {
                val array = result.response.result.getJSONArray("Result")
                // Only a first-page reply replaces the list; replies for later pages are appended.
                if (pageIndex == 1) {
                    dataList.clear()
                }
                for (i in 0 until array.length()) {
                    val data = array.getJSONObject(i)
                    dataList.add(MyLeave(data))
                }
                requireView().findViewById<RecyclerView>(R.id.list).run {
                    with(adapter as DataListAdapter) {
                        // More data is assumed only when a full page of 20 rows came back,
                        // matching PageSize; 13 rows marks the last page, while a last page of
                        // exactly 20 leads to one more request that returns 0 rows.
                        hasMoreData = array.length() == 20
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.list).apply {
                    adapter?.notifyDataSetChanged()
                }
            } catch (e: JSONException) {
                showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), e.message), null, null)
            }
        } else if (result.resultCode == -1) {
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%s]", getString(R.string.requestError), result.exception.message), null, null)
        } else {
            // Any other non-200 code is shown as a number.
            showSnackBarLong(String.format(Locale.CHINESE, "%s[%d]", getString(R.string.requestError), result.resultCode), null, null)
        }
    }

    private fun loadData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            // Shows the spinner; parse turns it off when the reply arrives.
            isRefreshing = true
        }
        val pars = HashMap<String, Any>().apply {
            put("UserId", userInfo.userCode)
            put("Type", 2)
            put("PageIndex", pageIndex)
            put("PageSize", 20)
        }
        doRequest(RequestJob("OA_WorkWebService.ashx",
                this.createParams("SearchOAWorkMyLeave", pars)))
    }

    private class DataListAdapter(
            dataList: List<MyLeave>,
            private val onItemClicked: (Int) -> Unit,
            onLoadMore: () -> Unit
    ) : SimpleRVAdapter<MyLeave, LeaveItemViewHolder>(dataList, onLoadMore) {

        /**
         * Each holder gets the fragment's click callback, which maps to onListItemClicked.
         */
        override fun onCreateItemViewHolder(parent: ViewGroup): LeaveItemViewHolder =
                LeaveItemViewHolder(parent, onItemClicked)
    }

    /**
     * List taps use the default type of -1, which is passed through as EXTRA_SHOW_TYPE.
     */
    fun onListItemClicked(position: Int, type: Int = -1) {
        val data = dataList[position]
        val ci = Intent(context, ContentActivity::class.java)
        ci.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIApprovalDetail::class.java.name)
        val args = Bundle().apply {
            // Only the row id is sent to the detail fragment, inside the args bundle.
            putInt("com.obnevio.EXTRA_WORK_DATA", data.id)
            putInt("com.obnevio.EXTRA_SHOW_TYPE", type)
        }
        ci.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args)
        startActivity(ci)
    }

    private class LeaveItemViewHolder(
            parent: ViewGroup,
            onItemClicked: (Int) -> Unit
    ) : BaseViewHolder<MyLeave>(LayoutInflater.from(parent.context).inflate(R.layout.item_my_leave, parent, false)) {
        private val tvId: TextView = itemView.findViewById(R.id.tv_id)
        private val tvState: TextView = itemView.findViewById(R.id.tv_state)
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvCreateName: TextView = itemView.findViewById(R.id.tv_create_name)
        private val tvStartTime: TextView = itemView.findViewById(R.id.tv_start_time)
        private val tvEndTime: TextView = itemView.findViewById(R.id.tv_end_time)

        init {
            // adapterPosition is read when the tap happens, so it is the row's position at that
            // moment, not at binding.
            itemView.setOnClickListener { onItemClicked(adapterPosition) }
        }

        override fun bindData(data: MyLeave?) {
            if (data == null) return
            tvId.text = String.format(Locale.CHINESE, "Id：%s(%s)", data.id, data.leaveTypeName)
            tvState.text = String.format(Locale.CHINESE, "状态：%s", data.status)
            // Names come from DBHelper by user id; a null id is looked up as an empty string.
            tvName.text = String.format(Locale.CHINESE, "请假人：%s", DBHelper.instance.getUserInfo(data.leaveUserId
                    ?: "").cName)
            tvCreateName.text = String.format(Locale.CHINESE, "发起人：%s", DBHelper.instance.getUserInfo(data.userId
                    ?: "").cName)
            // Stored times are multiplied by 1000 to get milliseconds, so a value of 3600 becomes
            // 3600000 ms.
            tvStartTime.text = String.format(Locale.CHINESE, "开始时间：%s", sdf.format(Date(data.beginTime * 1000)))
            tvEndTime.text = String.format(Locale.CHINESE, "结束时间：%s", sdf.format(Date(data.endTime * 1000)))
        }
    }
}
