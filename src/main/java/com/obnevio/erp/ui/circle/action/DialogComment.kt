/*
 * Shows a paged list of comments for the item whose id comes in the "KEY_ID" argument, and lets
 * the user add a comment. onStart resets to page 1 and calls fetch. fetch sends a search request
 * on a background thread and, back on the UI thread, replaces or appends rows in the shared models
 * list that the adapter reads. When the last row is attached and hasMore is set, the adapter calls
 * onLoadMore, which moves pageIndex forward and fetches again. saveComment posts a new comment
 * and, if it succeeds, reloads from page 1.
 */
package com.obnevio.erp.ui.circle.action

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.input
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.yx.common.vo.UserInfo

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException
import org.json.JSONObject

/**
 * 评论
 */
class DialogComment : BaseActionFrag() {
    /**
     * The two operation names are passed to createRequestParams2. PAGE_SIZE is both the requested
     * page size and the number of rows that marks a full page.
     */
    companion object {
        const val OP_QUETA = "SearchOA_CirclePlusQData"
        const val OP_SAVE_QUETA = "SaveOA_CirclePlusQData"
        private const val PAGE_SIZE = 20
    }

    /**
     * The 1-based page currently wanted. fetch compares a response against it to throw away stale
     * results.
     */
    var pageIndex = 1
    val models = mutableListOf<CircleCommentModel>()
    /**
     * The adapter is built on this same models list, so rows added by fetch are what it displays.
     */
    val adapter = Adapter(models)
    /**
     * The RecyclerView is wired in onViewCreated with the Adapter field instead.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return null
    }


    /**
     * One comment row, parsed by fastjson from the "Rows" array. Every property has a default, so
     * fastjson can build it without arguments and then fill it by the JSONField names.
     */
    data class CircleCommentModel(
        @JSONField(name = "Id")
        var Id: String = "",
        @JSONField(name = "DType")
        var DType: String = "",
        @JSONField(name = "SId")
        var SId: String = "",
        @JSONField(name = "UTo")
        var UTo: String = "",
        @JSONField(name = "DContent")
        var DContent: String = "",
        @JSONField(name = "CreateMan")
        var CreateMan: String = "",
        @JSONField(name = "CreateTime")
        var CreateTime: String = "",
        @JSONField(name = "HeadPic")
        var HeadPic: String? = "",
        @JSONField(name = "UserName")
        var UserName: String = "",
        @JSONField(name = "AtUsersSub")
        var AtUsersSub: String = "",
        @JSONField(name = "FileSub")
        var FileSub: String = ""
    )


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).text = "关闭"
        requireView().findViewById<AppCompatButton>(R.id.btn_ok).text = "新增评论"
        // The callback is set before the adapter is attached, so the first attach of the last row
        // can already start paging.
        adapter.onLoadMore = { onLoadMore() }
        requireView().findViewById<RecyclerView>(R.id.rcv_file).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rcv_file).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener { dismissCustom() }
        requireView().findViewById<AppCompatButton>(R.id.btn_ok).setOnClickListener {
            // The callback passes the entered text on to saveComment.
            context?.input("title", "", "内容", { saveComment(it) })
        }
    }

    override fun onStart() {
        super.onStart()
        // Every start reloads from the first page, so coming back to the fragment refreshes the
        // list.
        pageIndex = 1
        fetch()
    }

    private fun onLoadMore() {
        // Only moves forward while the last page was full. fetch steps pageIndex back if the
        // request fails.
        if (adapter.hasMore) {
            ++pageIndex
            fetch()
        }
    }

    fun saveComment(text: String) {
        doAsync {
            val arg = mutableMapOf<String, Any>()
            arg["type"] = 2
            arg["dType"] = 5
            // arguments!! throws if the fragment was created without arguments.
            arg["sId"] = arguments!!.getString("KEY_ID") ?: ""
            arg["uTo"] = UserInfo.current(context).userCode
            arg["dContent"] = text
            arg["atUsersIds"] = ""
            val res = DataProvider.requestData(
                "CirclePlusService.ashx",
                RequestUtil.createRequestParams2(
                    OP_SAVE_QUETA,
                    JSONObject(arg)
                )
            )
            uiThread {
                if (res.code == 0) {
                    // On success the list is reloaded from page 1 rather than changed locally, so
                    // the new comment appears only through the re-fetch.
                    pageIndex = 1
                    fetch()
                } else {
                    context?.let { Toast.makeText(it, "error:${res.msg}", Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    fun fetch() {
        // The parameters are built on the UI thread before doAsync, so the request carries the
        // pageIndex in effect at call time.
        val arg = mutableMapOf<String, Any>(
            Pair("type", 2),
            Pair("sId", arguments!!.getString("KEY_ID") ?: ""),
            Pair("pageIndex", pageIndex),
            Pair("pageSize", PAGE_SIZE)
        )
        val param = RequestUtil.createRequestParams2(OP_QUETA, arg)
        // This snapshot catches responses that arrive late. For example, if page 3 is in flight
        // and onStart resets pageIndex to 1, then page 3 != 1 and that response is dropped.
        val page = pageIndex
        doAsync {
            val res = DataProvider.requestData("CirclePlusService.ashx", param)
            uiThread {
                if (page != pageIndex) return@uiThread
                if (res.code == 0) {
                    if (!TextUtils.isEmpty(res.data)) {
                        try {
                            val result = JSONObject(res.data)
                            val array = JSON.parseArray(result.optString("Rows"), CircleCommentModel::class.java)
                            // Page 1 replaces the list and later pages append to it.
                            if (pageIndex == 1) models.clear()
                            // With 20 rows hasMore becomes true, and with 7 it becomes false. If
                            // the last page holds exactly 20 rows, the next request returns fewer
                            // and clears it.
                            adapter.hasMore = if (array.size == PAGE_SIZE) true else false
                            models.addAll(array)
                            view?.findViewById<RecyclerView>(R.id.rcv_file)?.adapter?.notifyDataSetChanged()
                        } catch (e: JSONException) {
                            // Malformed JSON leaves the list and pageIndex as they were.
                            e.printStackTrace()
                        }
                    } else {
                        context?.let {Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show()  }
                        // Undoes the step taken by onLoadMore, so the same page is requested next
                        // time.
                        pageIndex--
                    }
                } else {
                    context?.let { Toast.makeText(it, "error:${res.msg}", Toast.LENGTH_SHORT).show() }
                    // Only later pages are rolled back, so a failed first load keeps pageIndex at
                    // 1.
                    if (page > 1) pageIndex--
                }
            }
        }
    }

    inner class Adapter(private val models: List<CircleCommentModel>) :
        RecyclerView.Adapter<MyHolder>() {
        var onLoadMore: () -> Unit = {}
        var hasMore = false
        override fun getItemCount(): Int {
            return models.size
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            holder.onBindView(models[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_circle_comment, parent, false)
            return MyHolder(view)
        }

        override fun onViewAttachedToWindow(holder: MyHolder) {
            // Paging is triggered only when the row being attached is the last one and more pages
            // are expected.
            if (hasMore && holder.adapterPosition == itemCount - 1) {
                onLoadMore.invoke()
            }
        }

    }

    /**
     * MyHolder is an inner class, so models here is the fragment's list, the same one the adapter
     * reads.
     */
    inner class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun onBindView(model: CircleCommentModel) {
            val url = "http://files.example/${model.HeadPic}"
            ImageLoaderUtil.loadCircleImage(
                url,
                itemView.findViewById<AppCompatImageView>(R.id.iv_item_circle_comment_pic),
                R.drawable.icon_user_head_default_round
            )
            itemView.findViewById<AppCompatTextView>(R.id.tv_item_circle_comment_name).text =
                model.UserName
            itemView.findViewById<AppCompatTextView>(R.id.tv_item_circle_comment_time).text =
                model.CreateTime
            itemView.findViewById<AppCompatTextView>(R.id.tv_item_circle_comment_content).text =
                model.DContent
            // Hides the divider under the last row only. Recycled holders need the else branch to
            // make it visible again.
            if (adapterPosition == models.lastIndex) {
                itemView.findViewById<View>(R.id.view_item_circle_comment_line).visibility =
                    View.GONE
            } else {
                itemView.findViewById<View>(R.id.view_item_circle_comment_line).visibility =
                    View.VISIBLE
            }

        }
    }
}
