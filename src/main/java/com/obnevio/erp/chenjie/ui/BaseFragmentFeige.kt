/*
 * A fragment base class that runs server requests off the main thread and shows a modal prompt
 * while they run. doRequest fetches in the background and then, on the UI thread, closes the
 * prompt, clears isLoading and routes the result to the callback. The prompt opened by load or
 * showProgress is kept in mDialog, and dismiss closes it. Callers therefore open a prompt first
 * and let doRequest close it.
 */
package com.obnevio.erp.chenjie.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.BaseFragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

open class BaseFragmentFeige : BaseFragment() {
  /**
   * Starts true and is set true at the start of each request; it only becomes false when a result
   * arrives while the view still exists.
   */
  var isLoading = true
  /**
   * Holds the prompt from the most recent show call; dismiss() closes it and clears it.
   */
  private var mDialog: Dialog? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
  }

  /**
   * isNew picks requestData or requestDataOld. A result with code 0 passes its data to onSuccess.
   * Any other code, for example code 3 with msg "x", shows a snackbar "x[3]" and then calls
   * onError(3, "x").
   */
  fun doRequest(api: String, params: Map<String, Any>, callback: BaseRequestCallback?, isNew: Boolean = true) {
    isLoading = true
    doAsync {
      val svrRes = if (isNew) {
        DataProvider.requestData(api, params)
      } else {
        DataProvider.requestDataOld(api, params)
      }
      uiThread {
        // Results are dropped only once the fragment's view is gone; a paused fragment still
        // gets them, so the prompt closes and the callback runs.
        if (view != null) {
          dismiss()
          isLoading = false
          if (svrRes.code == 0) {
            callback?.onSuccess(svrRes.data)
          } else {
            error(svrRes.msg + "[${svrRes.code}]")
            callback?.onError(svrRes.code, svrRes.msg)
          }
        }
      }
    }
  }

  fun load() {
    mDialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
  }

  fun load(msg: String) {
    mDialog = CommonUtil.showPrompt(context!!, PromptModel(msg, 0))
  }

  protected fun showProgress() {
    mDialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
  }

  protected fun showProgress(msg: String) {
    mDialog = CommonUtil.showPrompt(context!!, PromptModel(msg, 0))
  }

  /**
   * Shows a type-2 prompt, waits 1500 ms on a background thread, then closes it on the UI thread
   * and finishes the host activity if finish is true.
   */
  protected fun showSuccess(msg: String, finish: Boolean) {
    mDialog = CommonUtil.showPrompt(context!!, PromptModel(msg, 2))
    doAsync {
      Thread.sleep(1500)
      uiThread {
        dismiss()
        if (finish) activity?.finish()
      }
    }
  }

  /**
   * Returns null when there is no context; otherwise it returns the shown snackbar.
   */
  fun error(msg: String) = context?.snackBar(msg)

  /**
   * Only closes a dialog that is showing; a dialog that is not showing keeps its reference.
   */
  fun dismiss() {
    if (mDialog != null) {
      if (mDialog!!.isShowing) {
        mDialog!!.dismiss()
        mDialog = null
      }
    }
  }

  fun getUserInfo(userId: String): UserContact = DBHelper.instance().getUserInfo(userId)

  fun getUserInfo(id: Long): UserContact = DBHelper.instance().getUserInfo(id)

  fun getUserInfoByMd5(md5Id: String): UserContact = DBHelper.instance().getUserInfo(md5Id)

  interface BaseRequestCallback {
    fun onSuccess(response: String)
    // The default body does nothing, so implementers only need to supply onSuccess.
    fun onError(code: Int, msg: String) {
    }
  }

  /**
   * The Context receiver is not used; the snackbar is anchored to the fragment's view, so view!!
   * throws if there is no view.
   */
  fun Context.snackBar(msg: String): Snackbar = Snackbar.make(view!!, msg, Snackbar.LENGTH_SHORT).apply {
        show()
          }

  fun showSnackBar(msg: String): Snackbar = Snackbar.make(view!!, msg, Snackbar.LENGTH_SHORT).apply {
    show()
  }
}
