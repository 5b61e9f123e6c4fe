/*
 * Adds "save BOM" and "finish BOM" buttons to the shared style screen and runs a two-step server
 * exchange to finish a BOM. The buttons appear only when mState is "7", which also sets mEnable.
 * Finishing asks for confirmation and saves first. Only when that save's ModifyProductInfo reply
 * reports "True" is a ChangeStatus_FinishBOM request sent, built from the BOM table held in
 * UIFabricFragment.bomTableStr. Replies come back through onRequestResult, which tells the
 * requests apart by OpType and by the save's Type parameter.
 */
package com.obnevio.erp.ui.information.design.bom

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.obnevio.erp.R
import com.obnevio.erp.job.http.RequestJob
import com.obnevio.erp.model.entities.RequestResult
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.design.base.ui.UIFabricFragment
import com.obnevio.erp.ui.information.design.base.ui.UIStyleFragment

import java.util.HashMap

class UIBomStyleFragment : UIStyleFragment(){

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val rootView = requireView()
		// The row is inflated with ll_buttons only for its layout params (attachToRoot false) and
		// added by hand at index 0, ahead of any children ll_buttons already holds.
		val view = LayoutInflater.from(view.context)
				.inflate(R.layout.view_button, rootView.findViewById<LinearLayout>(R.id.ll_buttons), false)
		val btn1 = view.findViewById<Button>(R.id.btn1)
		val btn2 = view.findViewById<Button>(R.id.btn2)
		if ("7" == mState) {
			mEnable = true
			btn1.visibility = View.VISIBLE
		} else {
			mEnable = false
		}
		if ("7" == mState) {
			btn1.visibility = View.VISIBLE
			btn1.text = "保存BOM"
			btn1.setOnClickListener { save("0") }

			btn2.visibility = View.VISIBLE
			btn2.text = "完成BOM"
			btn2.setOnClickListener{ showConfirmDialog("确认","确认完成BOM？")}
		}
		requireView().findViewById<LinearLayout>(R.id.ll_buttons).addView(view, 0)
	}

	override fun onRequestResult(result: RequestResult) {
		super.onRequestResult(result)
		when (getOpType(result)) {
			"ModifyProductInfo" -> {
				hidePrompt()
				val job = result.requestJob
				// Type "0" comes from the plain save button and only reports the outcome. Type "1"
				// comes from the confirmed finish path and leads into finishBom on success. Any
				// other value only hides the prompt.
				val param = job.params["Type"] as String?
				if ("0" == param) {
					if ("True" == result.response.result.optString("result")) {
						Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show()
					} else {
						Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
					}
				} else if ("1" == param) {
					if ("True" == result.response.result.optString("result")) {
						finishBom()
					} else {
						Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
					}
				}
			}
			"ChangeStatus_FinishBOM" -> {
				hidePrompt()
				if ("True" == result.response.result.optString("result")) {
					Toast.makeText(activity, "完成BOM", Toast.LENGTH_SHORT).show()
					finishDelayed()
				} else {
					Toast.makeText(activity, result.response.result.optString("message"), Toast.LENGTH_SHORT).show()
				}
			}
		}
	}

	private fun showConfirmDialog(title:String,message:String){
		val builder = AlertDialog.Builder(context!!)
		builder.setTitle(title)
		builder.setMessage(message)
		builder.setPositiveButton("确定"){di,i->
			di.dismiss()
			save("1")
		}
		builder.setNegativeButton("取消"){di,i->
			di.dismiss()
		}
		builder.create().show()
	}

	private fun finishBom() {
		showPrompt(PromptModel("正在保存BOM", 0))
		// The finish request needs the BOM table stored by the fabric screen; without it nothing
		// is sent.
		if (TextUtils.isEmpty(UIFabricFragment.bomTableStr)) {
			showPromptShort(PromptModel("请先保存面料信息", 1)).show()
			return
		}
		val params = HashMap<String, Any>()
		val BomStr = UIFabricFragment.bomTableStr
		params["BOMTable"] = BomStr
		params["sysStyleId"] = styleModel.sysStyleId
		params["DesignType"] = mDesignType ?: ""
		params["UserCode"] = userInfo.userCode
		params["SysPinPM"] = "QF"
		params["OpType"] = "ChangeStatus_FinishBOM"
		doRequest(RequestJob("PIPELINEWebService.ashx", params))
	}
}
