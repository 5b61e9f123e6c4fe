/*
 * Shows a meeting tab that loads target rows for one circle, date and role keyword, and shares
 * that query with other meeting members over MQTT. onCreate derives the starting date from the
 * shared meeting model, and onStart fills the circle fields from it. Each change from the circle
 * dialog, date picker, keyword dialog or an accepted incoming message updates the params fields,
 * redraws the labels through initTextView and calls loadTarget. loadTarget fetches on a background
 * thread, flattens every row's Sub array into mModel.tempList for the adapter, then broadcasts the
 * query under a type picked by typeTime.
 */
package com.obnevio.erp.ui.circle.meeting

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.zendetix.room.model.Session
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.ui.circle.adapter.AdapterTarget
import com.obnevio.erp.utils.AlertDialogUtils
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TabTargetReview : Fragment(), MqttMessageListener {
    /**
     * Mode switch read in onCreate, so it must be set before then: 0 uses the meeting's begin day
     * and message type 16, 1 uses the day seven days earlier and type 3, any other value uses
     * today and broadcasts nothing.
     */
    var typeTime = 0
        set(value) {
            field = value
        }
    var params_circle = ""
    var params_circle_r_code = ""
    var showvalue_circle = ""
    var params_time = ""
    var params_role_key = ""

    private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
    fun setTime(str: String) {
        params_time = str
    }

    var mModel = WorkSpaceModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val date = when (typeTime) {
            // beginTimeStamp is in seconds, so it is scaled by 1000 to milliseconds; a null
            // mMeetingModel makes !! throw.
            0 -> Date(MeetingFragment.mMeetingModel!!.beginTimeStamp * 1000)
            // 7 * 24 * 3600 = 604800 seconds, one week, is subtracted before converting to
            // milliseconds.
            1 -> Date((MeetingFragment.mMeetingModel!!.beginTimeStamp - 7 * 24 * 3600) * 1000)
            else -> Date(System.currentTimeMillis())
        }
        val str = sdf.format(date)
        setTime(str)
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so messages are only handled while the fragment
        // is started.
        MqttChatManager.getInstance().addChatMessageListener(this)

        // joinToString uses ", " as separator, so codes A and B become "A, B" and a null code
        // leaves an empty entry; only the first sub's rcode is kept. Running on every start, this
        // overwrites a circle picked earlier.
        params_circle = MeetingFragment.mMeetingModel!!.circleSub?.joinToString(transform = { c -> c.code ?: "" }) ?: ""
        showvalue_circle = MeetingFragment.mMeetingModel!!.circleSub?.joinToString(transform = { c -> c.proName ?: "" }) ?: ""
        params_circle_r_code = MeetingFragment.mMeetingModel!!.circleSub?.firstOrNull()?.rcode ?: ""

        initTextView()
        loadTarget()

    }

    override fun onStop() {
        MqttChatManager.getInstance().removeChatMessageListener(this)
        super.onStop()
    }

    override fun newMessage(message: Message?) {
        if (message != null &&
                message.type == 500 &&
                !MeetingFragment.isController &&
                message.from != UserInfo.current(context).userCode) {
            when (message.attrs.optString("nav_type")) {
                "3", "16" -> {
                    // Type 16 is taken only by a typeTime 0 tab and type 3 only by a typeTime 1
                    // tab, matching what loadTarget sends; other typeTime values accept both.
                    if (typeTime == 0 && message.attrs.optString("nav_type") != "16" ||
                            typeTime == 1 && message.attrs.optString("nav_type") != "3") {
                        return
                    }
                    // These keys mirror the attrs built in loadTarget; roleCode and roleName are
                    // not read back.
                    val queryParams = message.attrs.optJSONObject("query_params")
                    params_circle = queryParams.optString("circleCode", "")
                    showvalue_circle = queryParams.optString("circleName", "")
                    setTime(queryParams.optString("date", ""))
                    params_role_key = queryParams.optString("roleKey", "")
                    params_circle_r_code = queryParams.optString("rCode", "")
                    initTextView()
                    // Reloading here also rebroadcasts the received query from this member.
                    loadTarget()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_circle_meeting_target_review, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).setOnClickListener {
            val d = DialogSelectCircle()
            d.selectType = DialogSelectCircle.SELECT_TYPE_ALL
            d.successListener = object : OnRequestSuccessListener {
                override fun success() {
                    // An empty selection leaves the query untouched; otherwise only the first
                    // selected circle is used, unlike onStart, which joins all subs.
                    if (d.selected.isEmpty()) {
                        return
                    }

                    val m = d.selected[0]
                    params_circle = m.code
                    showvalue_circle = m.proName
                    params_circle_r_code = m.rCode
                    initTextView()
                    loadTarget()
                }
            }
            d.show(childFragmentManager, null)
        }

        // Only the date label is set here; circle and keyword labels come from initTextView in
        // onStart, which runs after this method.
        requireView().findViewById<AppCompatTextView>(R.id.tv_time).text = params_time
        requireView().findViewById<AppCompatTextView>(R.id.tv_time).setOnClickListener {
            val calendar = Calendar.getInstance()
            // The picker opens on today, not on the current params_time.
            DatePickerDialog(
                    context,
                    object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                            // The picker month is zero-based, hence + 1; month index 2 and day 5
                            // give "<year>-3-5", without the zero padding sdf produces.
                            val str = String.format("%d-%d-%d", year, month + 1, dayOfMonth)
                            setTime(str)
                            requireView().findViewById<AppCompatTextView>(R.id.tv_time).text = str
                            loadTarget()
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show()
        }

        requireView().findViewById<AppCompatButton>(R.id.tv_circle_target_tabs_rank).setOnClickListener {
            CircleUtil.startFragment(SheetInMeeting::class.java.name,
                    bundleOf("KEY_CODE" to params_circle,
                            "KEY_TITLE" to showvalue_circle))

            // Message 22 is sent after opening the sheet with the current circle code and name.
            CircleUtil.sendMeetingMessage(22)
        }

        requireView().findViewById<AppCompatTextView>(R.id.et_role).setOnClickListener {
            // The dialog is prefilled with the current keyword; the callback stores the entry,
            // redraws the labels and reloads.
            AlertDialogUtils.showInputDialog(context!!, "搜索条件", "关键字", params_role_key, 1, null) {
                params_role_key = it
                initTextView()
                loadTarget()
            }
        }

        // The adapter holds the same mModel, so refilling tempList and calling
        // notifyDataSetChanged redraws the list; the lambda lets the adapter ask for a reload.
        requireView().findViewById<RecyclerView>(R.id.rcv_list).adapter = AdapterTarget(this, mModel) { loadTarget() }
    }

    fun loadTarget() {
        val params = bundleOf("KEY_CODE" to params_circle,
                "KEY_STRING_0" to params_time,
                "KEY_STRING_1" to params_role_key)
        doAsync {
            val res = CircleHttpUtil.loadTarget(params)
            uiThread {
                if (res.code == 0) {
                    val rows = JSON.parseObject(res.data).getJSONArray("Rows")
                    // Cleared only on success, so a failed request keeps the previous rows. Two
                    // rows whose Sub arrays hold 3 and 2 items give 5 entries; a null Sub adds
                    // nothing.
                    mModel.tempList.clear()
                    (0 until rows.size).forEach { j ->
                        val subArray = JSON.parseArray(rows.getJSONObject(j).getString("Sub"), WorkSpaceModel::class.java)
                        if (subArray != null) {
                            mModel.tempList.addAll(subArray)
                        }
                    }

                    for (workSpaceModel in mModel.tempList) {
                        // Every item is stamped with the queried date.
                        workSpaceModel.str0 = params_time
                    }

                    // view is null-checked because the reply may arrive after the view is
                    // destroyed.
                    view?.findViewById<RecyclerView>(R.id.rcv_list)?.adapter?.notifyDataSetChanged()

                    val attrs = JSONObject()
                    attrs["circleCode"] = params_circle
                    attrs["circleName"] = showvalue_circle
                    attrs["date"] = params_time
                    attrs["roleCode"] = ""
                    attrs["roleName"] = ""
                    attrs["roleKey"] = params_role_key
                    attrs["rCode"] = params_circle_r_code
                    // Types 16 and 3 match the filter in newMessage; other typeTime values send
                    // nothing.
                    when (typeTime) {
                        0 -> CircleUtil.sendRefreshTargetMessage(16, "", attrs)
                        1 -> CircleUtil.sendRefreshTargetMessage(3, "", attrs)
                    }
                } else {
                    // The server message is shown only while the fragment still has a context.
                    context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * requireView throws without a view, so this may only run between onViewCreated and
     * onDestroyView, as in onStart and the listeners.
     */
    fun initTextView() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_circle)?.text = showvalue_circle
        requireView().findViewById<AppCompatTextView>(R.id.tv_time)?.text = params_time
        requireView().findViewById<AppCompatTextView>(R.id.et_role)?.text = params_role_key
    }
}
