/*
 * Builds simple modal dialogs: one collects a single field of input in an EditText and passes the
 * text to a callback on confirm, the other is a confirm/cancel prompt. The Int-hint overload
 * resolves a string resource and delegates to the String-hint version, so both share one
 * construction path. Input dialogs are returned unshown, so the caller must call show(). The
 * prompt shows itself and returns nothing.
 */
package com.obnevio.erp.ui.common

import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.obnevio.erp.R
import org.jetbrains.anko.AlertDialogBuilder

class GatherInputUtil {

    companion object {
        const val INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT
        /**
         * The password and decimal variants OR a variation flag onto the base text or number
         * class, and each value is assigned straight to EditText.inputType.
         */
        const val INPUT_TYPE_PASSWORD = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        const val INPUT_TYPE_NUMBER = InputType.TYPE_CLASS_NUMBER
        const val INPUT_TYPE_NUMBER_DECIMAL = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        const val INPUT_TYPE_PHONE = InputType.TYPE_CLASS_PHONE

        /**
         * The field is pre-filled with currentText, and onGatheredListener gets the raw text,
         * which may be empty, only when confirm is pressed.
         */
        fun dialogForGatherInputData(context: Context,
                                     hint:String,
                                     currentText: String,
                                     onGatheredListener: (input: String) -> Unit,
                                     onCancelListener: (() -> Unit)? = null,
                                     inputType: Int = INPUT_TYPE_TEXT): AlertDialog {
            val input = EditText(context)

            input.setText(currentText)
            input.inputType = inputType

            val builder = AlertDialog.Builder(context)

            builder.setTitle(hint)
            builder.setView(input)
            builder.setPositiveButton(R.string.confirm) { dialog, _ ->
                onGatheredListener(input.text.toString())
                dialog.dismiss()
            }
            // Cancel uses dialog.cancel() rather than dismiss() so that the cancel listener below
            // runs; a back press also reaches that listener.
            builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
            builder.setOnCancelListener { onCancelListener?.invoke() }

            return builder.create()
        }

        fun dialogForGatherInputData(context: Context,
                                     hint:Int,
                                     currentText: String,
                                     onGatheredListener: (input: String) -> Unit,
                                     onCancelListener: (() -> Unit)? = null,
                                     inputType: Int = INPUT_TYPE_TEXT): AlertDialog {

            val strHint = context.getString(hint)
            return dialogForGatherInputData(context, strHint,currentText, onGatheredListener, onCancelListener, inputType)

        }

        /**
         * Confirm dismisses before running its callback. The cancel button is added only when
         * onNegativeListener is given, so without one the prompt offers confirm alone.
         */
        fun dialogForPrompt(context: Context, message: String, title: String,onPositiveListener: () -> Unit, onNegativeListener: (() -> Unit)? = null) {
            val builder = AlertDialogBuilder(context)
            builder.message(message)
            builder.title(title)
            builder.positiveButton(R.string.confirm) {
                dismiss()
                onPositiveListener()
            }
            if (onNegativeListener != null) {
                builder.negativeButton(R.string.cancel) {
                    dismiss()
                    onNegativeListener()
                }
            }
            builder.show()
        }

    }




}
