/*
 * Builds the project-specific part of a circle workspace screen and supplies its child list.
 * initAdditionalViews fills the shared ll_container with one layout bound to a WorkSpaceModel, and
 * four fields can be edited: state, situation (a duration in days), start time and end time. Each
 * edit sends CircleHttpUtil.patchCircleDetail off the main thread with the record id, the old
 * value, the new value and two spellings of the field name. The model and view change only when
 * the response code is 0; otherwise the server message is toasted. setChildAdapter and
 * loadChildList wire the child RecyclerView and fetch its rows, and both refresh through
 * loadDetail.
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

class FragProject : BaseWorkSpace() {
    override fun initAdditionalViews(model: WorkSpaceModel) {
        // Clears the container first, so calling this again for a new model replaces the previous
        // layout instead of stacking a second copy.
        view!!.findViewById<LinearLayoutCompat>(R.id.ll_container).removeAllViews()
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false so the container's layout params apply, and it is only
        // attached at the end, once every view is bound.
        val layoutCommonWorkspace: View = inflater.inflate(R.layout.layout_circle_project, view!!.findViewById<LinearLayoutCompat>(R.id.ll_container), false)
        val tvMeeting: AppCompatTextView = layoutCommonWorkspace.findViewById(R.id.tv_meeting)
        val tvTitle0: AppCompatTextView = layoutCommonWorkspace.findViewById(R.id.tv_title_0)
        val tvTitle1: AppCompatTextView = layoutCommonWorkspace.findViewById(R.id.tv_title_1)
        val spinner: AppCompatSpinner = layoutCommonWorkspace.findViewById(R.id.tv_spinner_1)
        val tvStartTime: AppCompatTextView = layoutCommonWorkspace.findViewById(R.id.tv_start_time)
        val tvEndTime: AppCompatTextView = layoutCommonWorkspace.findViewById(R.id.tv_end_time)
        val tvDelay: AppCompatTextView = layoutCommonWorkspace.findViewById(R.id.tv_delay)

        // The meeting row is shown only for a nonzero mId; with 0 both its title and value are
        // removed from layout with GONE.
        if (model.mId != 0) {
            tvTitle0.visibility = View.VISIBLE
            tvMeeting.visibility = View.VISIBLE
            tvMeeting.text = model.mName
            tvMeeting.setOnClickListener {
            }
        } else {
            tvTitle0.visibility = View.GONE
            tvMeeting.visibility = View.GONE
        }

        tvTitle1.text = "项目状态"

        // 状态 1~4 对应下拉列表的第 0~3 项
        val ss =
            arrayOf("正在进行", "条件具备即可启动", "完成　", "暂不启动")
        spinner.adapter =
            ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ss)
        // Any state outside 1..4 falls back to the first item: state 3 selects position 2, while
        // state 0 or 7 selects position 0.
        val defaultPosition = when (model.state) {
            in 1..4 -> {
                model.state - 1
            }
            else -> {
                0
            }
        }
        // The selection is set before the listener below is assigned.
        spinner.setSelection(defaultPosition, true)

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The request runs on a background thread and its result is handled back on the UI
                // thread. The new value is the 1-based state: picking position 2 sends "3", with
                // the current model.state as the old value.
                doAsync {
                    val res: SvrRes = CircleHttpUtil.patchCircleDetail(
                        model.id,
                        model.state.toString(),
                        (1 + position).toString(),
                        "state",
                        "State"
                    )
                    uiThread {
                        if (res.code == 0) {
                            // model.state advances only after the server accepts the change, so
                            // the next patch reports the last confirmed state as the old value.
                            model.state = 1 + position
                        } else {
                            // context?.run skips the toast when the fragment is no longer attached
                            // by the time the response arrives.
                            context?.run {
                                Toast.makeText(context, res.msg, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }

        // Shows the stored situation text, and tapping opens an input dialog prefilled with it.
        tvDelay.text = model.situation
        tvDelay.setOnClickListener {
            AlertDialogUtils.showInputDialog(
                context!!,
                "时长(天)",
                "时长(天)",
                model.situation,
                InputType.TYPE_NUMBER_FLAG_DECIMAL,
                BaseTextWatcher()
            ) { str ->
                if (TextUtils.isEmpty(str)) {
                    context?.run {
                        Toast.makeText(context, "分值不可为空", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    try {
                        val result = str.toDouble()
                        if (result <= 0) throw NumberFormatException()
                        // The value is sent as Double.toString, so an input of "3" is sent and
                        // stored as "3.0", while "2.5" stays "2.5".
                        doAsync {
                            val res: SvrRes = CircleHttpUtil.patchCircleDetail(
                                model.id,
                                model.situation,
                                result.toString(),
                                "situation",
                                "Situation"
                            )
                            uiThread {
                                if (res.code == 0) {
                                    // The label is updated from the confirmed model value, not
                                    // from the raw input text.
                                    model.situation = result.toString()
                                    tvDelay.text = model.situation
                                } else {
                                    context?.run {
                                        Toast.makeText(context, res.msg, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        context?.run {
                            Toast.makeText(
                                context,
                                "时长(天)格式错误,必须是大于 0 的数字",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

        tvStartTime.text = model.startTime
        tvStartTime.setOnClickListener {
            // A new DialogTime is created on each tap, and its OkListener closes the dialog before
            // reading the chosen time.
            val dialog = DialogTime()
            dialog.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    dialog.dismiss()
                    val time = dialog.getTime()
                    // The fragment is named as the doAsync receiver because plain this here would
                    // refer to the anonymous OkListener.
                    this@FragProject.doAsync {
                        val res = CircleHttpUtil.patchCircleDetail(
                            model.id,
                            model.startTime ?: "",
                            time,
                            "startTime",
                            "StartTime"
                        )
                        uiThread {
                            if (res.code == 0) {
                                model.startTime = time
                                tvStartTime.text = model.startTime
                            } else {
                                context?.run {
                                    Toast.makeText(context, res.msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }

            })
            // The dialog receives the current time in milliseconds under the key "time".
            val args = Bundle()
            args.putLong("time", System.currentTimeMillis())
            dialog.arguments = args
            dialog.show(childFragmentManager, "show")
        }

        tvEndTime.text = model.endTime
        // Mirrors the start-time flow but reads and writes endTime and sends the endTime/EndTime
        // field names.
        tvEndTime.setOnClickListener {
            val dialog = DialogTime()
            dialog.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    dialog.dismiss()
                    val time = dialog.getTime()
                    this@FragProject.doAsync {
                        val res = CircleHttpUtil.patchCircleDetail(
                            model.id,
                            model.endTime ?: "",
                            time,
                            "endTime",
                            "EndTime"
                        )
                        uiThread {
                            if (res.code == 0) {
                                model.endTime = time
                                tvEndTime.text = model.endTime
                            } else {
                                context?.run {
                                    Toast.makeText(context, res.msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }

                }

            })
            val args = Bundle()
            args.putLong("time", System.currentTimeMillis())
            dialog.arguments = args
            dialog.show(childFragmentManager, "show")
        }

        // The fully bound layout is attached as the container's only child.
        view!!.findViewById<LinearLayoutCompat>(R.id.ll_container).addView(layoutCommonWorkspace)
    }

    /**
     * Does nothing when the current layout has no rcv_child_list view.
     */
    override fun setChildAdapter(model: WorkSpaceModel) {
        if (view!!.findViewById<View?>(R.id.rcv_child_list) != null) {
            // The adapter gets two callbacks. The first runs the add-child flow for selfInfo and
            // reloads the detail only when that request succeeds, and the second reloads the
            // detail directly.
            val adapter = AdapterCommonItemChild(this, model, {
                CircleUtil.addNewCommonChildItem(
                    selfInfo,
                    object : OnRequestSuccessListener {
                        override fun success() {
                            loadDetail()
                        }
                    },
                    childFragmentManager
                )
            },
                {
                    loadDetail()
                })
            view!!.findViewById<RecyclerView>(R.id.rcv_child_list).adapter = adapter
        }
    }

    /**
     * Builds the child-list query from two fixed filters plus the user code read from selfInfo
     * under KEY_CODE. It posts the query as a SearchOA_CirclePlusWorkByUserId call and returns the
     * server response unchanged for the base class to handle.
     */
    override fun loadChildList(): SvrRes {
        val map = hashMapOf<String, String>()
        map["typeSub"] = "0003"
        map["selectType"] = "1"
        map["code"] = selfInfo.getString("KEY_CODE")
        return DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2("SearchOA_CirclePlusWorkByUserId", JSONObject(
            map
        )))
    }
}
