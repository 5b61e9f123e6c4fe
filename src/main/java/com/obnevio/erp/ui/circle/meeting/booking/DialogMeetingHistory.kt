/*
 * Shows a dialog listing a room's past bookings. onViewCreated titles it with mModel.roomName and
 * keeps only the mModel.subscribe entries whose endTs is before now. It then attaches MyAdapter
 * over dataList. Each MyHolder looks up the booker through DBHelper for the avatar, and formats
 * the creation, start and end times with the shared sdf. mModel must be set before the view is
 * created.
 */
package com.obnevio.erp.ui.circle.meeting.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.utils.ItemDecorationGrey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DialogMeetingHistory : BaseActionFrag() {

    /**
     * Seconds are fixed to 00 in the pattern, so every time shown is cut to the minute.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA)

    /**
     * Read only in onViewCreated; the default empty RoomDetail yields an empty list.
     */
    var mModel: RoomDetail = RoomDetail()

    val dataList: MutableList<RoomSubInfo> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_remove_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_pro_name).text = String.format("%s 的历史会议", mModel.roomName)
        // Seconds, matching endTs. A booking whose endTs equals now fails the strict comparison
        // and is left out.
        val now = System.currentTimeMillis() / 1000
        // Cleared first so recreating the view does not append the same bookings twice.
        dataList.clear()
        // only meetings that have already ended
        dataList.addAll(mModel.subscribe.filter { it.endTs < now })
        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = MyAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_user).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcv_user).addItemDecoration(ItemDecorationGrey(context!!))


        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismissCustom()
        }

    }

    /**
     * Returns null; this list is driven by MyAdapter, set directly on rcv_user.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return null
    }

    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            return MyHolder(LayoutInflater.from(context).inflate(R.layout.item_meeting_room_detail, parent, false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            holder.bindData()
        }
    }

    inner class MyHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {
        fun bindData() {
            val info = dataList[adapterPosition]
            val user = DBHelper.instance().getUserInfo(info.subUserId)
            val headUrl = "http://cdn.example/${user.headPic}"
            ImageLoaderUtil.loadRoundImage(headUrl, itemView.findViewById<AppCompatImageView>(R.id.iv_user_head), R.drawable.icon_user_head_default_round)
            // The dash appears only when subCircleName is non-null, and null prints as empty.
            // subTs is in seconds, so multiplying by 1000 gives Date its milliseconds.
            itemView.findViewById<TextView>(R.id.iv_create_info).text = String.format("%s %s %s\n创建时间: %s", info.subUsername, if (info.subCircleName == null) "" else "－", info.subCircleName
                    ?: "", sdf.format(Date(info.subTs * 1000)))

            itemView.findViewById<AppCompatTextView>(R.id.tv_meeting_time).text = String.format("开始时间: %s\n结束时间: %s", sdf.format(Date(info.startTs * 1000)), sdf.format(Date(info.endTs * 1000)))


        }

    }

}
