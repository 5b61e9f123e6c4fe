/*
 * Shows a dialog fragment for booking a meeting room: the user types a name and topic, picks a
 * circle in a child dialog, and builds a list of time rows, each holding meeting start and end
 * plus sign-in and sign-out times. The rows live in dataList. The inner adapter reads it directly,
 * and each holder edits its own TimeInfo in place through time-picker dialogs. Pressing create
 * runs checkParams, then saveOrder packs the fields and rows into a map for RepostoryMeetingRoom
 * and reacts to the observed result. The title is read from mModel once, in onViewCreated, so a
 * room assigned later does not change it.
 */
package com.obnevio.erp.ui.circle.meeting.booking

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.ui.circle.dia.BaseAddNewFrag
import com.obnevio.erp.ui.dialog.DialogTime
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

//预约会议室
class DialogOrderMeetingRoom : BaseAddNewFrag() {

    /**
     * Room being booked: roomName fills the title, roomNum goes into the request, and its
     * subscribe list of existing bookings is checked on every meeting start or end pick.
     */
    var mModel :RoomDetail = RoomDetail()
    /**
     * Code of the chosen circle; it stays empty until the circle dialog reports a selection, and
     * checkParams refuses to save while it is empty.
     */
    var params_circle : String = ""

    /**
     * Backing list for the time rows; pickers mutate each TimeInfo in place, so only inserts and
     * removals need adapter notifications.
     */
    val dataList =  mutableListOf<TimeInfo>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_order_meeting_room, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = String.format("预约会议室: %s",mModel.roomName)
        // Appends a blank TimeInfo whose zeros mean unset, and notifies only the new last index so
        // rows already filled are not rebound.
        requireView().findViewById<AppCompatButton>(R.id.btn_add_new_item).setOnClickListener {
            dataList.add(TimeInfo())
            requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter?.notifyItemInserted(dataList.lastIndex)
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_select_circle).setOnClickListener {
            val circle = DialogSelectCircle()
            circle.setSuccessListener (object :OnRequestSuccessListener{
                override fun success() {
                    // Only the first selected circle is used; an empty selection keeps the
                    // previous code and button text.
                    if (circle.selected.isEmpty()){return}
                    val model = circle.selected[0]
                    this@DialogOrderMeetingRoom.params_circle = model.code
                    requireView().findViewById<AppCompatButton>(R.id.btn_select_circle).text = model.proName
                }

            })
            // Shown through childFragmentManager so the selection dialog belongs to this fragment.
            circle.show(childFragmentManager,null)
        }

        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = MyAdapter()
        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener {
           saveOrder()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismissCustom()
        }

    }

    //预约
    private fun saveOrder(){
        // checkParams shows its own toast on failure, so nothing more is needed here than to stop.
        if (!checkParams()){return}
        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        val description =requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim()
        val params = HashMap<String,Any>()
        params["RoomNum"] = mModel.roomNum
        params["MeetingName"] = name
        params["MeetingTopic"] = description
        params["CircleId"] = params_circle

        // One JSON object per row, in row order, so row 1 becomes index 0; all four values are the
        // seconds stored by the pickers.
        val jsonArray = JSONArray()
        dataList.forEach {
            val createTable = mutableMapOf(
                "StartSignTs" to it.StartSignTs,
                "StartTs" to it.StartTs,
                "EndTs" to it.EndTs,
                "EndSignTs" to it.EndSignTs
            )

            val jsonObject = JSONObject(createTable)
            jsonArray.put(jsonObject)
        }
        params["TimeInfo"] = jsonArray

        // The callback is tied to this fragment's lifecycle. A null result falls into the error
        // branch and shows the requestError string, because there is no message to show.
        RepostoryMeetingRoom.saveMeetingRoomOrder(params).observe(this){ result ->
            if (result != null && result.isSuccess){
                context?.let {
                    Toast.makeText(it,"保存成功",Toast.LENGTH_SHORT).show()
                }

                // The dismissal waits 3000 ms so the success toast can be seen before the dialog
                // closes.
                Handler().postDelayed({
                    dismissCustom()
                },3000)
            }else{
                context?.let {
                    Toast.makeText(it, result?.message ?: getString(R.string.requestError),Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, with one toast each: name and
     * topic, then circle, then at least one row, then every row complete.
     */
    override fun checkParams(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        val description =requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim()
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(description))
        {
            context?.let {
                Toast.makeText(it,"* 为必填项",Toast.LENGTH_SHORT).show()
            }
            return  false
        }

        if (TextUtils.isEmpty(params_circle)) {
            context?.let {
                Toast.makeText(it,"必须选择一个参会圈子",Toast.LENGTH_SHORT).show()
            }
            return  false
        }

        if (dataList.isEmpty()){
            context?.let {
                Toast.makeText(it,"必须添加一个条目",Toast.LENGTH_SHORT).show()
            }
            // Besides warning, an empty list gets a blank row to fill in, but false is still
            // returned, so the user must fill it in and press create again.
            dataList.add(TimeInfo())
            requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter!!.notifyItemInserted(dataList.lastIndex)
            return false
        }

        // A zero in any of the four fields means that picker never accepted a value. The toast is
        // 1-based: if the first incomplete row is at index 2, it reports 3.
        for (index in dataList){
            if (index.StartTs ==0L || index.EndTs == 0L ||index.StartSignTs == 0L ||index.EndSignTs == 0L){
                val pos = dataList.indexOf(index) +1
                context?.let {
                    Toast.makeText(it,String.format("条目 %d 没有填写完整",pos),Toast.LENGTH_SHORT).show()
                }
                return false
            }
        }

        return true
    }

    /**
     * Gives the base class the same create button that onViewCreated wires to saveOrder.
     */
    override fun getOkBtn(): Button {
        return requireView().findViewById<AppCompatButton>(R.id.btn_create)
    }

    /**
     * Gives the base class the same cancel button that onViewCreated wires to dismissCustom.
     */
    override fun getCancelBtn(): Button {
        return requireView().findViewById<AppCompatButton>(R.id.btn_cancel)
    }

    /**
     * Holds no copy of the data; the item count follows dataList.size, so every list change must
     * be matched by a notify call.
     */
    inner class MyAdapter : RecyclerView.Adapter<MyHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            return MyHolder(LayoutInflater.from(context).inflate(R.layout.item_order_meeting_room_time_info,parent,false))
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            holder.bindData()
        }
    }

    inner class MyHolder(tempView: View) : RecyclerView.ViewHolder(tempView) {

        fun bindData(){
            // The listeners below capture this model object rather than a position, so a later
            // pick edits this row's TimeInfo.
            val model = dataList[adapterPosition]

            // The label is the 1-based position, so the row at index 0 reads as entry 1.
            itemView.findViewById<AppCompatTextView>(R.id.tv_order_meetingroom_timeinfo_item).text = String.format("条目 %d",adapterPosition+1)
            // The buttons show this row's times (empty, so the hint shows, while unset), not those
            // left by the row a recycled holder showed before.
            itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_start_t).text = if (model.StartTs == 0L) "" else sdf.format(Date(model.StartTs * 1000))
            itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_end_t).text = if (model.EndTs == 0L) "" else sdf.format(Date(model.EndTs * 1000))
            itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_startsign_t).text = if (model.StartSignTs == 0L) "" else sdf.format(Date(model.StartSignTs * 1000))
            itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_endsign_t).text = if (model.EndSignTs == 0L) "" else sdf.format(Date(model.EndSignTs * 1000))

            itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_start_t).setOnClickListener {
                val dialogTime = DialogTime()
                dialogTime.setListener(object : DialogTime.OkListener{
                    override fun ok() {
                        // The picker's timestamp is divided by 1000 and stored as seconds, for
                        // example 90000 becomes 90; bindData multiplies by 1000 again when it
                        // formats the value.
                        val nowTime = dialogTime.timestamp /1000

                        //是否有会议
                        if (mModel.subscribe.isNotEmpty()){
                            // Example with a booking from 100 to 200: an end of 150 and a start
                            // pick of 50 is refused, because 150 > 100 and 50 < 200. A start pick
                            // of 200 with no end set passes.
                            for (index in mModel.subscribe){
                                // Strict comparisons: a pick exactly equal to a booked startTs or
                                // endTs passes, so a new slot may start right where an existing
                                // one ends. With an end already set, the slot up to it is
                                // checked too, so a slot around a booking is refused.
                                if (nowTime>index.startTs && nowTime<   index.endTs || model.EndTs > index.startTs && nowTime < index.endTs){
                                    context?.let {
                                        Toast.makeText(it,"该时段有会议在进行",Toast.LENGTH_SHORT).show()
                                    }
                                    return
                                }
                            }
                        }

                        // The start must be strictly earlier than a set end; a pick equal to the
                        // end is refused.
                        if (model.EndTs != 0L && nowTime >= model.EndTs){
                            context?.let {
                                Toast.makeText(it,"开始时间不能大于结束时间",Toast.LENGTH_SHORT).show()
                            }
                            return
                        }

                        // The model changes only after every check passes. The dialog closes only
                        // on success, so after a refusal the user can pick again in the same
                        // dialog.
                        model.StartTs = nowTime

                        itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_start_t).text = dialogTime.time
                        dialogTime.dismiss()
                    }

                })
                dialogTime.show(childFragmentManager,"show")


            }

            itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_end_t).setOnClickListener {
                val dialogTime = DialogTime()
                dialogTime.setListener(object : DialogTime.OkListener{
                    override fun ok() {
                        val nowTime = dialogTime.timestamp /1000

                        //是否有会议
                        if (mModel.subscribe.isNotEmpty()){
                            // Example with a booking from 100 to 200 and a start of 50: an end
                            // pick of 250 is refused, because 50 < 200 and 250 > 100. An end pick
                            // of 100 passes, because 100 > 100 is false.
                            for (index in mModel.subscribe){
                                // With a start already set, the slot from it is checked too.
                                if (nowTime>index.startTs && nowTime<   index.endTs || model.StartTs != 0L && model.StartTs < index.endTs && nowTime > index.startTs){
                                    context?.let {
                                        Toast.makeText(it,"该时段有会议在进行",Toast.LENGTH_SHORT).show()
                                    }
                                    return
                                }
                            }
                        }

                        // Mirrors the start-time rule: a set start equal to or later than the
                        // picked end is refused.
                        if (model.StartTs != 0L && model.StartTs >= nowTime){
                            context?.let {
                                Toast.makeText(it,"开始时间不能大于结束时间",Toast.LENGTH_SHORT).show()
                            }
                            return
                        }

                        model.EndTs = nowTime
                        itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_end_t).text = dialogTime.time

                        dialogTime.dismiss()
                    }

                })

                dialogTime.show(childFragmentManager,"show")
            }

            // Sign-in and sign-out are checked only against each other, never against the existing
            // bookings or this row's meeting start and end.
            itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_startsign_t).setOnClickListener {
                val dialogTime = DialogTime()
                dialogTime.setListener(object : DialogTime.OkListener{
                    override fun ok() {
                        val nowTime = dialogTime.timestamp /1000
                        // On refusal only the toast is shown and the dialog stays open for another
                        // pick.
                        if (model.EndSignTs != 0L && nowTime >= model.EndSignTs){
                            context?.let {
                                Toast.makeText(it,"签到时间不能大于签退时间",Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            model.StartSignTs = nowTime
                            itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_startsign_t).text = dialogTime.time
                            dialogTime.dismiss()
                        }
                    }

                })

                dialogTime.show(childFragmentManager,"show")
            }

            itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_endsign_t).setOnClickListener {
                val dialogTime = DialogTime()
                dialogTime.setListener(object : DialogTime.OkListener{
                    override fun ok() {
                        val nowTime = dialogTime.timestamp /1000
                        // The same ordering from the other side: the sign-out must be strictly
                        // later than a set sign-in.
                        if (model.StartSignTs != 0L && model.StartSignTs >= nowTime){
                            context?.let {
                                Toast.makeText(it,"签到时间不能大于签退时间",Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            model.EndSignTs =  nowTime
                            itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_endsign_t).text = dialogTime.time
                            dialogTime.dismiss()
                        }
                    }

                })

                dialogTime.show(childFragmentManager,"show")
            }

            // Takes this row's TimeInfo out of dataList, so it is no longer checked or sent.
            itemView.findViewById<AppCompatButton>(R.id.btn_order_meetingroom_timeinfo_remove).setOnClickListener {
                dataList.removeAt(adapterPosition)
                requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter?.notifyItemRemoved(adapterPosition)
            }
        }
    }


    /**
     * Four times in seconds for one row, as written by the pickers; zero means the picker has not
     * set that field.
     */
    data class TimeInfo(
        var StartSignTs :Long =0L,
        var StartTs :Long =0L,
        var EndTs :Long =0L,
        var EndSignTs :Long =0L)
}
