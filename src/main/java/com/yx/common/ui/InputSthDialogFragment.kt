/*
 * Shows a single-field input dialog and hands the entered text to a callback. newInstance fills
 * title, current, inputType and the callback before the fragment is shown; onViewCreated copies
 * them into the inflated layout and wires the confirm button, which passes the field's text to
 * onInputConfirmed and then dismisses. onCreateDialog supplies a dialog whose window is 95% of the
 * screen width and wraps its content height.
 */
package com.yx.common.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.yx.common.R

class InputSthDialogFragment : DialogFragment() {
    var title:String = ""

    var onInputConfirmed:((input:String)->Unit)? = null

    var current:String = ""

    var inputType:Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.input_sth_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Colons, ASCII or full-width, are stripped from both ends of the title, so "Name:" shows
        // as "Name".
        requireView().findViewById<TextView>(R.id.tv_title).text    = title.trim(':', '：')
        // current is shown only as a hint, not as editable text, so confirming an untouched field
        // returns an empty string.
        requireView().findViewById<TextInputEditText>(R.id.edit_text).hint  = current
        requireView().findViewById<TextInputEditText>(R.id.edit_text).inputType  = inputType
        requireView().findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // The callback runs before dismiss(), and when no callback is set the dialog still
            // dismisses.
            onInputConfirmed?.invoke(requireView().findViewById<TextInputEditText>(R.id.edit_text).text.toString())
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return InputDialog(requireContext())
    }

    private class InputDialog(context: Context): Dialog(context, R.style.Theme_AppCompat_Dialog_Alert) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            DisplayMetrics().also {
                    dm -> wm.defaultDisplay.getMetrics(dm)
            }
            val width = (context.resources.displayMetrics.widthPixels * 0.95).toInt()
            val height = WindowManager.LayoutParams.WRAP_CONTENT

            window?.setLayout(width, height)
        }
    }

    companion object {
        const val INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT       // = 1
        const val INPUT_TYPE_PHONE = InputType.TYPE_CLASS_PHONE     // = 3
        const val INPUT_TYPE_INTEGER = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED  // = 4098
        const val INPUT_TYPE_PASSWORD = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD // = 129
        const val INPUT_TYPE_DECIMAL = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL    // 8194

        /**
         * inputType defaults to plain text and current to an empty string, which leaves the hint
         * blank.
         */
        fun newInstance(title: String, inputType: Int = INPUT_TYPE_TEXT, onInputConfirmed:((input:String)->Unit), current:String = "") = InputSthDialogFragment().apply {
            this.title      = title
            this.onInputConfirmed   = onInputConfirmed
            this.current    = current
            this.inputType  = inputType
        }
    }
}
