/*
 * Shows a paged list of projects fetched from a web service and opens a project's process pager
 * when a row is tapped. Each loadData call sends the operation in OP_LIST with the subclass's
 * createParams. A successful response either replaces dataList (first page) or appends to it, and
 * then the adapter is refreshed. The fragment also listens for chat messages, and a matching
 * message restarts loading from page one. A sequence counter discards responses from requests that
 * a newer load has superseded.
 */
package com.obnevio.erp.ui.information.teambition.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.ui.base.kotlist.AbsListBaseKotlinFragment
import com.obnevio.erp.ui.information.teambition.model.ProjectModel
import com.obnevio.erp.ui.information.teambition.new_.UIProjectProcessPager
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper

import org.json.JSONObject

abstract class BaseProjectList : AbsListBaseKotlinFragment(), MqttMessageListener {

    /**
     * The adapter is given this same list instance, so it sees every clear and addAll made here.
     */
    val dataList = arrayListOf<ProjectModel>()

    var keyWord = ""

    /**
     * Each load increments this counter and captures the new value. A response is applied only if
     * that value is still current.
     */
    private var loadSeq = 0

    override fun newMessage(message: Message?) {
        message?.let {
            // Messages from sender "14000" trigger a reload from the first page
            if (it.from == "14000") {
                pageIndex = 1
                loadData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and removed in onDestroyView, so messages are only handled while a view
        // exists.
        MqttChatManager.getInstance().addChatMessageListener(this)
        // The load-more callback calls loadData with the current pageIndex, which fetches the next
        // page.
        view.findViewById<RecyclerView>(R.id.list).adapter = ListAdapter(context!!, dataList,
                { loadData() },
                { showDetail(it) }
        )
    }

    override fun showDetail(position: Int) {
        val item = dataList[position]
        val bundle = Bundle()
        bundle.putString(UIProjectProcessPager.EXTRA_PROJECT_NAME, item.projectName)
        bundle.putInt(UIProjectProcessPager.EXTRA_PROJECT_ID, item.id)
        startActivity(IntentHelper.startFragment(this, bundle, UIProjectProcessPager::class.java.name, item.projectName))
    }

    override fun onStart() {
        super.onStart()
        // Reloads only if more than 60,000 ms have passed and the list is empty, so a populated
        // list is never refreshed here.
        if (System.currentTimeMillis() - lastLoadTime > 60 * 1000) {
            if (dataList.isEmpty()) {
                keyWord = ""
                pageIndex = 1
                loadData()
            }
        }
    }

    override fun loadData() {
        lastLoadTime = System.currentTimeMillis()
        // For example, two quick calls get seq 1 and 2. If the response for 1 arrives after
        // loadSeq became 2, it is ignored.
        val seq = ++loadSeq
        doRequest("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(OP_LIST, createParams()), object : AbsKotlinFragment.BaseRequestCallback {
            override fun onSuccess(response: String) {
                if (seq != loadSeq) {
                    return
                }
                view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                // Page one replaces the rows. Later pages append to them.
                if (pageIndex == 1) {
                    dataList.clear()
                }
                val jsonArray = JSONObject(response).getString("Rows")
                val list = JSON.parseArray(jsonArray, ProjectModel::class.java)
                dataList.addAll(list)
                (view!!.findViewById<RecyclerView>(R.id.list).adapter as ListAdapter).noMore = list!!.size < pageSize
                // Advances only on success, so the next load requests the following page.
                pageIndex++
                view!!.findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
            }

            // Only stops the spinner. pageIndex is unchanged, so a retry requests the same page
            // again.
            override fun onError(code: Int, msg: String) {
                view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
            }

        })
    }

    override fun onDestroyView() {
        MqttChatManager.getInstance().removeChatMessageListener(this)
        super.onDestroyView()
    }

    inner class ListAdapter(context: Context, dataList: List<Any>, onLoadMore: () -> Unit, onItemClick: (Int) -> Unit) : com.obnevio.erp.ui.base.kotlist.ListAdapter(context, dataList, onLoadMore, onItemClick) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // The footer gets an empty click handler, so tapping it does nothing.
                TYPE_NO_MORE -> ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_no_more_data, parent, false)) {}
                TYPE_NORMAL -> ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_project, parent, false), onItemClick)
                else -> super.createViewHolder(parent, viewType)

            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only project rows get data; the footer view is static.
            if (holder.itemViewType == TYPE_NORMAL) {
                (holder as ItemHolder).bindData(dataList[position] as ProjectModel)
            }
        }

    }

    inner class ItemHolder(itemView: View, onItemClick: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        init {
            // adapterPosition is read when the click happens, so it reflects the row's current
            // position.
            itemView.setOnClickListener { onItemClick(adapterPosition) }
        }

        fun bindData(model: ProjectModel) {
            ImageLoaderUtil.loadImage("http://cdn.example/" + model.projectPic, itemView.findViewById<ImageView>(R.id.tv_image), R.mipmap.ic_launcher, R.mipmap.ic_launcher)
            // Formatting with %s turns a null project name into the text "null" instead of
            // throwing.
            itemView.findViewById<TextView>(R.id.tv_prj_name).text = String.format("%s", model.projectName)
        }

    }

    companion object {
        val OP_LIST = "SearchOA_Teambition"
    }
}
