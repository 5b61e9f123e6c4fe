/*
 * Shows one auction state's goods as a pull-to-refresh list, leaving the request arguments and the
 * state code to subclasses. Loading is not done here: loadData hands createArgs() and
 * auctionState() to the listener set by the owning tab, and the results come back through
 * updateDataList. The fragment and its ListAdapter share one dataList instance, so updateDataList
 * changes that list in place and then notifies the adapter. Each row shows one auction; tapping it
 * opens the detail screen, and a trailing footer row follows the last item.
 */
package com.obnevio.erp.ui.information.point.auction.list

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.michael.library.tab.DataLoader
import com.michael.ui.ContentActivityNew
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.adapter.work.NoMoreViewHolder
import com.obnevio.erp.ui.base.AbsFragment
import com.obnevio.erp.ui.information.point.auction.AuctionModelSimple
import com.obnevio.erp.ui.information.point.auction.UIAuctionDetail
import com.obnevio.erp.ui.information.point.auction.UiAuctionTab
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.refresh_list_layout.*

abstract class BaseAuctionList : AbsFragment(),  DataLoader {

    companion object {
        val OP_LIST = "SearchOA_IntegralAuctionGoodsByUserId"

        /**
         * 10 * 60 * 1000 = 600000 ms; autoLoad reloads only when more time than this has passed
         * since lastLoadTime.
         */
        private val LOAD_DATA_EXPIRE = 10 * 60 * 1000    //默认每10分钟
    }

    abstract fun createArgs(): HashMap<String, Any>
    abstract fun auctionState(): Int

    var pageIndex: Int = 0

    var dataList = arrayListOf<AuctionModelSimple>()
    // Starts at 0, so on the first autoLoad the difference equals the current epoch millis, which
    // exceeds 600000, and the list loads.
    var lastLoadTime: Long = 0

    override fun onTabchanged() {
    }

    // While this is null, loadData does nothing and no request is made.
    var onLoadDataListener : UiAuctionTab.OnLoadAuctionDataListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.refresh_list_layout, container, false)
    }

    // Reloading by pull or by autoLoad always resets pageIndex to 1 before calling loadData.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CommonUtil.setupSwipeRefreshView(refresh_layout)
        refresh_layout.setOnRefreshListener {
            pageIndex = 1
            loadData()
        }


        // The adapter gets the fragment's own dataList, not a copy, which is why updateDataList
        // must refill that list rather than replace it.
        val adapter = ListAdapter(dataList){
            showDetail(dataList[it])
        }
        list.adapter = adapter
        adapter.onLoadMoreListener = {
            loadData()
        }
    }

    override fun autoLoad() {
        if(System.currentTimeMillis() - lastLoadTime > LOAD_DATA_EXPIRE) {
            pageIndex = 1
            loadData()
        }
    }

    fun loadData(){
        // noMore is set before the request is handed off, so attaching the footer row does not
        // start another load while it stays true.
        if (onLoadDataListener != null) {
            (list.adapter as ListAdapter).noMore = true
            onLoadDataListener?.loadData(createArgs(), auctionState())
        }
    }

    // data.id!! throws if the item has no id; the id reaches UIAuctionDetail under KEY_ID inside
    // the content args bundle.
    private fun showDetail(data : AuctionModelSimple){
        val args = Bundle()
        args.putInt("KEY_ID", data.id!!)
        val intent = Intent(context, ContentActivityNew::class.java)
        intent.putExtra("com.michael.EXTRA_TITLE", "详情")
        intent.putExtra("com.michael.EXTRA_CONTENT_FRAGMENT", UIAuctionDetail::class.java.name)
        intent.putExtra("com.michael.EXTRA_CONTENT_ARGS", args)
        startActivity(intent)
    }

    // Clearing and refilling keeps the same list object the adapter holds; assigning a new list
    // would leave the adapter showing stale rows.
    fun updateDataList(newData: List<AuctionModelSimple>){
        this.dataList.clear()
        this.dataList.addAll(newData)
        Log.d("ABCD", "State[${auctionState()}], data size[${dataList.size}], isResumed[${isResumed}]")
        // The adapter is notified and the spinner stopped only while the view exists; otherwise
        // the data is stored but the list is not told of it.
        if(view != null) {
            list.adapter?.notifyDataSetChanged()
            refresh_layout.isRefreshing = false
        }
    }

    inner class ItemViewHolder(view: View, val onItemClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
        private val iv_pic = view.findViewById<ImageView>(R.id.iv_pic)
        private val tv_id = view.findViewById<TextView>(R.id.tv_id)
        private val tv_status = view.findViewById<TextView>(R.id.tv_status)
        private val tv_name = view.findViewById<TextView>(R.id.tv_name)
        private val tv_describe = view.findViewById<TextView>(R.id.tv_describe)
        private val tv_worth = view.findViewById<TextView>(R.id.tv_worth)
        private val tv_start_time = view.findViewById<TextView>(R.id.tv_start_time)
        private val tv_end_time = view.findViewById<TextView>(R.id.tv_end_time)
        private val tv_point = view.findViewById<TextView>(R.id.tv_point)
        private val tv_current = view.findViewById<TextView>(R.id.tv_current)


        init {
            view.setOnClickListener {
                // adapterPosition indexes dataList directly, because data rows occupy positions 0
                // to size - 1 ahead of the footer.
                onItemClick(adapterPosition)
            }
        }
        fun bindData(data: AuctionModelSimple) = data.run {
            // Only the first attachment is used as the thumbnail; an empty sub list yields an
            // empty URL, and the loader falls back to the launcher icon.
            val fileUrl = if (sub.isEmpty()) "" else "http://files.example/" + sub[0].name
            ImageLoaderUtil.loadImage(fileUrl, iv_pic, R.mipmap.ic_launcher, R.mipmap.ic_launcher)

            iv_pic.setOnClickListener {
                val list = ArrayList<String>()
                    // All attachments go to the large-picture viewer in their list order, opened
                    // at index 0.
                    sub.forEach {
                    list.add("http://files.example/" + it.name)
                }
                startActivity(IntentHelper.scanLargePic(context, list, 0))
            }
            tv_id.text = String.format("编号：%d", id)
            tv_status.text = String.format("状态：%s",
                when(state){
                    0 -> "未开始"
                    1 -> "竞拍中"
                    2 -> "已终止"
                    3 -> "已结束"
                    else -> "未知"
                })
            // State 0 and unknown states share grey; only states 1, 2 and 3 get their own colors.
            tv_status.setTextColor(ContextCompat.getColor(context!!,
                    when(state){
                        1 -> R.color.colorGreen600
                        2 -> R.color.colorRed600
                        3 -> R.color.colorPink400
                        else -> R.color.colorGrey600
                    }))
            tv_name.text = String.format("物品名称：%s", goods)
            tv_describe.text = String.format("物品描述：%s", describe)
            tv_worth.text = String.format("物品价值：%s", worth)
            tv_start_time.text = String.format("开始时间：%s", auctionStartTime)
            tv_end_time.text = String.format("结束时间：%s", auctionEndTime)
            // %.1f keeps one decimal, for example 50.0 prints as "50.0".
            tv_point.text = String.format("起拍积分：%.1f", minIntegral)
            // Every branch sets tv_current's visibility because holders are recycled; a row reused
            // from state 0 would otherwise stay hidden.
            when(state){
                0 -> tv_current.visibility = View.GONE
                1 -> {
                    tv_current.visibility = View.VISIBLE
                    // An empty or null winner id shows the placeholder without querying DBHelper;
                    // otherwise the name comes from the local user record's cName.
                    val name = if (TextUtils.isEmpty(winningUserId)){
                        "暂无"
                    }else{
                        DBHelper.getInstance().getUserInfo(winningUserId!!).cName
                    }
                    // winningIntegral!! throws when an in-progress auction has no integral, even
                    // if it has no bidder.
                    tv_current.text = String.format("当前竞拍人：%s\n积分：%.1f", name, winningIntegral!!)
                }
                2 -> {
                    tv_current.visibility = View.VISIBLE
                    tv_current.text = "已终止"
                }
                3 -> {
                    tv_current.visibility = View.VISIBLE
                    val name = if (TextUtils.isEmpty(winningUserId)){
                        "暂无"
                    }else{
                        DBHelper.getInstance().getUserInfo(winningUserId!!).cName
                    }
                    tv_current.text = String.format("最终得主：%s\n积分：%.1f", name, winningIntegral!!)
                }
                else -> {
                    tv_current.visibility = View.VISIBLE
                    tv_current.text = "未知"
                }
            }

        }
    }



    inner class ListAdapter(
            val dataList: ArrayList<AuctionModelSimple>,
            val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val TYPE_NORMAL = 1
        /**
         * The footer type is 0, and onCreateViewHolder checks against this value to build the
         * NoMoreViewHolder.
         */
        private var TYPE_NO_MORE = 0
        var onLoadMoreListener = {}
        var noMore = true
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_NORMAL -> {
                    val itemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_auction_list, parent, false)
                    ItemViewHolder(itemView, onItemClick)
                }
                TYPE_NO_MORE -> {
                    val itemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_no_more_data, parent, false)
                    NoMoreViewHolder(itemView)
                }
                else -> throw IllegalStateException("Wrong Type!  nonexistent :)")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only data rows are bound; the footer's layout is static.
            if (holder.itemViewType == TYPE_NORMAL) {
                holder as ItemViewHolder
                holder.bindData(dataList[position])

            }
        }

        override fun getItemViewType(position: Int): Int {
            // With 3 items, positions 0 to 2 are data rows and position 3 is the footer; with an
            // empty list, position 0 is the footer.
            return if (position <= dataList.size - 1) {
                TYPE_NORMAL
            } else {
                TYPE_NO_MORE
            }
        }

        // one extra row at the end for the "no more data" footer
        override fun getItemCount(): Int {
            // The count is never zero, so the footer is shown even when dataList is empty.
            return dataList.size + 1
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            // The footer sits at position dataList.size, so this fires when the footer scrolls
            // into view and noMore is false.
            if (!noMore && holder.adapterPosition == dataList.size) {
                loadData()
            }
        }
    }
}
