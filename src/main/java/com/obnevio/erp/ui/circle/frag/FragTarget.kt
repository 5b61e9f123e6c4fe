/*
 * Builds the editable target panel of a circle workspace screen inside a meeting fragment, and
 * handles its child list, back navigation and incoming meeting messages. initAdditionalViews fills
 * a container with one inflated layout whose fields show values from WorkSpaceModel. Tapping a
 * field opens an input, time or spinner picker, sends the change with
 * CircleHttpUtil.patchCircleDetail on a background thread, and back on the UI thread either stores
 * the value in the model and view or shows the server message. The child list adapter and the
 * meeting-message handler both call loadDetail to refresh after changes.
 */
package com.obnevio.erp.ui.circle.frag

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.zendetix.room.model.Message
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.text.BaseTextWatcher
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterCommonItemChild
import com.obnevio.erp.ui.circle.meeting.MeetingFragment
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FragTarget : MeetingFragment() {
    override fun initAdditionalViews(model: WorkSpaceModel) {
        // The container is cleared first so that calling this again for a reloaded model replaces
        // the panel instead of stacking a second copy.
        view!!.findViewById<LinearLayoutCompat>(R.id.ll_container).removeAllViews()
        // Inflated with attachToRoot false so the container supplies layout params; the view is
        // only attached at the end, after every field is wired.
        val childView = LayoutInflater.from(context).inflate(R.layout.layout_circle_target,
            view!!.findViewById<LinearLayoutCompat>(R.id.ll_container),
            false)

        //1 量化目标
        val tvNum = childView.findViewById<TextView>(R.id.tv_target_num)
        tvNum.text = model.feelings
        tvNum.setOnClickListener {
            // The decimal input type and BaseTextWatcher apply to the numeric fields; the lambda
            // receives the confirmed text as it.
            AlertDialogUtils.showInputDialog(context!!,
                "量化目标",
                "量化目标",
                model.feelings,
                InputType.TYPE_NUMBER_FLAG_DECIMAL,
                BaseTextWatcher()) {
                // The network call runs off the main thread, and uiThread runs its block on the
                // main thread, where touching the TextView is allowed.
                doAsync {
                    // Arguments are the record id, the current value, the new value, and the field
                    // name in two spellings. The model keeps the old value until the server
                    // answers, so the current value sent is the last one that was accepted.
                    val res = CircleHttpUtil.patchCircleDetail(model.id,
                        model.feelings,
                        it,
                        "feelings",
                        "Feelings")
                    uiThread { _ ->
                        if (res.code == 0) {
                            // The model and the label change only on code 0; any other code leaves
                            // both as they were and shows res.msg. The four text fields below
                            // follow this same pattern with their own field names.
                            model.feelings = it
                            tvNum.text = model.feelings
                        } else {
                            // context is null once the fragment is detached, so the toast is
                            // skipped rather than crashing after a late reply.
                            context?.apply {
                                Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }

        //2 目标说明
        val tvTargetDetail = childView.findViewById<TextView>(R.id.tv_target_detail)
        tvTargetDetail.text = model.targetStatus

        tvTargetDetail.setOnClickListener {
            AlertDialogUtils.showInputDialog(context!!,
                "目标说明",
                "目标说明",
                model.targetStatus,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                null) {
                doAsync {
                    val res = CircleHttpUtil.patchCircleDetail(model.id,
                        model.targetStatus,
                        it, "targetStatus",
                        "TargetStatus")
                    uiThread { _ ->
                        if (res.code == 0) {
                            model.targetStatus = it
                            tvTargetDetail.text = model.targetStatus
                        } else {
                            context?.apply {
                                Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }

        //3 行动计划
        val plan = childView.findViewById<TextView>(R.id.tv_plan)
        plan.text = model.strategy
        plan.setOnClickListener {
            AlertDialogUtils.showInputDialog(context!!,
                "行动计划",
                "行动计划",
                model.strategy,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                null) {
                doAsync {
                    val res = CircleHttpUtil.patchCircleDetail(model.id,
                        model.strategy,
                        it,
                        "strategy",
                        "Strategy")
                    uiThread { _ ->
                        if (res.code == 0) {
                            model.strategy = it
                            plan.text = model.strategy
                        } else {
                            context?.apply {
                                Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }

        //4 状态结束时间
        val tvTime = childView.findViewById<TextView>(R.id.tv_time)
        tvTime.text = model.startTime
        tvTime.setOnClickListener {
            // A fresh DialogTime is made on each tap; its listener reads the picked time only
            // after ok, and the dialog is dismissed before the request starts.
            val dialog = DialogTime()
            dialog.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    dialog.dismiss()
                    val time = dialog.getTime()
                    doAsync {
                        // orEmpty is used because startTime can be null, unlike the other fields
                        // sent as the old value.
                        val res = CircleHttpUtil.patchCircleDetail(model.id,
                            model.startTime.orEmpty(),
                            time,
                            "startTime",
                            "StartTime")
                        uiThread {
                            if (res.code == 0) {
                                model.startTime = time
                                tvTime.text = model.startTime
                            } else {
                                context?.apply {
                                    Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            })
            // The dialog gets the current time in milliseconds under the key time, ahead of show,
            // so it can read it from its arguments.
            val bundle = Bundle()
            bundle.putLong("time", System.currentTimeMillis())
            dialog.arguments = bundle
            dialog.show(childFragmentManager, "show")
        }

        //5 量化实际完成
        val tvCompletionNum = childView.findViewById<TextView>(R.id.tv_completion_num)
        tvCompletionNum.text = model.situation
        tvCompletionNum.setOnClickListener {
            // The stored startTime string and the current time, formatted by
            // DialogTime.getTimeString, are compared as strings, not as dates. The input opens
            // only when startTime sorts after the current time; otherwise the tap does nothing.
            val res = model.startTime.orEmpty() > DialogTime.getTimeString(System.currentTimeMillis())
            if (res) {
                AlertDialogUtils.showInputDialog(context!!,
                    "量化实际完成",
                    "量化实际完成",
                    model.situation,
                    InputType.TYPE_NUMBER_FLAG_DECIMAL,
                    BaseTextWatcher()) {
                    doAsync {
                        val res = CircleHttpUtil.patchCircleDetail(model.id,
                            model.situation,
                            it,
                            "situation",
                            "Situation")
                        uiThread { _ ->
                            if (res.code == 0) {
                                model.situation = it
                                tvCompletionNum.text = model.situation
                            } else {
                                context?.apply {
                                    Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
            }
        }

        //6 目标说明
        val tvCompletionDetail = childView.findViewById<TextView>(R.id.tv_completion_detail)
        tvCompletionDetail.text = model.completionStatus
        tvCompletionDetail.setOnClickListener {
            AlertDialogUtils.showInputDialog(context!!,
                "目标说明",
                "目标说明",
                model.completionStatus,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                null) {
                doAsync {
                    val res = CircleHttpUtil.patchCircleDetail(model.id,
                        model.completionStatus,
                        it,
                        "completionStatus",
                        "CompletionStatus")
                    uiThread { _ ->
                        if (res.code == 0) {
                            model.completionStatus = it
                            tvCompletionDetail.text = model.completionStatus
                        } else {
                            context?.apply {
                                Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }

        //7 完成率
        val rate = childView.findViewById<TextView>(R.id.tv_complete_rate)
        // The rate is worked out once when the panel is built. Editing either number later does
        // not refresh it until this method runs again.
        try {
            // The result equals situation divided by feelings, times 100. For example, situation
            // 45 and feelings 60 give 450000 / 6000 = 75.00.
            rate.text = String.format("%.2f",
                ((model.situation.toFloat() * 10000) / (model.feelings.toFloat() * 100)))
        } catch (e: Exception) {
            // Reached when toFloat throws, for example when either field is blank or not numeric.
            rate.text = String.format("Error...")
        }

        //8 周期
        val item = arrayOf("每周", "每月", "每季", "每年")
        // The positions 0 to 3 map to the stored rate values 1 to 4 in the order of the item
        // array.
        val spinner = childView.findViewById<AppCompatSpinner>(R.id.spinner_period)
        spinner.adapter = ArrayAdapter<String>(context!!,
            android.R.layout.simple_list_item_1,
            item)
        val count = model.rate
        // A stored rate from 1 to 4 selects index rate minus 1, so rate 3 selects index 2. Any
        // other value, such as 0 or 7, falls back to index 0.
        spinner.setSelection(if (count < 1 || count > 4) 0 else model.rate - 1, true)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?,
                                        view: View?,
                                        position: Int,
                                        id: Long) {
                // The old value sent is model.rate before the change, and the new value is
                // position plus 1.
                doAsync {
                    val res = CircleHttpUtil.patchCircleDetail(model.id,
                        model.rate.toString(),
                        (position + 1).toString(),
                        "rate",
                        "Rate")
                    uiThread {
                        if (res.code == 0) {
                            // Only the model is updated here; the spinner already shows the chosen
                            // item, and it is not reset when the request fails.
                            model.rate = position + 1
                        } else {
                            context?.apply {
                                Toast.makeText(this, res.msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // For dType 3 the period cannot be changed; the other fields stay clickable.
        if (model.dType == 3) {
            spinner.isEnabled = false
        }

        // The finished panel is attached last, after all listeners and values are set.
        view!!.findViewById<LinearLayoutCompat>(R.id.ll_container).addView(childView)
    }

    /**
     * Does nothing while the fragment has no view or the layout has no rcv_child_list.
     */
    override fun setChildAdapter(model: WorkSpaceModel) {
        val rcv = view?.findViewById<RecyclerView>(R.id.rcv_child_list)
        rcv?.also {
            // The first callback adds a new child item for selfInfo through CircleUtil and reloads
            // the detail only when that request reports success. The second callback reloads right
            // away.
            val adapter = AdapterCommonItemChild(this, model, {
                CircleUtil.addNewCommonChildItem(selfInfo, object : OnRequestSuccessListener {
                    override fun success() {
                        loadDetail()
                    }
                }, childFragmentManager)
            }) {
                loadDetail()
            }
            rcv.adapter = adapter
        }
    }

    /**
     * Runs a blocking request and returns its SvrRes directly, so callers must invoke it off the
     * main thread.
     */
    override fun loadChildList(): SvrRes? {
        val request = HashMap<String, String>()
        request["typeSub"] = "0003"
        request["selectType"] = "1"
        // The user code comes from selfInfo under KEY_CODE; the other two parameters are fixed for
        // this fragment.
        request["code"] = selfInfo.getString("KEY_CODE")
        val params = RequestUtil.createRequestParams2("SearchOA_CirclePlusWorkByUserId",
            JSONObject(request))
        return DataProvider.requestData("CirclePlusService.ashx", params)
    }

    /**
     * Message 99 is sent to the meeting before the default back handling, and its result is
     * returned unchanged.
     */
    override fun onBackPressed(): Boolean {
        CircleUtil.sendMeetingMessage(99)
        return super.onBackPressed()
    }

    /**
     * nav_type picks the action and data_id names the record to load; optString gives a value even
     * when a key is missing, so such a message falls into the else branch.
     */
    override fun handleMeetingMessage(message: Message) {
        val action = message.attrs.optString("nav_type")
        val dataId = message.attrs.optString("data_id")
        when (action) {
            "21" -> {
                // Reloads this screen for the record named in the message without leaving it.
                loadDetail(dataId)
            }
            "99" -> {
                CircleUtil.goBack(activity!!)
            }
            else -> {
                // Any other action leaves this screen and keeps the message in
                // MeetingFragment.lastMessage, where it stays available after this fragment is
                // gone.
                CircleUtil.goBack(activity!!)
                MeetingFragment.lastMessage = message
            }
        }
    }
}
