/*
 * Base fragment offering server requests with UI-thread callbacks, one tracked prompt dialog,
 * snackbar messages and local user lookups. doRequest runs DataProvider off the main thread, then
 * closes the dialog that load or showProgress stored in mDialog.
 */
package com.obnevio.erp.chenjie.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.BaseFragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

open class AbsKotlinFragment : BaseFragment() {
    private var mDialog: Dialog? = null

    /**
     * True from the start of doRequest until its result is handled on the UI thread.
     */
    var isLoading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    fun doRequest(api: String, params: Map<String, Any>, callback: BaseRequestCallback?, isNew: Boolean = true) {
        isLoading = true
        doAsync {
            // isNew picks requestData, otherwise requestDataOld, with the same api and params.
            val res: SvrRes = if (isNew){
                DataProvider.requestData(api, params)
            }else {
                DataProvider.requestDataOld(api, params)
            }
            uiThread {
                // If the fragment's view is gone, the result is dropped without dismissing the
                // dialog, clearing isLoading or calling back.
                if (view == null) return@uiThread
                dismiss()
                isLoading = false
                if (res.code == 0) {
                    callback?.onSuccess(res.data)
                } else {
                    // Code 0 means success; any other code shows a snackbar of the message with
                    // the code in brackets, e.g. msg "timeout" and code 5 give "timeout[5]",
                    // before onError.
                    error(res.msg + "[" + res.code + "]")
                    callback?.onError(res.code, res.msg)
                }
            }
        }
    }

    /**
     * 开始加载
     */
    fun load() {
        mDialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
    }
    fun load(msg: String){
        mDialog = CommonUtil.showPrompt(context!!, PromptModel(msg, 0))
    }

    /**
     * 开始加载提示
     */
    fun showProgress() {
        mDialog = CommonUtil.showPrompt(context!!, PromptModel(null, 0))
    }


    /**
     * 开始加载提示
     */
    protected fun showProgress(msg: String) {
        mDialog = CommonUtil.showPrompt(context!!, PromptModel(msg, 0))
    }

    /**
     * 成功提示
     */
    fun showSuccess(msg: String, finish: Boolean) {
        // Shows the prompt with 2 as the PromptModel's second value, waits 1500 ms on a background
        // thread, then closes it on the UI thread and, if finish is true, ends the host activity.
        mDialog = CommonUtil.showPrompt(context!!, PromptModel(msg, 2))
        doAsync {
            Thread.sleep(1500)
            uiThread {
                dismiss()
                if (finish) {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * 提示消息
     */
    fun error(msg: String): Snackbar? {
        // Returns null instead of showing anything when the fragment has no context.
        context?.apply {
            return snackBar(this, msg)
        }
        return null
    }

    /**
     * 取消显示
     */
    fun dismiss() {
        mDialog?.apply {
            // mDialog is cleared only when the dialog was showing, so a hidden one stays
            // referenced.
            if (isShowing) {
                dismiss()
                mDialog = null
            }
        }
    }


    fun getUserInfo(userId: String): UserContact {
        return DBHelper.instance().getUserInfo(userId)
    }

    fun getUserInfo(id: Long): UserContact {
        return DBHelper.instance().getUserInfo(id)
    }

    fun getUserInfoByMd5(md5Id: String): UserContact {
        return DBHelper.instance().getUserInfo(md5Id)
    }

    fun snackBar(ctx: Context, msg: String): Snackbar {
        // Needs the fragment's view; view!! throws if it has not been created.
        val snackbar = Snackbar.make(view!!, msg, Snackbar.LENGTH_SHORT)
        snackbar.show()
        return snackbar
    }

    /**
     * 显示SnackBar
     */
    fun showSnackBar(msg: String): Snackbar {
        val snackbar = Snackbar.make(view!!, msg, Snackbar.LENGTH_SHORT)
        snackbar.show()
        return snackbar
    }

    interface BaseRequestCallback {
        fun onSuccess(response: String)
        /**
         * Empty default, so implementers need only override onSuccess.
         */
        fun onError(code: Int, msg: String) {

        }
    }
}
