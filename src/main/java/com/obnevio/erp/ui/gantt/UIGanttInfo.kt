/*
 * Shows one user's Gantt tasks for a time span as a paged list of text cards. onViewCreated copies
 * the user, start and end arguments into params, resets to page 1 and calls fetch. fetch sends the
 * page fields plus params on a background thread, then on the UI thread replaces the rows for page
 * 1 or appends later pages. When the last row attaches while hasMore is set, the adapter calls
 * back, which advances pageIndex and fetches again; a page shorter than PAGE_SIZE ends paging.
 */
package com.obnevio.erp.ui.gantt

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UIGanttInfo : BaseFragment() {
    /**
     * Filter fields shared by every page request; rebuilt each time the view is created.
     */
    private val params = mutableMapOf<String, Any>()

    /**
     * One-based page counter, raised before a load-more fetch and lowered again if that request
     * fails.
     */
    private var pageIndex = 1
    val models = mutableListOf<GanttInfoModel>()
    /**
     * The adapter keeps a reference to models, so the list is changed in place and then
     * notifyDataSetChanged is called.
     */
    val adapter = Adapter(models)

    companion object {
        private const val PAGE_SIZE = 20

        const val EXTRA_USER = "extra_user"
        const val EXTRA_START = "extra_start"
        const val EXTRA_END = "extra_end"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_list_no_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.onLoadMore = {
            onLoadMore()
        }

        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(context)

        params.clear()
        // arguments!! throws when the fragment has no arguments, while a missing key becomes an
        // empty string.
        params["UserId"] = arguments!!.getString(EXTRA_USER) ?: ""
        params["BeginTimeStamp"] = arguments!!.getString(EXTRA_START) ?: ""
        params["EndTimeStamp"] = arguments!!.getString(EXTRA_END) ?: ""

        pageIndex = 1
        fetch()
    }

    private fun onLoadMore() {
        if (adapter.hasMore) {
            pageIndex += 1
            fetch()
        }
    }

    private fun fetch() {
        // For page 2 the merged map holds PageIndex=2, PageSize=20, UserId, BeginTimeStamp and
        // EndTimeStamp; plus lets params win on a shared key, though the keys here differ.
        val data = mutableMapOf(
            "PageIndex" to pageIndex, "PageSize" to PAGE_SIZE
        ).plus(params)
        val params = RequestUtil.createRequestParams2("SearchOA_CirclePlusGanttTaskPersonal", data)
        // Captured so the callback acts on the page it asked for, even if pageIndex changes before
        // the response arrives.
        val requestedPage = pageIndex
        doAsync {
            val res = DataProvider.requestData("CirclePlusService.ashx", params)
            uiThread {
                if (res.code == 0) {

                    // A first-page response replaces any rows from an earlier load.
                    if (requestedPage == 1) {
                        models.clear()
                        adapter.notifyDataSetChanged()
                    }

                    if (!TextUtils.isEmpty(res.data)) {
                        val temp = JSON.parseArray(res.data, GanttInfoModel::class.java)
                        // A full page of 20 rows keeps paging on; 7 rows turns it off. Empty data
                        // leaves hasMore as it was.
                        adapter.hasMore = (temp.size == PAGE_SIZE)
                        models.addAll(temp)
                        adapter.notifyDataSetChanged()
                    }

                } else {
                    // Undoes the increment so a later load-more asks for the same page again.
                    pageIndex -= 1
                    // The toast is skipped if the fragment has no context by the time the response
                    // arrives.
                    context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }


    class Adapter(private val models: List<GanttInfoModel>) : RecyclerView.Adapter<Holder>() {
        var hasMore = false
        var onLoadMore: () -> Unit = {}

        /**
         * Paging is triggered by the last row attaching to the window, not by scroll events.
         */
        override fun onViewAttachedToWindow(holder: Holder) {
            if (hasMore && holder.adapterPosition == (itemCount - 1)) {
                onLoadMore()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gantt_info, parent, false)
        )

        override fun getItemCount(): Int = models.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.onBindView(models[position])
        }

    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        fun onBindView(model: GanttInfoModel) {
            // Duration is shown divided by 86400.0, so 129600 appears as 1.5.
            itemView.findViewById<AppCompatTextView>(R.id.tvGanttInfo).text = StringBuilder()
                .append("名称：").append(model.proName).append("\n")
                .append("描述：").append(model.describe).append("\n")
                .append("开始时间：").append(model.startTime).append("\n")
                .append("结束时间：").append(model.endTime).append("\n")
                .append("时长：").append(model.duration / 86400.0).append("\n")
                .apply {
                    // The delayed end is passed to Date after multiplying by 1000, because Date
                    // takes milliseconds and the field holds seconds; the line appears only when
                    // IsDelay is 1.
                    if (model.IsDelay == 1) append("延期后的结束时间：")
                        .append(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(model.EndTimeStampDelay * 1000))).append("\n")
                }
                .append("优先级：").append(getPriority(model.Priority)).append("\n")
                .append("任务类型：").append(if (model.Type == 1) "插入任务" else "并行任务").append("\n")
                .append("分值：").append(model.Score)
                .toString()
        }

        /**
         * Any value other than 1, 2 or 3, including the default 0, gets the last label.
         */
        private fun getPriority(priority: Int): String = when (priority) {
            1 -> "重要紧急"
            2 -> "重要非紧急"
            3 -> "紧急不重要"
            else -> "不重要不紧急"
        }
    }

    /**
     * JSONField maps the server's capitalised keys to these properties; a key absent from the
     * response leaves the default empty string or 0.
     */
    data class GanttInfoModel(
        @JSONField(name = "UserId") var userId: String? = "",
        @JSONField(name = "ProName") var proName: String? = "",
        @JSONField(name = "Describe") var describe: String? = "",
        @JSONField(name = "StartTime") var startTime: String? = "",
        @JSONField(name = "EndTime") var endTime: String? = "",
        @JSONField(name = "Duration") var duration: Long = 0,
        @JSONField(name = "EndTimeStampDelay") var EndTimeStampDelay: Long = 0,
        @JSONField(name = "IsDelay") var IsDelay: Int = 0,
        @JSONField(name = "Priority") var Priority: Int = 0,
        @JSONField(name = "Type") var Type: Int = 0,
        @JSONField(name = "Score") var Score: String? = ""
    )
}
