/*
 * Runs a question round for one meeting room, in one of two modes chosen by its arguments: the
 * teacher starts a question and sees who answered, and the student sends an answer. onCreate reads
 * the mode and the room JSON. onStart registers with EventBus, builds the MQTT helper once, and
 * loads the user's group in the background. A student click publishes the user code and group name
 * to the room's answer topic. On the teacher side, the first MqttMessage received on EventBus
 * fills datalist, and the teacher's button clears it for the next round.
 */
package com.obnevio.erp.ui.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.common.SeparatorItemDecoration
import com.obnevio.erp.ui.common.SimpleRecyclerViewAdapter
import com.obnevio.erp.utils.MqttHelper
import com.yx.common.vo.UserInfo
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class AnswerOrStart : Fragment(), View.OnClickListener {

    /**
     * EXTRA_ANSWER_TYPE is the argument key that ChooseAnswerType writes the chosen mode under,
     * and the TYPE values pick the branch taken in onViewCreated and onClick.
     */
    companion object {
        val TYPE_TEACHER_START = 0
        var TYPE_STUDENT_ANSWER = 1
            private set

        var EXTRA_ANSWER_TYPE = "com.yx.EXTRA_ANSWER_TYPE"
            private set
    }

    var type = TYPE_TEACHER_START
    var roomInfo: MeetingRoomList.RoomInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required, and a missing bundle throws here. A missing room string falls
        // back to "{}", which gives a RoomInfo with default field values rather than null.
        type = arguments!!.getInt(EXTRA_ANSWER_TYPE, TYPE_TEACHER_START)
        roomInfo = JSON.parseObject(
            arguments!!.getString("com.yx.EXTRA_ROOM_INFO", "{}"),
            MeetingRoomList.RoomInfo::class.java
        )
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // The helper is built only while it is null, so a stop/start cycle reuses it, and it is
        // released in onDestroy. Only the teacher subscribes, to the same topic the student branch
        // of onClick publishes to.
        if (helper == null) {
            helper = MqttHelper(
                context,
                "erp.example",
                1883,
                roomInfo!!.id.toString(),
                System.currentTimeMillis().toString()
            )
            if (type == TYPE_TEACHER_START) {
                helper!!.subscribeTopic("YX/SCORE/ANSWER/${roomInfo!!.id}")
            }
        }
        // The group lookup repeats on every onStart, and student clicks are ignored until it has
        // set groupInfo.
        getGroupInfo_2()
    }

    override fun onStop() {
        // While the fragment is stopped, EventBus delivers no MqttMessage events to
        // onMessageArrived.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreateView(

        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.answer_or_start, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view<Button>(R.id.btn_action).setOnClickListener(this)

        view<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        view<RecyclerView>(R.id.list).adapter =
            SimpleRecyclerViewAdapter(datalist)
        view<RecyclerView>(R.id.list).addItemDecoration(SeparatorItemDecoration())
        // Both modes share one layout: the teacher sees the answer list and the start label, and
        // the student gets a hidden list and the answer label.
        when (type) {
            TYPE_TEACHER_START -> {
                view<RecyclerView>(R.id.list).visibility = View.VISIBLE
                view<Button>(R.id.btn_action).setText(R.string.start_question)
            }
            TYPE_STUDENT_ANSWER -> {
                view<RecyclerView>(R.id.list).visibility = View.GONE
                view<Button>(R.id.btn_action).setText(R.string.answer_quest)
            }
        }
    }

    override fun onDestroy() {
        // The disconnect happens here rather than in onStop, so the connection outlives stop/start
        // cycles.
        helper?.disConnect()
        helper = null
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v) {
            view<Button>(R.id.btn_action) -> {
                when (type) {
                    TYPE_TEACHER_START -> {
                        // Clearing starts a new round, because onMessageArrived accepts a message
                        // only while datalist is empty.
                        datalist.clear()
                        view<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
                    }
                    TYPE_STUDENT_ANSWER -> {
                        // groupInfo is still null when the lookup has not finished, has failed, or
                        // found no group, and the click then does nothing.
                        if (groupInfo == null) return
                        // The payload keys match DataInfo's fields, so the teacher side parses
                        // them back by name; for example, {"userId":"u1","groupName":"A"} becomes
                        // a DataInfo whose toString is "A".
                        helper!!.publishData(
                            "YX/SCORE/ANSWER/${roomInfo!!.id}",
                            JSONObject(
                                mapOf(
                                    "userId" to UserInfo.current(context).userCode,
                                    "groupName" to groupInfo!!.optString("Name")
                                )
                            ).toString()
                        )
                    }
                }
            }
        }
    }


    /**
     * The background block of getGroupInfo_2 writes this, and the main thread reads it in onClick
     * and uiThread.
     */
    var groupInfo: JSONObject? = null
    //获取所属组，只取第一条。
    fun getGroupInfo_2() {
        doAsync {
            // code and msg carry the outcome to the UI step: 0 means success, a server code is
            // copied as is, and any exception becomes -1.
            var code = 0
            var msg = ""
            try {
                val m = emptyMap<String, Any?>()
                val p = mapOf(
                    "OpType" to "SearchOA_IntegralGroupClassCmboxByUserId",
                    "Data" to m
                )
                val rsp = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(p)))
                // A failure is shown as "msg[code]"; an exception with message "timeout", for
                // instance, shows "timeout[-1]".
                if (rsp.code != 0) {
                    code = rsp.code
                    msg = rsp.msg
                } else {
                    val data = JSONObject(rsp.data)
                    val array = data.optJSONArray("Rows")
                    if (array != null && array.length() > 0) {
                        groupInfo = array.optJSONObject(0)
                    }
                }
            } catch (e: Exception) {
                code = -1
                msg = e.message ?: e.toString()
            }

            uiThread {
                // The fragment's view can be gone by the time the response arrives, and then
                // nothing is shown.
                if (view == null) return@uiThread
                if (code == 0) {
                    // A successful reply with no rows leaves a snackbar that stays until
                    // dismissed, saying the employee is in no group.
                    if (groupInfo == null) {
                        Snackbar.make(view!!,
                            "员工不属于任何组！",
                            Snackbar.LENGTH_INDEFINITE)
                            .show()
                    }
                } else {
                    Snackbar.make(view!!, "$msg[$code]", Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    var helper: MqttHelper? = null

    /**
     * fastjson fills the fields by name from the published payload, and both default to empty
     * strings; toString returns only the group name, or empty when it is null.
     */
    private data class DataInfo(
        var userId: String? = "",
        var groupName: String? = ""
    ) {
        override fun toString(): String {
            return groupName ?: ""
        }
    }

    private val datalist = ArrayList<DataInfo>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageArrived(msg: MqttMessage) {
        // The first answer wins, and later messages are dropped until the teacher clears the list;
        // MAIN thread mode keeps datalist and the adapter on the UI thread.
        if (datalist.size > 0) return
        val data = JSON.parseObject<DataInfo>(msg.payload, DataInfo::class.java)
        datalist.add(data)
        view<RecyclerView>(R.id.list).adapter?.notifyItemInserted(datalist.size - 1)
    }
}
