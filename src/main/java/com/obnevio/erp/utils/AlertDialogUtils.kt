/*
 * Builds and shows modal dialogs through the Anko AlertDialogBuilder for confirmations, one-button
 * alerts and single-field text input, handing the user's choice back through caller-supplied
 * lambdas. Each method builds its dialog, sets it up inside apply and calls show() at once, so
 * nothing is kept between calls. The input variants inflate the same layout, find its hint label
 * and edit field, and pass the trimmed field text to the positive callback.
 */
package com.obnevio.erp.utils

import android.content.Context
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.zendetix.support.inputMethodManager
import com.obnevio.erp.R
import com.obnevio.erp.text.BaseTextWatcher
import org.jetbrains.anko.AlertDialogBuilder

object AlertDialogUtils {

    fun showConfirmDialog(ctx: Context, msg: String, onPositiveClick: () -> Unit, onNegativeClick: () -> Unit) {
        AlertDialogBuilder(ctx).apply {
            title("提示")
            message(msg)
            positiveButton("确定") { onPositiveClick() }
            negativeButton("取消") { onNegativeClick() }
        }.show()
    }

    fun showAlert(ctx: Context, msg: String, onPositiveClick: () -> Unit) {
        AlertDialogBuilder(ctx).apply {
            title("提示")
            message(msg)
            // The dialog is not cancellable, so the positive button is the only way to close it
            // from the dialog itself, and onPositiveClick runs on every such close.
            cancellable(false)
            positiveButton("确定") { onPositiveClick() }
        }.show()
    }

    /**
     * The defaulted labels sit before each lambda, so a caller who leaves positiveText at its
     * default must pass onPositiveClick by name.
     */
    fun showConfirmDialog(ctx: Context, msg: String, positiveText: String = "确定", onPositiveClick: () -> Unit,
                          negativeText: String = "取消", onNegativeClick: () -> Unit) {
        AlertDialogBuilder(ctx).apply {
            title("提示")
            message(msg)
            positiveButton(positiveText) { onPositiveClick() }
            negativeButton(negativeText) { onNegativeClick() }
        }.show()
    }

    fun showInputDialog(ctx: Context?, hint: String, inputType: Int = InputType.TYPE_CLASS_TEXT, onPositiveClick: (String) -> Unit) {
        // A null context returns at once without showing anything or calling onPositiveClick.
        if (ctx == null) {
            return
        }

        AlertDialogBuilder(ctx).apply {
            val contentView = LayoutInflater.from(ctx).inflate(R.layout.ui_input_dialog_view, null)
            val tvHint = contentView.findViewById<TextView>(R.id.tvInputDialogHint)
            tvHint.text = hint
            val etText = contentView.findViewById<EditText>(R.id.etInputDialogText)
            etText.inputType = inputType
            etText.addTextChangedListener(BaseTextWatcher(etText))
            customView(contentView)

            title("操作")
            // The text is read when the button is pressed, not when the dialog is built, and
            // trimmed, so "  12 " arrives as "12" and blank input arrives as an empty string.
            positiveButton("确定") { onPositiveClick(etText.text.toString().trim()) }
            // The empty lambda means cancelling returns nothing to the caller.
            negativeButton("取消") {}
        }.show()
    }

    fun showInputDialog(ctx: Context, title: String, hint: String, inputType: Int, positiveText: String,
                        onPositiveClick: (String) -> Unit) {
        AlertDialogBuilder(ctx).apply {
            val contentView = LayoutInflater.from(ctx).inflate(R.layout.ui_input_dialog_view, null)
            val tvHint = contentView.findViewById<TextView>(R.id.tvInputDialogHint)
            tvHint.text = hint
            val etText = contentView.findViewById<EditText>(R.id.etInputDialogText)
            etText.inputType = inputType
            etText.addTextChangedListener(BaseTextWatcher(etText))
            customView(contentView)

            title(title)
            positiveButton(positiveText) { onPositiveClick(etText.text.toString().trim()) }
            negativeButton("取消") {}
        }.show()
    }

    /**
     * By default the field takes multi-line plain text.
     */
    fun showInputDialog(ctx: Context, title: String, hint: String, text: String, inputType: Int = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE,
                        textWatcher: TextWatcher?,
                        onPositiveClick: (String) -> Unit) {
        AlertDialogBuilder(ctx).apply {
            val contentView = LayoutInflater.from(ctx).inflate(R.layout.ui_input_dialog_view, null)
            val tvHint = contentView.findViewById<TextView>(R.id.tvInputDialogHint)
            tvHint.text = hint
            val etText = contentView.findViewById<EditText>(R.id.etInputDialogText)
            etText.inputType = inputType
            etText.setText(text)
            // A BaseTextWatcher that is passed in is not attached itself; a new one bound to this
            // field is attached in its place, while any other non-null watcher is attached as
            // given.
            if (textWatcher is BaseTextWatcher) {
                etText.addTextChangedListener(BaseTextWatcher(etText))
            } else if (textWatcher != null) {
                etText.addTextChangedListener(textWatcher)
            }
            etText.requestFocus()
            ctx.inputMethodManager().showSoftInput(etText, InputMethodManager.SHOW_FORCED)
            // Puts the caret after the prefilled text, so for "abc" the selection index is 3.
            etText.setSelection(text.length)
            customView(contentView)

            title(title)
            positiveButton("确定") {
                val input = etText.text.toString().trim()
                // The input is read before the keyboard is hidden, and the keyboard is hidden
                // before the callback runs.
                ctx.inputMethodManager().hideSoftInputFromWindow(etText.windowToken, 0)
                onPositiveClick(input)
            }
            negativeButton("取消") {}
        }.show()
    }
}
