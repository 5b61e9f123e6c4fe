/*
 * Shows a paged list of leader review records fetched from a web service, with pull-to-refresh and
 * a footer row that loads the next page. loadData builds a request for the current pageIndex and
 * runs it on a background thread. Back on the UI thread it replaces or appends rows and advances
 * pageIndex. The adapter shares the fragment's dataList by reference, and its footer attach
 * callback calls back into loadData while noMore is false. Tapping a row serializes that record to
 * JSON and opens a detail fragment inside a generic content activity.
 */
package com.obnevio.erp.ui.information.point.leader

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.adapter.work.NoMoreViewHolder
import com.obnevio.erp.utils.CommonUtil
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UILeaderReviewList : Fragment() {

    companion object Companion {
        val OP_GET_LIST = "SearchOA_IntegralLeaderReview"
    }

    /**
     * One-based page to request next; refresh and onStart reset it to 1, and each successful load
     * increments it, so after page 1 arrives it is 2.
     */
    var pageIndex = 1

    /**
     * Set when a request starts, not when it finishes; onStart compares against it.
     */
    var lastLoadTime = 0L

    /**
     * The adapter holds this same list, so mutating it and calling notifyDataSetChanged is enough
     * to update the screen.
     */
    val dataList = arrayListOf<LeaderReviewModel>()
    /**
     * The click lambda receives an adapter position and indexes straight into dataList.
     */
    val adapter = ListAdapter(dataList) { showDetail(dataList[it]) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonUtil.setupSwipeRefreshView(requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout))
        // Resetting pageIndex makes the result handler clear the old rows before adding the new
        // page.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            pageIndex = 1
            loadData()
        }
        // Invoked by the adapter when the footer row attaches, which requests the next page.
        adapter.onLoadMoreListener = {
            loadData()
        }
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Loads only if more than 60 seconds have passed since the last request began and nothing
        // is shown; on first start lastLoadTime is 0, so the elapsed time is always large and an
        // empty list loads.
        if (System.currentTimeMillis() - lastLoadTime > 60_000 && dataList.isEmpty()) {
            pageIndex = 1
            loadData()
        }
    }

    private fun showDetail(data: LeaderReviewModel) {
        val bundle = Bundle()
        // The whole record is serialized with fastjson and passed under "KEY" in the content-args
        // bundle.
        bundle.putString("KEY", JSON.toJSONString(data))
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", "上级评议详情")
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", bundle)
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UILeaderReviewDetail::class.java.name)
        startActivity(intent)
    }

    private fun loadData() {
        val body = HashMap<String, Any?>()
        val user = UserInfo.current(context)
        body["UserId"] = user.userCode
        // The range runs from 0 to the current time in seconds (milliseconds divided by 1000).
        body["beginDate"] = 0
        body["endDate"] = System.currentTimeMillis() / 1000
        body["pageIndex"] = pageIndex
        // Page size 10 matches the threshold of 10 that sets noMore.
        body["pageSize"] = 10

        val extra = HashMap<String, Any?>()
        extra["OpType"] = OP_GET_LIST
        // The body is nested as "Data" next to OpType, and the whole map is later wrapped as
        // "params".
        extra["Data"] = JSONObject(body)

        val refreshLayout: SwipeRefreshLayout = requireView().findViewById(R.id.refresh_layout)
        // The spinner stays on until the uiThread block clears it, on success and failure alike.
        refreshLayout.isRefreshing = true

        lastLoadTime = System.currentTimeMillis()

        doAsync {
            var errCode = 0
            var errMsg = ""
            var data: List<LeaderReviewModel>? = null

            try {
                val response = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(extra)))
                // A nonzero service code becomes the error shown in the toast as "message[code]".
                if (response.code != 0) {
                    errCode = response.code
                    errMsg = response.msg
                } else {
                    val json = JSONObject(response.data)
                    // getString throws if "Rows" is absent, and the catch below turns that into
                    // code -1.
                    val list = json.getString("Rows")
                    if (!TextUtils.isEmpty(list)) {
                        data = JSON.parseArray(list, LeaderReviewModel::class.java)
                    }
                }
            } catch (e: Exception) {
                errCode = -1
                // Falls back to the exception's toString when it has no message.
                errMsg = e.message ?: "$e"
            }

            uiThread {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                if (errCode == 0) {
                    // A short page ends paging. For example, 7 rows sets noMore; exactly 10 keeps
                    // it false, so the next page may come back empty.
                    adapter.noMore = data.orEmpty().size < 10
                    // Only the first page clears the list, so a refresh replaces the rows and
                    // later pages append.
                    if (pageIndex == 1 && dataList.size > 0) {
                        dataList.clear()
                    }
                    // pageIndex advances only on success, so a failed page is retried with the
                    // same index.
                    pageIndex++
                    dataList.addAll(data.orEmpty())
                    requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                } else {
                    val ctx = context
                    if (ctx != null) {
                        Toast.makeText(ctx, "$errMsg[$errCode]", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }

    /**
     * Shows one row per record plus one trailing footer row.
     */
    inner class ListAdapter(val dataList: ArrayList<LeaderReviewModel>, val onItemClick: (position: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var onLoadMoreListener: () -> Unit = { }
        /**
         * Starts true so the footer cannot trigger a load before the first result arrives.
         */
        var noMore = true

        override fun getItemViewType(position: Int): Int {
            return when {
                // Type 1 is a record; the single position equal to dataList.size is the footer
                // (type 0).
                position < dataList.size -> 1
                else -> 0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
            return if (type == 1) {
                ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_leader_review, parent, false), onItemClick)
            } else {
                NoMoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_no_more_data, parent, false))
            }
        }

        /**
         * The extra 1 is the footer, so an empty list still shows one row.
         */
        override fun getItemCount() = dataList.size + 1


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemViewType == 1) {
                (holder as ItemHolder).bindData(dataList[position])
            }
        }

        // The footer row becoming visible requests the next page
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            // The footer sits at dataList.size. For example, with 10 records the footer's position
            // is 10, and attaching it loads more unless noMore is set.
            if (!noMore && holder.adapterPosition == dataList.lastIndex + 1) {
                onLoadMoreListener()
            }
        }
    }

    inner class ItemHolder(itemView: View, val onItemClick: (position: Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val ctx = itemView.context
        private val tvName: TextView = itemView.findViewById(R.id.tv_name)
        private val tvId: TextView = itemView.findViewById(R.id.tv_id)
        private val tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        private val tvCreateMan: TextView = itemView.findViewById(R.id.tv_create_man)
        private val tvLimit: TextView = itemView.findViewById(R.id.tv_limit)
        private val tvCreateTime: TextView = itemView.findViewById(R.id.tv_create_time)

        init {
            itemView.setOnClickListener {
                // Reads adapterPosition at click time, so the position reflects the current list.
                onItemClick(adapterPosition)
            }
        }

        fun bindData(data: LeaderReviewModel) {
            tvCreateMan.text = String.format("创建人：%s", data.createMan)
            tvCreateTime.text = String.format("创建时间：%s", data.createTime)
            tvLimit.text = String.format("期限：%d天", data.expireDays)
            tvName.text = data.name

            val content1 = String.format("Id：%d", data.id)
            val spannableContent1 = SpannableString(content1)
            // The span starts at index 3, just after the three-character "Id：" prefix, so only the
            // number is colored.
            spannableContent1.setSpan(TextAppearanceSpan(ctx, R.style.styleTextColorBlue), 3, content1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvId.text = spannableContent1

            // Any state other than 0, 1 or 3, including 2, falls through to the default label and
            // grey color.
            val statusStr = when (data.state) {
                0 -> "未评议"
                1 -> "评议完成"
                3 -> "评议过期"
                else -> "未知状态"
            }
            val content2 = String.format("状态：%s", statusStr)
            val spannableContent2 = SpannableString(content2)
            val statusColor = when (data.state) {
                0 -> R.style.styleTextColorBlue
                1 -> R.style.styleTextColorGreen
                3 -> R.style.styleTextColorRed
                else -> R.style.styleTextColorGrey
            }
            // The "状态：" prefix is also three characters, so only the status text takes the color.
            spannableContent2.setSpan(TextAppearanceSpan(ctx, statusColor), 3, content2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvStatus.text = spannableContent2
        }
    }
}
