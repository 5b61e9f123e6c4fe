/*
 * Abstract base fragment that inflates the layout a subclass supplies, calls onInitView once the
 * view exists, and offers shared helpers: a lazily built loading dialog, alert dialogs, a snackbar
 * and user lookups through DBHelper. The loading dialog is hidden again in onDestroy.
 */
package com.obnevio.erp.chenjie.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.v2.ui.BaseFragment

/**
 * Description: 该类处理公共的弹窗逻辑
 * 1、提示错误信息的弹窗
 * 2、带有loading的弹窗（没有更新进度）
 */
abstract class ThymeFragment : BaseFragment() {
    /**
     * Built by createLoading the first time showLoading or hideLoading reads it, so the fragment
     * needs a context at that moment.
     */
    protected val mDialog: Dialog by lazy { createLoading() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // A layoutId of 0 means the subclass gave no layout, and an exception is thrown instead of
        // inflating.
        return inflater.inflate(
            layoutId.takeIf { it != 0 } ?: throw Exception("getLayoutId() is not implemented"),
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so subclasses can look up views in the inflated layout.
        onInitView()
    }

    protected abstract val layoutId: Int

    protected open fun onInitView() {}

    open fun showLoading() {
        // The isShowing check keeps repeated calls from showing the dialog twice.
        if (!mDialog.isShowing) {
            mDialog.show()
        }
    }

    open fun hideLoading() {
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
    }

    protected open fun showNoDataView() {
        // The alert is skipped when the fragment has no context.
        context?.let { ctx ->
            AlertDialogUtils.showAlert(ctx, "没有查到数据") {
            }
        }
    }

    open fun showErrorView(error: String) {
        context?.let { ctx ->
            AlertDialogUtils.showAlert(ctx, error) {
            }
        }
    }

    open fun showMessageView(msg: String, onPositiveClick: () -> Unit) {
        context?.let { ctx ->
            AlertDialogUtils.showAlert(ctx, msg, onPositiveClick)
        }
    }

    private fun createLoading(): Dialog {
        val prompt = PromptModel(null, 0)
        return CommonUtil.showPrompt(context!!, prompt)
    }


    protected fun showSnackBar(msg: String, duration: Int = Snackbar.LENGTH_SHORT): Snackbar {
        // view!! requires the fragment's view to exist, so call this only while the view is alive.
        val snackbar = Snackbar.make(view!!, msg, duration)
        snackbar.show()
        return snackbar
    }

    protected fun getEditText(editText: EditText): String = editText.text.toString().trim()

    /**
     * searchUserByUserId and searchUserByMd5 both pass a String and so reach the same getUserInfo
     * overload, while searchUserById reaches the Long overload.
     */
    protected fun searchUserByUserId(userId: String): UserContact {
        return DBHelper.instance().getUserInfo(userId)
    }

    protected fun searchUserById(id: Long): UserContact {
        return DBHelper.instance().getUserInfo(id)
    }

    protected fun searchUserByMd5(md5Id: String): UserContact {
        return DBHelper.instance().getUserInfo(md5Id)
    }

    override fun onDestroy() {
        // Closes a loading dialog that is still showing before teardown.
        hideLoading()
        super.onDestroy()
    }
}
