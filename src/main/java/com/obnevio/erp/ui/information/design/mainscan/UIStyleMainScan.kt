/*
 * Adds one action button to this style fragment's button row, picked by the "flag" argument, and
 * wires it to a confirmation dialog that sends a status-change request to PIPELINEWebService.ashx.
 * rePlate and reProcessing both send OpType ChangeStatus_SampleCheck and differ only in their
 * "state" param, so onRequestResult reads that param back from the request job to tell their
 * replies apart. A reply whose "result" is true shows a toast and finishes the activity a second
 * later; false shows the server's "message" instead. styleModel, userInfo, mDesignType, showPrompt
 * and doRequest come from UIStyleFragment.
 */
package com.obnevio.erp.ui.information.design.mainscan

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import com.obnevio.erp.R
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.design.base.ui.UIStyleFragment
import org.json.JSONException

class UIStyleMainScan : UIStyleFragment(){

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "flag" selects which action button is shown
        val index = arguments!!.getInt("flag")
        val inflater = LayoutInflater.from(context)
        // The row is passed only for layout params; attachToRoot is false, so the view is added by
        // hand at the end, after its button is set up.
        val v = inflater.inflate(
            R.layout.view_button,
            requireView().findViewById<LinearLayout>(R.id.ll_buttons), false
        )
        val btn1 = v.findViewById<Button>(R.id.btn1)
        btn1.visibility = View.VISIBLE
        when (index) {
            1 -> {
                btn1.text = "重新制板"
                btn1.setOnClickListener { dialogRePlate() }
            }
            2 -> {
                btn1.text = "重新加工"
                btn1.setOnClickListener { dialogReProcessing() }
            }
            3 -> {
                btn1.text = "面料出库"

                btn1.setOnClickListener {
                    // The literal is on the left, so a null states gives the prompt rather than
                    // the dialog; only exactly "5" opens it.
                    if (("5" != styleModel.states)) {
                        showPromptLong(PromptModel("此状态不为等待面料出库", 1))
                    } else {
                        dialogDelivering()
                    }
                }
            }
            else -> {
            }
        }

        // Index 0 puts the new button ahead of any children already in the row.
        requireView().findViewById<LinearLayout>(R.id.ll_buttons).addView(v, 0)
    }

    private fun dialogRePlate() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("重新制板")
        builder.setMessage("确认重新制板？")

        // The dialog is dismissed before the request starts, so only the request runs after
        // confirming.
        builder.setPositiveButton("确定") { dialog, which ->
            dialog.dismiss()
            rePlate()
        }

        builder.setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
        builder.create().show()
    }

    private fun dialogReProcessing() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("重新加工")
        builder.setMessage("确认重新加工？")
        builder.setPositiveButton("确定") { dialog, which ->
            dialog.dismiss()
            reProcessing()
        }

        builder.setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
        builder.create().show()
    }

    private fun dialogDelivering() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("出库")
        builder.setMessage("确认出库？")
        builder.setPositiveButton("确定") { dialog, which ->
            dialog.dismiss()
            delivering()
        }
        builder.setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
        builder.create().show()
    }

    private fun rePlate() {
        //重新制板
        showPrompt(PromptModel(null, 0))

        val params = HashMap<String, Any>()
        // State "2" is what onRequestResult checks to choose the first success message.
        params["state"] = "2"
        params["sysStyleId"] = styleModel.sysStyleId
        // A null mDesignType is sent as an empty string rather than omitted.
        params["DesignType"] = mDesignType ?: ""
        params["UserCode"] = userInfo.userCode
        params["SysPinPM"] = "QF"
        params["OpType"] = "ChangeStatus_SampleCheck"
        doRequest(RequestJob("PIPELINEWebService.ashx", params))
    }

    private fun reProcessing() {
        showPrompt(PromptModel(null, 0))
        val params = HashMap<String, Any>()
        // Same request as rePlate except state "4", which routes the reply to the second branch of
        // onRequestResult.
        params["state"] = "4"
        params["sysStyleId"] = styleModel.sysStyleId
        params["DesignType"] = mDesignType ?: ""
        params["UserCode"] = userInfo.userCode
        params["SysPinPM"] = "QF"
        params["OpType"] = "ChangeStatus_SampleCheck"
        doRequest(RequestJob("PIPELINEWebService.ashx", params))
    }

    private fun delivering() {
        // 面料出库
        showPrompt(PromptModel(null, 0))

        // No "state" param here; this reply is told apart by its OpType alone.
        val params = HashMap<String, Any>()
        params["sysStyleId"] = styleModel.sysStyleId
        params["DesignType"] = mDesignType ?: ""
        params["UserCode"] = userInfo.userCode
        params["SysPinPM"] = "QF"
        params["OpType"] = "ChangeStatus_DeliveryMaterial"
        doRequest(RequestJob("PIPELINEWebService.ashx", params))
    }

    override fun onRequestResult(result: RequestResult) {
        super.onRequestResult(result)
        // Op types other than the two below fall through with only the base class's handling.
        when (getOpType(result)) {
            "ChangeStatus_SampleCheck" -> {
                // Reads back the value put by rePlate or reProcessing; any state other than "2" or
                // "4" is ignored.
                val state = result.requestJob.params["state"] as String?
                if ("2" == state) {
                    try {
                        // getBoolean throws JSONException if "result" is missing or not a boolean;
                        // that is only printed, so the user sees no toast and the screen stays
                        // open.
                        if (result.response.result.getBoolean("result")) {
                            finishDelayed("重新制板成功")
                        } else {
                            Toast.makeText(
                                activity,
                                result.response.result.optString("message"),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if ("4" == state) {
                    try {
                        if (result.response.result.getBoolean("result")) {
                            finishDelayed("重新加工成功")
                        } else {
                            Toast.makeText(
                                activity,
                                result.response.result.optString("message"),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            "ChangeStatus_DeliveryMaterial" -> try {
                // On false, optString gives an empty string if "message" is absent, so an empty
                // toast can show.
                if (result.response.result.getBoolean("result")) {
                    finishDelayed("出库成功")
                } else {
                    Toast.makeText(
                        activity,
                        result.response.result.optString("message"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    private fun finishDelayed(string: String) {
        Toast.makeText(activity, string, Toast.LENGTH_SHORT).show()
        // Handler() binds to the calling thread's looper; the safe call skips finish if the
        // fragment has lost its activity during the 1000 ms delay.
        Handler().postDelayed({ activity?.finish() }, 1000)
    }


}
