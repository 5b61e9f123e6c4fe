/*
 * Shows a commerce report fetched by id as two lists: groups of roles with a status circle each,
 * and a log of entries. onViewCreated attaches both adapters and pull-to-refresh, and onStart then
 * reads the id and calls searchStyle. searchStyle runs the request off the main thread, then
 * refills the two shared lists and notifies both adapters. The adapters and holders only read
 * those lists, by position.
 */
package com.obnevio.erp.ui.ecommerce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.widget.AutoLinefeedLayout
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UiEcommerceLog : BaseFragment() {

    /**
     * Each inner list is one group of rows sharing a sort value, in ascending sort order, and
     * backs one row of the first list.
     */
    private val dataListRole = mutableListOf<List<RoleModelEcommerce>>()
    private val dataListLog = mutableListOf<LogModelEcommerce>()
    /**
     * Kept so that pull-to-refresh reloads the same report that onStart loaded.
     */
    private var mId = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_ecommerce_log, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().run {
            findViewById<RecyclerView>(R.id.rcv_log1).adapter = Log1Adapter()
            findViewById<RecyclerView>(R.id.rcv_log2).adapter = Log2Adapter()
            findViewById<SwipeRefreshLayout>(R.id.refresh_layout).run {
                setOnRefreshListener { searchStyle(mId) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Falls back to -1 when there are no arguments or the key is absent, and that value is
        // still sent in the request.
        mId = arguments?.getInt("KEY_ID", -1) ?: -1
        searchStyle(mId)
    }

    private fun searchStyle(id: Int) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = true
        doAsync {
            val params = RequestUtil.createRequestParams2("SearchFX_CommerceReportById", JSONObject(hashMapOf("Id" to id)))
            val res = DataProvider.requestData("SalesWebService.ashx", params)
            uiThread {
                // The view may be destroyed before the response arrives, and requireView would
                // then throw, so the result is dropped.
                if (view == null) return@uiThread
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
                if (res.code == 0) {
                    // Both lists are cleared only on success, so a failed request leaves the
                    // previous data on screen.
                    dataListRole.clear()
                    dataListLog.clear()
                    JSONObject(res.data).run {
                        val rows = this.getString("Rows")
                        val log = this.getString("Log")
                        val mList = JSON.parseArray(rows, RoleModelEcommerce::class.java)
                        // Group the rows by their sort index
                        for (i in 0 until mList.size) {
                            val items = mutableListOf<RoleModelEcommerce>()
                            items.addAll(mList.filter { it.sort.equals(i) })
                            // Skips sort values with no rows, so no group in dataListRole is ever
                            // empty.
                            if (items.isNotEmpty()) {
                                dataListRole.add(items)
                            }
                        }
                        val log1List = JSON.parseArray(log, LogModelEcommerce::class.java)
                        dataListLog.addAll(log1List)
                        requireView().findViewById<RecyclerView>(R.id.rcv_log1)?.adapter?.notifyDataSetChanged()
                        requireView().findViewById<RecyclerView>(R.id.rcv_log2)?.adapter?.notifyDataSetChanged()
                    }
                } else {
                    activity?.run {
                        // The server message is appended in brackets to the generic error text.
                        val toast = Toast.makeText(this, getString(R.string.requestError) + "[${res.msg}]", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
            }
        }
    }

    inner class Log1Adapter : RecyclerView.Adapter<Log1Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Log1Holder {
            val itemLayout = LayoutInflater.from(context).inflate(R.layout.item_ecommerce_log1, parent, false)
            return Log1Holder(itemLayout)
        }

        override fun getItemCount(): Int {
            return dataListRole.size
        }

        override fun onBindViewHolder(holder: Log1Holder, position: Int) {
            holder.bindData()
        }
    }

    inner class Log1Holder(v: View) : RecyclerView.ViewHolder(v) {
        val tvState = itemView.findViewById<TextView>(R.id.tv_state)
        val layAdd = itemView.findViewById<AutoLinefeedLayout>(R.id.lay2)

        fun bindData() {
            layAdd.removeAllViews()
            // Reads the holder's current adapter position rather than the position passed at bind
            // time.
            val items = dataListRole[adapterPosition]
            items.forEach {
                // Builds one coloured label per row in the group: state 1 is green, 2 is red, and
                // any other value is grey.
                val layout = LayoutInflater.from(context).inflate(R.layout.item_ecommerce_textview, layAdd, false)
                val tv = layout.findViewById<TextView>(R.id.tv)
                tv.text = it.name
                val bgResId = when (it.state) {
                    1 -> R.drawable.corners_green
                    2 -> R.drawable.corners_red
                    else -> R.drawable.corners_grey
                }
                tv.setBackgroundResource(bgResId)
                layAdd.addView(layout)
            }
            // The circle turns green only when every row in the group has state 1. Since groups
            // are never empty, at least one row decides this.
            val greenItems = items.filter { it.state.equals(1) }
            if (greenItems.size == items.size) {
                tvState.background = ContextCompat.getDrawable(tvState.context, R.drawable.bg_circle_green)
            } else {
                tvState.background = ContextCompat.getDrawable(tvState.context, R.drawable.bg_circle_gary)
            }
        }
    }

    inner class Log2Adapter : RecyclerView.Adapter<Log2Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Log2Holder {
            val itemLayout = LayoutInflater.from(context).inflate(R.layout.item_ecommerce_log2, parent, false)
            return Log2Holder(itemLayout)
        }

        override fun getItemCount(): Int {
            return dataListLog.size
        }

        override fun onBindViewHolder(holder: Log2Holder, position: Int) {
            holder.bindData()
        }
    }

    inner class Log2Holder(v: View) : RecyclerView.ViewHolder(v) {
        val tvLog2 = itemView.findViewById<TextView>(R.id.tv_log2)

        fun bindData() {
            val item = dataListLog[adapterPosition]
            // Produces three lines: the creation time, then the user name and remakState separated
            // by two spaces, then the remark.
            tvLog2.text = String.format("%s\n%s  %s\n%s", item.createTime, item.userName, item.remakState, item.remark)
        }
    }
}
