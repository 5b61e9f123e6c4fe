/*
 * Shows meeting rooms in a pull-to-refresh list. The fragment fetches rooms through
 * RepostoryMeetingRoom.searchMeetingRoomList, copies a successful result into dataList and tells
 * MyAdapter to redraw. Each MyHolder reads its row from that same list. A row shows the room name
 * and its nearest upcoming booking start, and tapping it opens FragMeetingRoomDetail with the room
 * number.
 */
package com.obnevio.erp.ui.circle.meeting.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.UICircleMain
import com.obnevio.erp.ui.circle.base.CircleFragment
import com.obnevio.erp.utils.ItemDecorationGrey
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.abs_list_base.*
import kotlinx.android.synthetic.main.item_meeting_room_list.view.*
import org.jetbrains.anko.bundleOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FragMeetingRoomList : CircleFragment() {

    /**
     * Formats booking starts to the minute: the pattern writes a literal 00 for seconds, so a
     * start at 09:30:45 prints as 09:30:00.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.CHINA)
    /**
     * Shared by the fetch callback and the adapter. It is replaced only on a successful fetch, so
     * a failed fetch keeps the rows already shown.
     */
    private val dataList = mutableListOf<RoomDetail>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.abs_list_base, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh always refetches, unlike onStart, which fetches only when nothing is
        // loaded.
        refresh_layout.setOnRefreshListener {
            searchRoomList()
        }
        list.adapter = MyAdapter()
        list.addItemDecoration(ItemDecorationGrey(context!!))
    }

    override fun onStart() {
        super.onStart()
        // Fetching only while the list is empty means returning to this fragment keeps the loaded
        // rows instead of requesting them again.
        if (dataList.isEmpty()) {
            searchRoomList()
        }

    }

    private fun searchRoomList() {
        // Each call observes a new LiveData tied to this fragment's lifecycle, and the refresh
        // spinner is stopped on both success and failure.
        RepostoryMeetingRoom.searchMeetingRoomList().observe(this, Observer { result ->
            refresh_layout.isRefreshing = false
            if (result?.isSuccess == true) {
                dataList.clear()
                // A null payload is treated as an empty list, which clears the rows and triggers
                // the no-data toast.
                dataList.addAll(result.data ?: mutableListOf())
                if (dataList.isEmpty()) {
                    context?.run {
                        Toast.makeText(this,"没有数据", Toast.LENGTH_SHORT).show()
                    }
                }
                list.adapter?.notifyDataSetChanged()
            }else {
                context?.run {
                    // Shows the server's message when there is one, otherwise the generic
                    // request-error string.
                    Toast.makeText(this,result?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun onRefresh() {
        searchRoomList()
    }

    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MyHolder(LayoutInflater.from(context).inflate(R.layout.item_meeting_room_list, parent, false))
        override fun getItemCount() = dataList.size
        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            holder.bindData()
        }
    }

    inner class MyHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {
        fun bindData() {
            // Reads the row from dataList at the position the holder has at bind time.
            val data = dataList[adapterPosition]
            itemView.tv_name.text = data.roomName

            val time = when {
                // A room with no bookings shows a placeholder instead of a time.
                data.subscribe.isEmpty() -> "无"
                else -> {
                    // Picks the earliest booking that starts after now, or the latest start of all
                    // if none is ahead. Example: with starts 100, 200 and 300 and now at 250, it
                    // shows 300; with now at 400, nothing is ahead, so 300, the last after
                    // sorting, is shown.
                    data.subscribe.sortedBy { it.startTs }.let { list ->
                        // startTs is in seconds
                        val ts = System.currentTimeMillis() / 1000
                        list.filter { it.startTs > ts }.run {
                            when {
                                this.isEmpty() -> list[list.lastIndex].run {
                                    sdf.format(Date(startTs * 1000))
                                }
                                else -> this.sortedBy { it.startTs }[0].run {
                                    sdf.format(Date(startTs * 1000))
                                }
                            }
                        }
                    }
                }
            }
            itemView.tv_time.text = "最近会议: %s".format(time)

            itemView.setOnClickListener {

                // Pushes the detail fragment inside the circle screen when it is on top, otherwise
                // opens it through an activity intent that also carries the room name. Both paths
                // pass the room number under KEY_NUM.
                if (UICircleMain.isCircleOnTop) {
                    CircleUtil.startFragment(FragMeetingRoomDetail::class.java.name, bundleOf("KEY_NUM" to data.roomNum))
                } else {
                    val intent = IntentHelper.startFragment(context, bundleOf("KEY_NUM" to data.roomNum), FragMeetingRoomDetail::class.java.name, data.roomName)
                    startActivity(intent)
                }
            }
        }

    }
}
