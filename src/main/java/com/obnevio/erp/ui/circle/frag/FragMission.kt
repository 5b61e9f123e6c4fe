/*
 * A task workspace page that builds an editable panel of task fields inside ll_container and wires
 * each field to the server. Every edit follows the same path. A dialog or spinner supplies a
 * value, and CircleHttpUtil.updateCircleMission sends that one field off the main thread. The
 * WorkSpaceModel and its view change only when the reply has code 0; otherwise the reply's msg is
 * toasted. The page also supplies the child list adapter and the request that loads the child
 * items.
 */
package com.obnevio.erp.ui.circle.frag

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.text.BaseTextWatcher
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterCommonItemChild
import com.obnevio.erp.ui.circle.base.BaseWorkSpace
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.util.HashMap

/**
 * 任务空间页的内容
 * */
class FragMission : BaseWorkSpace() {

    override fun initAdditionalViews(model: WorkSpaceModel) {
        // Clearing the container first keeps repeated calls from stacking a second panel under the
        // first.
        view!!.findViewById<LinearLayoutCompat>(R.id.ll_container).removeAllViews()
        val childView =
            LayoutInflater.from(context).inflate(R.layout.layout_circle_mission, view!!.findViewById<LinearLayoutCompat>(R.id.ll_container), false)
        val tv_title_0 = childView.findViewById<AppCompatTextView>(R.id.tv_title_0)
        val tv_meeting = childView.findViewById<AppCompatTextView>(R.id.tv_meeting)
        val tv_start_time = childView.findViewById<AppCompatTextView>(R.id.tv_start_time)
        val tv_end_time = childView.findViewById<AppCompatTextView>(R.id.tv_end_time)
        val tv_delay = childView.findViewById<AppCompatTextView>(R.id.tv_delay)
        val tv_feelings = childView.findViewById<AppCompatTextView>(R.id.tv_feelings)
        val tv_title_1 = childView.findViewById<AppCompatTextView>(R.id.tv_title_1)
        val tv_spinner_1 = childView.findViewById<AppCompatSpinner>(R.id.tv_spinner_1)
        val tv_title_2 = childView.findViewById<AppCompatTextView>(R.id.tv_title_2)
        val tv_spinner_2 = childView.findViewById<AppCompatSpinner>(R.id.tv_spinner_2)

        //时长
        tv_delay.text = model.timeCount.toString()
        // Tapping the duration opens a decimal input dialog prefilled with the current hour count.
        tv_delay.setOnClickListener {
            //输入框
            AlertDialogUtils.showInputDialog(
                context!!,
                "时长(小时)",
                "时长(小时)",
                model.timeCount.toString(),
                InputType.TYPE_NUMBER_FLAG_DECIMAL,
                BaseTextWatcher()
            ) { str ->
                if (model.taskType == 1) {
                    // For taskType 1, edits are refused while uSub is null or empty; null is
                    // treated the same as an empty list.
                    val uSub = model.uSub ?: arrayListOf()
                    if (uSub.isEmpty()) {
                        context?.let {
                            val toast = Toast.makeText(it, "没有添加任务执行人", Toast.LENGTH_SHORT)
                            toast.show()
                        }
                        // This leaves only the dialog callback, so the typed value is dropped and
                        // nothing is sent.
                        return@showInputDialog
                    }
                }

                if (TextUtils.isEmpty(str)) {
                    context?.let {
                        val toast = Toast.makeText(it, "时长不可为空", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                } else {
                    try {
                        val parseDouble = str.toDouble()
                        require(parseDouble > 0)
                        // The surrounding try covers only parsing and scheduling, because the
                        // request itself runs on a background thread. uiThread posts the result
                        // back so the views can be touched.
                        doAsync {
                            val res = CircleHttpUtil.updateCircleMission(model.id, "TimeCount", parseDouble)
                            uiThread {
                                if (res.code == 0) {
                                    // The model and the label are updated only after the server
                                    // accepts the new value.
                                    model.timeCount = parseDouble.toString().toDouble()
                                    tv_delay.text = model.timeCount.toString()
                                } else {
                                    context?.let {
                                        val toast = Toast.makeText(it, res.msg, Toast.LENGTH_SHORT)
                                        toast.show()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        context?.let {
                            val toast = Toast.makeText(it, "时长(小时)格式错误,必须是大于 0 的数字", Toast.LENGTH_SHORT)
                            toast.show()
                        }
                    }
                }
            }
        }

        //任务开始时间
        tv_start_time.text = model.taskStartTime
        // Tapping the start time opens a DialogTime; its OK callback does the validation and the
        // upload.
        tv_start_time.setOnClickListener {
            val dlgTime = DialogTime()
            dlgTime.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    if (model.taskType == 1) {
                        val uSub = model.uSub ?: arrayListOf()
                        if (uSub.isEmpty()) {
                            context?.let {
                                val toast = Toast.makeText(it, "没有添加任务执行人", Toast.LENGTH_SHORT)
                                toast.show()
                            }
                            // Returning before dismiss() leaves the time dialog open when there
                            // are no executors.
                            return
                        }
                    }

                    dlgTime.dismiss()
                    // The dialog's time string is parsed with sdf, and the milliseconds are
                    // divided by 1000 to send whole seconds. For example, 90,500 ms becomes 90,
                    // because integer division truncates.
                    val date = sdf.parse(dlgTime.time)
                    val taskStartTime = date.time / 1000
                    doAsync {
                        val res = CircleHttpUtil.updateCircleMission(model.id, "TaskStartTime", taskStartTime)
                        uiThread {
                            if (res.code == 0) {
                                // The model keeps the formatted string from the dialog, not the
                                // seconds value that was sent.
                                model.taskStartTime = dlgTime.time
                                tv_start_time.text = model.taskStartTime
                            } else {
                                context?.let {
                                    val toast = Toast.makeText(it, res.msg, Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                        }
                    }
                }
            })
            // The dialog always starts at the current time, not at the task's stored start time.
            val bundle = Bundle()
            bundle.putLong("time", System.currentTimeMillis())
            dlgTime.arguments = bundle
            dlgTime.show(childFragmentManager, "show")
        }

        //任务结束时间
        tv_end_time.text = model.taskEndTime
        // The end time follows the same flow as the start time, but sends the TaskEndTime field.
        tv_end_time.setOnClickListener {
            val dlgTime = DialogTime()
            dlgTime.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    if (model.taskType == 1) {
                        val uSub = model.uSub ?: arrayListOf()
                        if (uSub.isEmpty()) {
                            context?.let {
                                val toast = Toast.makeText(it, "没有添加任务执行人", Toast.LENGTH_SHORT)
                                toast.show()
                            }
                            return
                        }
                    }

                    // As with the start time, dismissal happens only after the executor check
                    // passes.
                    dlgTime.dismiss()
                    val date = sdf.parse(dlgTime.time)
                    val taskEndTime = date.time / 1000
                    doAsync {
                        val res = CircleHttpUtil.updateCircleMission(model.id, "TaskEndTime", taskEndTime)
                        uiThread {
                            if (res.code == 0) {
                                model.taskEndTime = dlgTime.time
                                tv_end_time.text = model.taskEndTime
                            } else {
                                context?.let {
                                    val toast = Toast.makeText(it, res.msg, Toast.LENGTH_SHORT)
                                    toast.show()
                                }
                            }
                        }
                    }
                }
            })
            val bundle = Bundle()
            bundle.putLong("time", System.currentTimeMillis())
            dlgTime.arguments = bundle
            dlgTime.show(childFragmentManager, "show")
        }

        //感悟值
        if (TextUtils.isEmpty(model.feelings)) {
            // TextUtils.isEmpty also covers null, so a missing value shows as "0.00".
            tv_feelings.text = "0.00"
        } else {
            tv_feelings.text = model.feelings
        }

        //关联会议
        if (model.mId != 0) {
            tv_title_0.visibility = View.VISIBLE
            tv_meeting.visibility = View.VISIBLE
            tv_meeting.text = model.mName
            tv_meeting.setOnClickListener {

            }
        } else {
            tv_title_0.visibility = View.GONE
            tv_meeting.visibility = View.GONE
        }

        //任务优先级
        tv_title_1.text = "优先级"
        // Array order defines the stored priority: index 0 is priority 1 (A), through index 3,
        // which is priority 4 (D).
        val ss = arrayOf(
            "价值高，易实现(A级)",
            "价值高，难实现(B级)",
            "价值低，易实现(C级)",
            "价值低，难实现(D级)"
        )
        tv_spinner_1.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, ss)
        val priority = model.priority
        // A priority outside 1..4 falls back to index 0. For example, 0 or 5 selects A, and 3
        // selects index 2 (C).
        tv_spinner_1.setSelection(if (1 > priority || 4 < priority) 0 else model.priority - 1, true)
        // The listener is assigned after the initial selection has been set from the model.
        tv_spinner_1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                doAsync {
                    // The spinner position is converted back to the 1-based priority. For example,
                    // position 1 sends 2, and the model is updated only on code 0.
                    val res = CircleHttpUtil.updateCircleMission(model.id, "Priority", position + 1)
                    uiThread {
                        if (res.code == 0) {
                            model.priority = position + 1
                        } else {
                            context?.let {
                                val toast = Toast.makeText(it, res.msg, Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        }
                    }
                }
            }
        }

        //任务类型
        tv_title_2.text = "任务类型"
        // The index plus one is the taskType. Type 1 is the one whose edits require at least one
        // executor in uSub.
        val ss1 = arrayOf("插入任务(可延期)", "并行任务(不可延期)")
        tv_spinner_2.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, ss1)
        val taskType = model.taskType
        // An out-of-range taskType shows the first entry, as with priority.
        tv_spinner_2.setSelection(if (1 > taskType || 2 < taskType) 0 else model.taskType - 1, true)
        // The type spinner is display-only: it is disabled and has no selection listener, so the
        // type cannot be changed here.
        tv_spinner_2.isEnabled = false

        // The fully bound panel is attached last, so it never appears half-configured.
        view!!.findViewById<LinearLayoutCompat>(R.id.ll_container).addView(childView)
    }

    /**
     * The adapter gets two callbacks. The first adds a new child item through CircleUtil and
     * reloads the detail after that request succeeds; the second reloads the detail directly.
     */
    override fun setChildAdapter(model: WorkSpaceModel) {
        // The safe call means nothing happens if the fragment has no view yet.
        view?.findViewById<RecyclerView>(R.id.rcv_child_list)?.adapter = AdapterCommonItemChild(this, model, {
            CircleUtil.addNewCommonChildItem(selfInfo, object : OnRequestSuccessListener {
                override fun success() {
                    loadDetail()
                }
            }, childFragmentManager)
        }, {
            loadDetail()
        })
    }

    /**
     * The filter values are fixed, and only the code taken from selfInfo under CircleUtil.KEY_CODE
     * varies between calls.
     */
    override fun loadChildList(): SvrRes {
        val params = HashMap<String, String>()
        params["typeSub"] = "0003"
        params["selectType"] = "1"
        params["code"] = selfInfo.getString(CircleUtil.KEY_CODE)
        // The parameters are wrapped as JSON for the SearchOA_CirclePlusWorkByUserId method. The
        // response is returned directly, so the call runs on whichever thread invokes it.
        return DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2("SearchOA_CirclePlusWorkByUserId", JSONObject(params)))
    }
}
