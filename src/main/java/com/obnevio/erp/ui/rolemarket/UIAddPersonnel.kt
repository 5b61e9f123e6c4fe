/*
 * A fragment screen where the user types a title and content and publishes them to the server.
 * Tapping the send menu item opens a confirmation dialog. Confirming calls publish, which
 * validates both fields, shows a loading indicator and posts the text to SaveOA_CirclePlusMarket
 * with fixed type, dtype and sid values. On success the server's message is shown in a dialog
 * whose positive button finishes the screen. On failure a toast is shown, and hideLoading is
 * attached to the onResponse callback.
 */
package com.obnevio.erp.ui.rolemarket

import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.appcompat.widget.AppCompatEditText

import com.obnevio.erp.R
import com.obnevio.erp.chenjie.OkHttpRequest
import com.obnevio.erp.chenjie.ui.BaseViewFragment
import com.obnevio.erp.utils.AlertDialogUtils

class UIAddPersonnel : BaseViewFragment() {

    /**
     * Set only by checkParams, and publish reads these only after checkParams returns true, so
     * they are initialised before they are sent.
     */
    private lateinit var tvTitle: String
    private lateinit var tvContent: String

    override fun getLayoutId(): Int {
        return R.layout.ui_add_personnel
    }

    /**
     * Reads and trims the fields in order and stops at the first empty one with a toast, so a
     * missing title is reported before missing content.
     */
    private fun checkParams(): Boolean {
        tvTitle =
            requireView().findViewById<AppCompatEditText>(R.id.etPersonnelTitle).text.toString()
                .trim()
        // Because the text was trimmed, input made only of whitespace also counts as empty here.
        if (TextUtils.isEmpty(tvTitle)) {
            toast("标题不能为空")
            return false
        }

        tvContent =
            requireView().findViewById<AppCompatEditText>(R.id.etPersonnelContent).text.toString()
                .trim()
        if (TextUtils.isEmpty(tvContent)) {
            toast("内容不能为空")
            return false
        }
        return true
    }

    private fun publish() {
        if (checkParams()) {
            showLoading(null)

            OkHttpRequest().api("CirclePlusService.ashx")
                .params("SaveOA_CirclePlusMarket", mutableMapOf<String, Any>().apply {
                    this["type"] = 1
                    this["dtype"] = 2
                    this["sid"] = -1
                    this["title"] = tvTitle
                    this["content"] = tvContent
                })
                .onSuccess { response ->
                    AlertDialogUtils.showConfirmDialog(
                        context!!,
                        response.message,
                        { finish() },
                        {})
                }
                .onFailure { toast("发布失败") }
                .onResponse { hideLoading() }
                .build()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // The item id is the R.integer.actionSend resource value, which onOptionsItemSelected
        // matches to recognise the tap.
        menu!!.add(0, R.integer.actionSend, 0, R.string.actionSend)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.run {
            when(itemId) {
                R.integer.actionSend -> {
                    AlertDialogUtils.showConfirmDialog(context!!,
                        "你确定要发布吗?",
                        onPositiveClick = { publish() },
                        onNegativeClick = {})

                    // The tap counts as handled once the dialog is shown; publish runs only if the
                    // user confirms.
                    return true
                }
                else -> {}
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
