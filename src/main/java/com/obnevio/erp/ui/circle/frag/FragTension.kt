/*
 * Shows a tension record's situation, feelings and demand fields inside a meeting screen, lets the
 * user edit each one in an input dialog, and keeps others in the meeting in step. While the user
 * types, a type 15 refresh message goes out with a copy of the model. On confirm, the server is
 * patched on a background thread, and only a success writes the new value into the shared
 * WorkSpaceModel and its text view. Incoming meeting messages are routed by nav_type to a reload,
 * a redraw from a serialized model, or leaving the screen. The child list is fetched with fixed
 * query parameters and shown through AdapterCommonItemChild, whose callbacks reload the detail.
 */
package com.obnevio.erp.ui.circle.frag

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.zendetix.room.model.Message
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterCommonItemChild
import com.obnevio.erp.ui.circle.meeting.MeetingFragment
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject
import java.util.HashMap

class FragTension : MeetingFragment()
{
    /**
     * Rebuilds the tension panel on every call. Clearing ll_container first means a repeated call
     * replaces the earlier panel instead of stacking a second one under it.
     */
    override fun initAdditionalViews(model: WorkSpaceModel)
    {
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_container).removeAllViews()
        // Inflated without attaching, so it takes the container's layout params but is added only
        // at the end, once all three click listeners are bound.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_circle_tension, requireView().findViewById<LinearLayoutCompat>(R.id.ll_container), false)
        val tvSituation = view.findViewById<AppCompatTextView>(R.id.tv_situation)
        val tvFeelings = view.findViewById<AppCompatTextView>(R.id.tv_feelings)
        val tvDemand = view.findViewById<AppCompatTextView>(R.id.tv_demand)

        tvSituation.text = model.situation
        tvSituation.setOnClickListener {
            // Captured before the dialog opens, so the patch carries the stored value from when
            // editing began. The model field changes only after a successful save.
            val oldValue = model.situation
            AlertDialogUtils.showInputDialog(context!!,
                    "情况,数据和事实",
                    "",
                    model.situation,
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                    object : TextWatcher
                    {
                        override fun afterTextChanged(s: Editable?)
                        {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
                        {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
                        {
                            // Each keystroke broadcasts type 15, the type handled by the "15"
                            // branch of handleMeetingMessage, with a copy of the model holding the
                            // typed text (a missing CharSequence becomes an empty string); the
                            // model itself changes only when the save succeeds. arguments!! throws
                            // if the fragment has no arguments; a missing code is sent as an empty
                            // string.
                            CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString(CircleUtil.KEY_CODE) ?: "", model.copy(situation = s?.toString() ?: ""))
                        }
                    },
                    { newValue: String ->
                        doAsync {
                            // Runs off the UI thread inside doAsync. It passes the record id, the
                            // before and after values, and the field name in two spellings. The
                            // result is then handed to uiThread, because views may only be touched
                            // on the main thread.
                            val res = CircleHttpUtil.patchCircleDetail(model.id, oldValue, newValue, "situation", "Situation")
                            uiThread {
                                // Only code 0 counts as success. Any other code leaves both the
                                // model and the text view holding the old value.
                                if (res.code == 0)
                                {
                                    model.situation = newValue
                                    tvSituation.text = model.situation
                                }
                                else
                                {
                                    // The context is null if the fragment was detached before the
                                    // response arrived, and in that case the toast is skipped.
                                    this@FragTension.context?.let { ctx -> Toast.makeText(ctx, res.msg, Toast.LENGTH_SHORT).show() }
                                    // Rebroadcasting the unchanged model undoes the live preview
                                    // sent while typing. For example, if "abc" was streamed but
                                    // the save failed, receivers go back to the stored situation.
                                    CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString(CircleUtil.KEY_CODE) ?: "", model)
                                }
                            }
                        }
                    })
        }

        tvFeelings.text = model.feelings
        tvFeelings.setOnClickListener {
            // Same edit flow as the situation field, applied to feelings.
            val oldValue = model.feelings
            AlertDialogUtils.showInputDialog(context!!,
                    "个人感受",
                    "",
                    model.feelings,
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                    object : TextWatcher
                    {
                        override fun afterTextChanged(s: Editable?)
                        {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
                        {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
                        {
                            // Live preview like the situation field's, with the copy carrying the
                            // typed feelings text.
                            CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString(CircleUtil.KEY_CODE) ?: "", model.copy(feelings = s?.toString() ?: ""))
                        }
                    },
                    { newValue: String ->
                        doAsync {
                            val res = CircleHttpUtil.patchCircleDetail(model.id, oldValue, newValue, "feelings", "Feelings")
                            uiThread {
                                if (res.code == 0)
                                {
                                    // Only reached when the server answered code 0. The shared
                                    // model is updated before the view so the two stay equal.
                                    model.feelings = newValue
                                    tvFeelings.text = model.feelings
                                }
                                else
                                {
                                    this@FragTension.context?.let { ctx -> Toast.makeText(ctx, res.msg, Toast.LENGTH_SHORT).show() }
                                    // On failure, receivers are reset to the stored feelings
                                    // value.
                                    CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString(CircleUtil.KEY_CODE) ?: "", model)
                                }
                            }
                        }
                    })
        }

        tvDemand.text = model.demand
        tvDemand.setOnClickListener {
            // Same edit flow again, applied to demand.
            val oldValue = model.demand
            AlertDialogUtils.showInputDialog(context!!,
                    "需求",
                    "",
                    model.demand,
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                    object : TextWatcher
                    {
                        override fun afterTextChanged(s: Editable?)
                        {
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
                        {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
                        {
                            // Streams the typed demand text in a model copy. The real model is
                            // left alone until the save succeeds.
                            CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString(CircleUtil.KEY_CODE) ?: "", model.copy(demand = s?.toString() ?: ""))
                        }
                    },
                    { newValue: String ->
                        doAsync {
                            val res = CircleHttpUtil.patchCircleDetail(model.id, oldValue, newValue, "demand", "Demand")
                            uiThread {
                                if (res.code == 0)
                                {
                                    model.demand = newValue
                                    // Only reached when the server answered code 0. Updates the
                                    // demand shown on screen to match the model.
                                    tvDemand.text = model.demand
                                }
                                else
                                {
                                    this@FragTension.context?.let { ctx -> Toast.makeText(ctx, res.msg, Toast.LENGTH_SHORT).show() }
                                    // Resets receivers to the stored demand value after a rejected
                                    // save.
                                    CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString(CircleUtil.KEY_CODE) ?: "", model)
                                }
                            }
                        }
                    })
        }

        // Attached last, so the panel appears only after its values and listeners are set.
        requireView().findViewById<LinearLayoutCompat>(R.id.ll_container).addView(view)
    }

    /**
     * The first lambda asks CircleUtil to add a child item under selfInfo and reloads the detail
     * once that request reports success. The second lambda reloads the detail directly.
     */
    override fun setChildAdapter(model: WorkSpaceModel)
    {
        val rcvChild = requireView().findViewById<RecyclerView>(R.id.rcv_child_list)
        rcvChild?.adapter = AdapterCommonItemChild(this, model, {
            //add new child item
            CircleUtil.addNewCommonChildItem(this@FragTension.selfInfo, object : OnRequestSuccessListener
            {
                override fun success()
                {
                    loadDetail()
                }
            }, childFragmentManager)

        }, {
            loadDetail()
        })
    }

    override fun loadChildList(): SvrRes?
    {
        // Query for this screen's child list: typeSub and selectType are fixed values, and code
        // comes from selfInfo. Whatever DataProvider returns is passed through, including null, as
        // the nullable return type allows.
        val param = HashMap<String, String>()
        param["typeSub"] = "0003"
        param["selectType"] = "1"
        param["code"] = selfInfo.getString(CircleUtil.KEY_CODE)
        return DataProvider.requestData(
                "CirclePlusService.ashx",
                RequestUtil.createRequestParams2("SearchOA_CirclePlusWorkByUserId", JSONObject(param))
        )
    }

    override fun handleMeetingMessage(message: Message)
    {
        // optString yields an empty string for a missing key, so a message without nav_type falls
        // through to the else branch.
        val navType = message.attrs.optString("nav_type")
        val dataId = message.attrs.optString("data_id")
        // Types 8 and 10 reload the record named by data_id, and 15 redraws from the serialized
        // model in the "tension" attribute, which is the payload the editors above broadcast. 99
        // leaves the screen, and any other type leaves too.
        when (navType)
        {
            "8", "10" -> loadDetail(dataId)

            "15" ->
            {
                // UI 更新
                val model = JSON.parseObject(message.attrs.optString("tension"), WorkSpaceModel::class.java)
                // Redraws from the received model rather than the local one, so a peer's unsaved
                // typing is shown here as it happens.
                initViews(model)
            }

            "99" ->
            {
                CircleUtil.goBack(activity!!)
            }

            else ->
            {
                CircleUtil.goBack(activity!!)
                // Set after goBack, so the unhandled message stays in the inherited lastMessage
                // field.
                lastMessage = message
            }
        }
    }

    override fun onBackPressed(): Boolean
    {
        // Sends type 99, the nav type that handleMeetingMessage answers by going back. The
        // broadcast goes out before the fragment's own back handling runs.
        CircleUtil.sendMeetingMessage(99)
        return super.onBackPressed()
    }
}
