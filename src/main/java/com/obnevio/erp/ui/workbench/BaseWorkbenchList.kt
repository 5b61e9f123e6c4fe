/*
 * Shows a paged, pull-to-refresh list of workbench detail rows for the type in the fragment
 * arguments and the state each subclass returns from getState. loadData fetches one page on a
 * background thread. Back on the UI thread it parses the Rows array from the response, replaces or
 * extends dataList and refreshes the adapter. The adapter and its holders read the same dataList
 * the fragment owns, so a row's adapter position is its list index. Tapping a row opens a screen
 * with that row's sDay and vipCode.
 */
package com.obnevio.erp.ui.workbench

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.ui.base.kotlist.AbsListBaseKotlinFragment
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

abstract class BaseWorkbenchList : AbsListBaseKotlinFragment() {

    /**
     * Passed as the state argument of every detail request, so each subclass decides which rows
     * its list shows.
     */
    abstract fun getState(): Int

    val dataList = arrayListOf<WorkbenchDetailModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "#00000000" parses to fully transparent, so the parent's background shows through both
        // views.
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setBackgroundColor(Color.parseColor("#00000000"))
        this.view!!.findViewById<RecyclerView>(R.id.list).setBackgroundColor(Color.parseColor("#00000000"))
        this.view!!.findViewById<RecyclerView>(R.id.list).adapter = ListAdapter(context!!, dataList, { loadData() }) { position: Int ->
            showDetail(position)
        }
    }

    override fun onStart() {
        super.onStart()
        // For example, a last load 30 minutes ago gives a gap of 1,800,000 ms, under 3,600,000, so
        // no reload happens and the existing rows stay.
        if (System.currentTimeMillis() - lastLoadTime > auto_load_time_delay) {
            pageIndex = 1
            loadData()
        }
    }

    override fun showDetail(position: Int) {
        // Needs KEY_S_TYPE in the arguments. A null sDay is sent as an empty string.
        val bundle = bundleOf(
            "KEY_S_TYPE" to arguments!!.getInt("KEY_S_TYPE"),
            "KEY_S_DAY" to (dataList[position].sDay ?: ""),
            "KEY_VIP_CODE" to dataList[position].vipCode
        )

        val intent = IntentHelper.startFragment(context, bundle, UiVIPServices::class.java.name, "会员服务")
        startActivity(intent)
    }

    override fun loadData() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
        lastLoadTime = System.currentTimeMillis()
        doAsync {
            val result = WorkBenchHttpHelper.getWorkbenchDetail(arguments!!.getInt("KEY_S_TYPE"), getState(), "", pageIndex, pageSize)
            uiThread {
                // The view can be destroyed before the request returns, so the null-safe calls
                // simply skip the UI update.
                view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
                if (result.code == 0) {
                    // Page one replaces the list, as on refresh or onStart. Later pages append to
                    // it.
                    if (pageIndex == 1) {
                        dataList.clear()
                    }
                    val jsonObject = JSON.parseObject(result.data)
                    val array = jsonObject.getString("Rows")
                    val details = JSON.parseArray(array, WorkbenchDetailModel::class.java)
                    (view?.findViewById<RecyclerView>(R.id.list)?.adapter as? ListAdapter)?.noMore = details.size < pageSize
                    pageIndex++
                    dataList.addAll(details)
                    view?.findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()
                } else {
                    context?.let {
                        Toast.makeText(it, result.msg, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    inner class ListAdapter(context: Context, dataList: List<Any>, onLoadMore: () -> Unit, onItemClick: (Int) -> Unit) : com.obnevio.erp.ui.base.kotlist.ListAdapter(context, dataList, onLoadMore, onItemClick) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The no-more footer gets an empty click handler, so tapping it does nothing.
            if (viewType == TYPE_NO_MORE) {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_no_more_data, parent, false)
                return ItemHolder(itemView, {})
            } else if (viewType == TYPE_NORMAL) {
                val can = LayoutInflater.from(context).inflate(R.layout.item_workbench_detail, parent, false)
                return ItemHolder(can, onItemClick)
            } else {
                throw IllegalArgumentException("viewType $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Footer rows have no data to bind.
            if (holder.itemViewType == TYPE_NORMAL) {
                (holder as ItemHolder).bindData()
            }
        }
    }

    inner class ItemHolder(itemView: View, onItemClick: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                onItemClick(adapterPosition)
            }
        }

        fun bindData() {
            // Indexes the fragment's dataList directly, which is the list the adapter was built
            // with.
            val item = dataList[this@ItemHolder.adapterPosition]
            itemView.findViewById<TextView>(R.id.tv_name).text = item.vipName
            val desc = String.format("上次购买日期: %s\n上次消费金额: %.2f (%d 件)\n生日: %s", item.lastTime, item.lastMoney, item.number, item.nowTime)
            itemView.findViewById<TextView>(R.id.tv_desc).text = desc
        }

    }

    // Reload on start when the last load is older than one hour
    private val auto_load_time_delay = 60 * 60 * 1000

}
