/*
 * Builds an approval form of type "0036" on UIAddApproveBase that carries a single ExtraEntity
 * detail. A tappable table row is inserted at the top of the form. Tapping it opens
 * UIAddSenseWorth with the current entity as JSON, using request code 0. The JSON returned in the
 * "data" extra replaces `entity`. Submission is blocked until an entity exists, and fillCustFiled
 * then sends it under "WorkSubList".
 */
package com.obnevio.erp.ui.worth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.work.Approve
import com.obnevio.erp.model.ui.work.ExtraEntity
import com.obnevio.erp.ui.work.UIAddApproveBase
import com.obnevio.erp.v2.utils.IntentHelper

import java.util.Locale

import org.jetbrains.anko.bundleOf

class UISenseWorthApprove : UIAddApproveBase() {
	override fun checkParams(): Boolean {
		if (null == entity) {
			showSnackBarShort("请添加违反价值观审批明细", null, null)
			return false
		}
		return true
	}

	override fun fillCustFiled(approve: Approve?) {
		if (null == approve) {
			return
		}

		approve.type = "0036"
		// Clearing first leaves the single "WorkSubList" entry as the only extra in the approval.
		approve.extraEntity.clear()
		approve.extraEntity["WorkSubList"] = arrayListOf(entity)

	}

	override fun getTitle(): String {
		return "违反价值观审批"
	}

	/**
	 * Prefills only the department and user name. The item and remark lines are left blank for the
	 * user.
	 */
	override fun getWorkContent(): String {
		return String.format(Locale.CHINESE, "部门：%s\n姓名：%s\n事项：\n备注：\n",
			userInfo.departmentName,
			userInfo.userName)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val llAppWorkSub = view.findViewById<LinearLayout>(R.id.container)
		val viewWorkSub = LayoutInflater.from(context).inflate(R.layout.ui_common_table_approve, null)
		val tvTableName = viewWorkSub.findViewById<TextView>(R.id.tv_table)
		tvTableName.text = "违反价值观审批"
		val tvAddTable = viewWorkSub.findViewById<TextView>(R.id.tv_add)
		// The add button is hidden, so the whole row is the only way to open the editor.
		tvAddTable.visibility = View.GONE
		viewWorkSub.setOnClickListener {
			start()
		}
		// Index 0 places the row above the container's existing children.
		llAppWorkSub.addView(viewWorkSub, 0)
	}

	private fun start() {
		// Before any detail exists, the editor receives an empty string under "WorkSubList".
		var json: String? = ""
		if (null != entity) {
			json = JSON.toJSONString(entity)
		}
		startActivityForResult(IntentHelper.startFragment(context, bundleOf(
			"WorkSubList" to json, "enable" to true
		), UIAddSenseWorth::class.java.name, "新增违反价值观审批"), 0)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				if (null != data) {
					// Each OK result that carries an Intent replaces the stored detail.
					entity = JSON.parseObject(data.getStringExtra("data"), ExtraEntity::class.java)
				}
			}
		}
	}

	/**
	 * Stays null until the editor first returns. checkParams relies on this to block submission.
	 */
	private var entity: ExtraEntity? = null

}
