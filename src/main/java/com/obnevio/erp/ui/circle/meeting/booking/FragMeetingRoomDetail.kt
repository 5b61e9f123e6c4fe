/*
 * Shows one meeting room's detail as a refreshable list of its bookings that have not yet ended,
 * with a header that opens the room's booking history or a booking dialog. searchRoomDetail is the
 * single load path. It runs on start, on pull-to-refresh, from onRefresh, after a successful
 * booking and after a deletion. Each successful load stores the room in mRoomDetail and refills
 * dataList before notifying the adapter. MyHolder binds rows straight from dataList, and only a
 * booking's creator can remove it, after confirming.
 */
package com.obnevio.erp.ui.circle.meeting.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.ui.information.tools.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.ItemDecorationGrey
import com.yx.common.vo.UserInfo

import kotlinx.android.synthetic.main.abs_list_base.*
import kotlinx.android.synthetic.main.item_meeting_room_detail.view.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FragMeetingRoomDetail : CircleFragment() {

    /**
     * Seconds are always printed as 00, so every time shows only to the minute.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA)

    /**
     * Holds only the filtered, not-yet-ended bookings that MyAdapter shows; it is cleared and
     * refilled on each successful load.
     */
    val dataList = mutableListOf<RoomSubInfo>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The header is inflated into layout, which is then emptied and given only this header.
        LayoutInflater.from(context)
            .inflate(R.layout.view_meeting_room_detail_head, layout, false)
            .apply {
                val ivMeetingLog = findViewById<ImageView>(R.id.iv_meeting_room_detail_head_log)
                val btnOrder = findViewById<Button>(R.id.btn_meeting_room_detail_head_order)
                ivMeetingLog.setOnClickListener {
                    DialogMeetingHistory().apply {
                        // mRoomDetail is read at click time, so the dialog gets the latest loaded
                        // room, or the empty default if no load has succeeded yet.
                        mModel = mRoomDetail
                    }.show(childFragmentManager, null)
                }
                btnOrder.setOnClickListener {
                    DialogOrderMeetingRoom().apply {
                        mModel = mRoomDetail
                        // After a booking succeeds, the room is reloaded so the new booking
                        // appears in the list.
                        setSuccessListener(object : OnRequestSuccessListener {
                            override fun success() {
                                searchRoomDetail()
                            }
                        })
                    }.show(childFragmentManager, null)
                }
                layout.removeAllViews()
                layout.addView(this)
            }
        refresh_layout.setOnRefreshListener {
            searchRoomDetail()
        }

        refresh_layout.setOnRefreshListener {
            searchRoomDetail()
        }  // SwipeRefreshLayout 的初始化


        list.adapter = MyAdapter()// 这里进行Adapter设置
        // context!! throws if the fragment has no context, but onViewCreated runs while it is
        // attached.
        list.addItemDecoration(ItemDecorationGrey(context!!))
    }

    override fun onStart() {
        super.onStart()
        // Loading in onStart refreshes the list each time the fragment becomes visible again, not
        // only on first creation.
        searchRoomDetail()
    }

    /**
     * Starts as an empty RoomDetail and is replaced only by a successful response that has data.
     */
    var mRoomDetail = RoomDetail()
    private fun searchRoomDetail() {
        // arguments!! throws if the fragment was created without arguments; a missing KEY_NUM
        // becomes an empty string.
        RepostoryMeetingRoom.searchMeetingRoomDetail(
            arguments!!.getString("KEY_NUM") ?: ""
        ).observe(this, androidx.lifecycle.Observer {
            // The refresh spinner stops on every response, successful or not.
            refresh_layout.isRefreshing = false  //数据获取完毕后，SwipeRefreshLayout 显示停止
            if (it != null && it.isSuccess) {
                if (it.data != null) {
                    mRoomDetail = it.data!!
                    // Booking timestamps are in seconds, so milliseconds are divided by 1000
                    // before comparing.
                    val nowTs = System.currentTimeMillis() / 1000
                    // A booking is kept only if it ends strictly after now; with nowTs 1000, a
                    // booking with endTs 1000 is dropped and one with endTs 1001 is kept.
                    val output = it.data!!.subscribe.filter { item -> item.endTs > nowTs }
                    dataList.clear()
                    dataList.addAll(output)
                    list.adapter?.notifyDataSetChanged()
                } else {
                    // A successful response without data keeps the previous list and mRoomDetail
                    // and only shows a toast.
                    context?.let { context ->
                        Toast.makeText(context, "数据出错", Toast.LENGTH_SHORT).show()
                    }
                }

            } else {
                // Uses the requestError string when the response is null or carries no message.
                context?.let { context ->
                    Toast.makeText(
                        context,
                        it?.message ?: getString(R.string.requestError),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    inner class MyHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {

        /* 绑定数据的方法 */
        fun bindData() {
            val itemData = dataList[adapterPosition]
            val iconUrl = "http://media.example/" +
                    DBHelper.instance().getUserInfo(itemData.subUserId).headPic
            ImageLoaderUtil.loadRoundImage(
                iconUrl,
                itemView.findViewById(R.id.iv_user_head),
                R.drawable.icon_user_head_default_round
            )
            // When subCircleName is null, both the dash and the name are empty, leaving the user
            // name followed by spaces before the creation time.
            itemView.iv_create_info.text = String.format(
                "%s %s %s\n创建时间: %s",
                itemData.subUsername,
                if (itemData.subCircleName == null) "" else "－",
                itemData.subCircleName ?: "",
                sdf.format(Date(itemData.subTs * 1000))
            )
            itemView.tv_meeting_time.text = String.format(
                "开始时间: %s\n结束时间: %s",
                sdf.format(Date(itemData.startTs * 1000)),
                sdf.format(Date(itemData.endTs * 1000))
            )

            // Holders are recycled, so the menu is cleared before inflating; otherwise each rebind
            // would append another copy of the items.
            itemView.toolbar_circle_space.menu.clear()
            itemView.toolbar_circle_space.inflateMenu(R.menu.menu_circle_5)
            itemView.toolbar_circle_space.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_delete_order -> {
                        // Only the user whose code matches subUserId gets the confirmation dialog;
                        // anyone else gets a toast instead.
                        if (UserInfo.current(context).userCode == itemData.subUserId) {
                            CommonUtil.showChooseDialog(context!!, object : CommonUtil.ChooseListener {
                                override fun choose() {
                                    RepostoryMeetingRoom.deleteMeetingRoomOrder(itemData.id)
                                        .observe(this@FragMeetingRoomDetail, androidx.lifecycle.Observer {
                                            if(it != null && it.isSuccess){
                                                context?.let { c-> Toast.makeText(c, "移除成功", Toast.LENGTH_SHORT).show() }
                                                // Reloading after a successful delete removes the
                                                // booking from the list.
                                                searchRoomDetail()
                                            }else{
                                                context?.let { c ->
                                                    Toast.makeText(
                                                        c,
                                                        it?.message ?: getString(R.string.requestError),
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                        })
                                }
                            }, "确定移除这条预约？")
                        } else {
                            context?.let { context ->
                                Toast.makeText(context, "创建人才能移除", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
                // Returns true for every menu item, so each click counts as handled.
                true
            }
        }
    }

    /* 创建 RecyclerView 的Adapter
    *   RecyclerView的Adapter继承自 RecyclerView.Adapter<T>，T 数自定义的 RecyclerView.ViewHolder
    * */
    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {

        /*
        * 在@onCreateViewHolder 中 Inflate Item 的布局，创建ViewHolder
        * */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder =
            MyHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_meeting_room_detail, parent, false)
            )

        /*
        * 设置 Item 的数量
        * */
        override fun getItemCount(): Int = dataList.size

        /* 通知 Holder 绑定数据 */
        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            // The position is not passed on; bindData reads adapterPosition itself.
            holder.bindData()
        }
    }

    override fun onRefresh() {
        // CircleFragment's refresh hook triggers the same reload as pull-to-refresh.
        searchRoomDetail()
    }
}
