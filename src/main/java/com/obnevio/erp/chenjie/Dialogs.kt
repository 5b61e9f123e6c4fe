/*
 * Builds two Anko dialogs that are shown as soon as they are built and returned as their builders.
 * The input dialog fills an inflated layout with a title, a hint and starting text, then raises
 * the keyboard; on OK it passes the trimmed, non-empty text to the caller. The confirm dialog only
 * runs its optional callback for the button that was pressed.
 */
package com.obnevio.erp.chenjie

import android.content.Context
import android.content.DialogInterface
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.zendetix.support.inputMethodManager
import com.obnevio.erp.R

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.find
import org.jetbrains.anko.toast

private fun getCustomView(context: Context): View {
    return LayoutInflater.from(context).inflate(R.layout.ui_input_dialog_view, null)
}

/**
 * Default input type for the input dialog: plain text that may span several lines.
 */
const val TYPE_MULTI_TEXT = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE

fun Context.input(title: String,
          content: String,
          hint: String,
          onClick: (String) -> Unit,
          inputType: Int = TYPE_MULTI_TEXT
): AlertBuilder<DialogInterface> {
    val customView = getCustomView(this)
    val tvInputDialogTitle = customView.find<AppCompatTextView>(R.id.tvInputDialogTitle)
    tvInputDialogTitle.visibility = View.VISIBLE
    tvInputDialogTitle.text = title
    customView.find<TextView>(R.id.tvInputDialogHint).text = hint
    val etInputDialogText = customView.find<EditText>(R.id.etInputDialogText)
    etInputDialogText.setText(content)
    etInputDialogText.inputType = inputType
    // Puts the caret after the prefilled text, for example at index 5 for five characters of
    // content.
    etInputDialogText.setSelection(content.length)
    etInputDialogText.requestFocus()
    // Posted with a 200 ms delay, so it runs only after show() below has returned.
    etInputDialogText.postDelayed({
        val imm = inputMethodManager()
        imm.showSoftInput(etInputDialogText, InputMethodManager.SHOW_FORCED)
    }, 200)
    val builder = alert {
        positiveButton(android.R.string.ok) {
            // The text is trimmed before the check, so input made only of spaces counts as empty:
            // it gets a toast, and onClick is not called.
            val inputContent = etInputDialogText.text.toString().trim()
            if (TextUtils.isEmpty(inputContent)) {
                toast("输入内容不能为空")
            } else {
                val imm = inputMethodManager()
                imm.hideSoftInputFromWindow(etInputDialogText.windowToken, 0)
                onClick(inputContent)
            }
        }
        negativeButton(android.R.string.cancel) {
        }
    }
    // The custom view is attached after the builder block and before show(), so the shown dialog
    // contains it.
    builder.customView = customView
    builder.show()
    return builder
}

fun Context.alert(message: String,
          ok: (() -> Unit)?,
          cancel: (() -> Unit)? = null): AlertBuilder<DialogInterface> {
    val builder = alert(message) {
        title = "提示"
        positiveButton(android.R.string.ok) {
            ok?.invoke()
        }
        negativeButton(android.R.string.cancel) {
            cancel?.invoke()
        }
    }
    builder.show()
    return builder
}
