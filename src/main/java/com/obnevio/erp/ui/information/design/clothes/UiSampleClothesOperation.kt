/*
 * Shows one warehouse action button on a style screen and runs that action through a view model
 * scoped to the activity. The KEY_OPERATION argument picks the action. Codes 1 to 3 confirm a
 * stock-in, take-out or return directly. Code 4 first opens a single-user picker and continues in
 * onActivityResult with a move to the chosen user. The view model reports progress, a message and
 * the outcome through LiveData, which onActivityCreated observes to show a prompt, show a toast
 * and close the screen.
 */
package com.obnevio.erp.ui.information.design.clothes

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.obnevio.erp.R
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.information.design.base.ui.UIStyleFragment
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.v2.datasource.WareHouseOperation
import com.obnevio.erp.v2.datasource.WarehousingApi
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.v2.viewmodel.AppViewModel
import com.obnevio.erp.v2.vo.LiveDataEvent
import com.yx.common.vo.UserInfo

import io.reactivex.schedulers.Schedulers

class UiSampleClothesOperation:UIStyleFragment(){
	val KEY_OPERATION = "KEY_OPERATION"
	val KEY_COLLAE_ID = "KEY_COLLAE_ID"
	private val viewModel: MyViewHolder by lazy {
		ViewModelProviders.of(activity!!).get(MyViewHolder::class.java)
	}

	var btn1: Button? = null
	override fun onCreate(savedInstanceState: Bundle?) {
		// Set before super.onCreate so the value is already in place when the base class's
		// onCreate runs.
		mEnable = false
		super.onCreate(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val view = LayoutInflater.from(this.context).inflate(R.layout.view_button, requireView().findViewById<LinearLayout>(R.id.ll_buttons), false)
		btn1 = view.findViewById(R.id.btn1)
		btn1?.visibility = View.VISIBLE
		// arguments!! throws if the fragment has no arguments; a missing or unknown code hides the
		// button.
		when (arguments!!.getInt(KEY_OPERATION, -1)) {
			1 -> {
				btn1?.text="入库"
				btn1?.setOnClickListener {
					confirmOperation(it, "确认入库？", WareHouseOperation.IN, "")
				}
			}
			2 -> {
				btn1?.text="领用"
				btn1?.setOnClickListener {
					confirmOperation(it, "确认领用？", WareHouseOperation.USE, UserInfo.current(context).userCode)
				}
			}
			3 -> {
				btn1?.text="返还"
				btn1?.setOnClickListener {
					confirmOperation(it, "确认返还？", WareHouseOperation.RETURN, "")
				}
			}
			4 -> {
				btn1?.text="转入"
				btn1?.setOnClickListener{
					val intent = IntentHelper.chooseUser(context, UIContact.USE_TYPE_CHOOSE_SINGLE)
					startActivityForResult(intent,UIContact.USE_TYPE_CHOOSE_SINGLE)
				}
			}
			else->btn1?.visibility=View.GONE
		}

		requireView().findViewById<LinearLayout>(R.id.ll_buttons).addView(view, 0)
	}

	private fun confirmOperation(v: View, strConfirmText: String, operation: WareHouseOperation, toUsr: String) {
		var collarId = arguments?.getString(KEY_COLLAE_ID) ?: styleModel.collarId
		// an empty id passed in the arguments falls back to the style's own collar id
		if (TextUtils.isEmpty(arguments?.getString(KEY_COLLAE_ID))) {
			collarId = styleModel.collarId
		}
		// A single row of style id, design type (0 when mDesignType is null) and collar id; for
		// example, ids 12, 3 and 45 give [[12, 3, 45]].
		val indexArr = Array(1) { IntArray(3) }
		if (operation == WareHouseOperation.MOVE) {
			indexArr[0] = intArrayOf(styleModel.sysStyleId.toInt(), mDesignType?.toInt()?:0, collarId.toInt())
		} else {
			indexArr[0] = intArrayOf(styleModel.sysStyleId.toInt(), mDesignType?.toInt()?:0, collarId.toInt())
		}
		// Nothing is sent until the user confirms; cancelling runs the empty second callback.
		AlertDialogUtils.showConfirmDialog(v.context, strConfirmText, {
			viewModel.saveOperation(indexArr, operation, toUsr)
		}, {
		})
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Only a successful reply to the picker is handled. An empty selection does nothing, and
		// so does more than one id, so only a single chosen user leads to a move confirmation
		// anchored on btn1.
		if (resultCode == Activity.RESULT_OK && requestCode == UIContact.USE_TYPE_CHOOSE_SINGLE) {
			val ids = data?.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
			if ((ids?.size?:0)<=0) {
				return
			}
			if (ids!=null&&ids.size==1) {
				val userinfo = DBHelper.instance().getUserInfo(ids[0])
				confirmOperation(btn1!!, "确认转入给${userinfo.cName}？", WareHouseOperation.MOVE,userinfo.userId)
			}
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		viewModel.snackBarMessage.observe(this, Observer {
			Toast.makeText(context, it.getContentIfNotHandled(), Toast.LENGTH_SHORT).show()
		})
		viewModel.saveState.observe(this, Observer {
			if (it) {
				finishDelayed()
			}
		})
		viewModel.isRefresh.observe(this, Observer {
			if (it) {
				showPrompt(PromptModel("", 0))
			} else {
				hidePrompt()
			}
		})
	}

	/**
	 * Obtained through ViewModelProviders.of(activity), so it survives configuration changes and
	 * is shared with other fragments of that activity that ask for this class.
	 */
	class MyViewHolder(app: Application) : AppViewModel(app) {
		private val api = WarehousingApi(currentUser)
		val snackBarMessage = MutableLiveData<LiveDataEvent<String>>()
		val saveState = MutableLiveData<Boolean>()
		val isRefresh = MutableLiveData<Boolean>()
		/**
		 * @param arr 行Index
		 * @param operation 操作类型
		 * @param toUser 目标人(例如转移操作，领用操作)
		 */
		fun saveOperation(arr: Array<IntArray>, operation: WareHouseOperation, toUser: String) {
			// The call runs on the io scheduler with no observeOn, so results arrive off the main
			// thread and are published with postValue. doFinally clears isRefresh after success or
			// error.
			val d = api.warehouseOperation(arr, operation, toUser)
					.subscribeOn(Schedulers.io())
					.doOnSubscribe { isRefresh.postValue(true) }
					.doFinally { isRefresh.postValue(false) }
					.subscribe({
						snackBarMessage.postValue(LiveDataEvent(it.reason))
						saveState.postValue(true)
					}, {
						snackBarMessage.postValue(LiveDataEvent(it.message))
						saveState.postValue(false)
					})
			addDisposable(d)
		}
	}
}
