/*
 * Lets the user either assign a repair bill or close one out, then posts the change to the OA work
 * web service. For types 0 and 2, the user picks a person and a required time. For other types,
 * the user sets a completion status and a star rating. onViewCreated reads the bill JSON and the
 * type from the arguments, shows the matching widgets and wires the confirm button. The contact
 * picker fills userId through onActivityResult, and the time dialog fills date. update sends the
 * map and then either finishes the host activity or re-enables the button.
 */
package com.obnevio.erp.ui.information.repair

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper

import kotlinx.android.synthetic.main.ui_operate_repair.view.*
import org.json.JSONObject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UIUpdateRepair : AbsKotlinFragment() {

    /**
     * Stays empty until a contact is chosen; checkParams rejects the assign branch while it is
     * empty.
     */
    private var userId: String = ""

    /**
     * Holds the text from DialogTime.time and is sent under the "reqiureTime" key.
     */
    var date: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_operate_repair, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must hold "data" and "type"; if there are no arguments, the !! throws.
        val data = arguments!!.getString("data")
        val operateType = arguments!!.getInt("type")

        val obj = JSON.parseObject(data, UIRepairList.RepairModel::class.java)
        if (operateType == 0 || operateType == 2) {
            //计划只需要选人，选时间
            requireView().repair_select_person.visibility = View.VISIBLE
            requireView().repair_date_layout.visibility = View.VISIBLE
            requireView().repair_star.visibility = View.GONE
            requireView().update_repair_ok.setOnClickListener {
                val remark = requireView().update_repair_remark.text.toString().trim()
                // The map is built from userId and date as they stand at click time, with the
                // state fixed at 2 for both assign types.
                val params = mutableMapOf<String, Any?>("id" to obj.id, "type" to operateType, "state" to 2,
                    "operatePerson" to userId, "reqiureTime" to date, "remarks" to remark)
                val check = checkParams()
                if(check) {
                    update(params)
                }
            }
        } else {
            requireView().repair_select_person.visibility = View.GONE
            requireView().repair_date_layout.visibility = View.GONE
            requireView().repair_star.visibility = View.VISIBLE
            // Below API 21, the third layer of the rating bar's progress drawable is tinted
            // golden; newer versions keep the styled drawable.
            if(Build.VERSION.SDK_INT < 21) {
                val drawable1 = (requireView().update_repair_star.progressDrawable as LayerDrawable).getDrawable(2)
                drawable1.setColorFilter(ContextCompat.getColor(context!!, R.color.common_golden_dark), PorterDuff.Mode.SRC_ATOP)
            }
            requireView().update_repair_ok.setOnClickListener {
                if(!requireView().update_repair_status_no.isChecked && !requireView().update_repair_status_yes.isChecked) {
                    Snackbar.make(view, "请选择完成状态", Snackbar.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                val id = obj.id
                val type = 1
                // Status is 3 when "no" is checked and 4 otherwise; the check above guarantees
                // that one of the two is checked.
                val status = if(requireView().update_repair_status_no.isChecked) 3 else 4
                // A rating of 3.5 gives toInt 3, so the weight is 6. A rating of 1.5 or 0 leaves
                // the weight at 2, so the weight is always 2 or an even number from 4 up.
                var star = 2
                if(requireView().update_repair_star.rating >= 2) {
                    star = requireView().update_repair_star.rating.toInt() * 2
                }
                val remark = requireView().update_repair_remark.text.toString().trim()
                val params = mutableMapOf<String, Any?>("id" to id, "type" to type, "state" to status,
                    "evaluationWeight" to star, "evaluation" to remark)
                update(params)
            }
        }
        //指定完成人
        requireView().update_repair_user.setOnClickListener {
            // Request code 10 must match the code checked in onActivityResult.
            IntentHelper.selectContact(this, UIContact.USE_TYPE_CHOOSE, 10)
        }
        //选计划时间
        requireView().update_repair_date.setOnClickListener {

            val dialogTime = DialogTime()
            dialogTime.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    // The date is stored and shown on the button only when OK is pressed;
                    // cancelling leaves the previous value.
                    date = dialogTime.time
                    val tv = requireView().findViewById<Button>(R.id.update_repair_date)
                    tv.text = date
                    dialogTime.dismiss()
                }
            })
            dialogTime.show(childFragmentManager, "show")
        }
    }

    private fun update(params: MutableMap<String, Any?>) {
        // Disabling the button blocks duplicate submissions while the request is pending; only
        // onError enables it again.
        requireView().update_repair_ok.isEnabled = false
        load()
        val obj = JSONObject(params)
        val request = RequestUtil.createRequestParams2("UpdateOA_RepairBillState", obj)
        doRequest("OA_WorkWebService.ashx", request, object : BaseRequestCallback {
            override fun onSuccess(response: String) {
                val snackbar = Snackbar.make(view!!, "操作成功", Snackbar.LENGTH_INDEFINITE)
                snackbar.show()
                // A background thread waits 1.5 seconds, then returns to the UI thread to dismiss
                // the indefinite snackbar.
                doAsync {
                    Thread.sleep(1500)
                    uiThread {
                        snackbar.dismiss()
                        if(isResumed) {
                            // 当前 fragment 还在 activity 之内
                            this@UIUpdateRepair.activity?.finish()
                        }
                    }
                }
            }

            override fun onError(code: Int, msg: String) {
                requireView().update_repair_ok.isEnabled = true
            }
        })
    }

    private fun checkParams():Boolean {
        // One snackbar is reused for whichever message applies; the person is checked before the
        // date, so only the first missing field is reported.
        val snackbar = Snackbar.make(view!!, "", Snackbar.LENGTH_SHORT)
        if(TextUtils.isEmpty(userId)) {
            snackbar.setText("请选择维修人")
            snackbar.show()
            return false
        }
        if(TextUtils.isEmpty(date)) {
            snackbar.setText("请选择要求完成时间")
            snackbar.show()
            return false
        }

        return true
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 10) {
                // Only the first selected id is used; a null or empty array leaves userId and the
                // label unchanged.
                val uid = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                if(null != uid && uid.isNotEmpty()) {
                    // The label shows cName, while the request uses the contact's userId string.
                    val contact = DBHelper.instance().getUserInfo(uid[0])
                    requireView().update_repair_user.text = contact.cName
                    userId = contact.userId
                }
            }
        }
    }
}
