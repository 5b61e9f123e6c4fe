/*
 * Shows a form for adding a generic child item under the current circle, turning on the name,
 * description and current-circle rows of the inflated layout. Cancel dismisses the dialog, and
 * Create hands off to the inherited createNewItem. checkParams checks that the name is present and
 * builds params from the entered text and the codes passed in the arguments bundle.
 */
package com.obnevio.erp.ui.circle.dia

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.obnevio.erp.R

class DialogAddNewCommonChildItem : BaseAddNewFrag() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, and onViewCreated then makes visible each
        // row this form uses.
        return inflater.inflate(R.layout.fragment_circle_add_new_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatTextView>(R.id.tv_title).run {
            text = getString(R.string.text_circle_add_new_other)
        }

        view.findViewById<AppCompatTextView>(R.id.tv_name_label).run {
            visibility = View.VISIBLE
        }
        view.findViewById<AppCompatEditText>(R.id.et_name).run {
            visibility = View.VISIBLE
        }

        view.findViewById<AppCompatTextView>(R.id.tv_description_label).run {
            visibility = View.VISIBLE
        }
        view.findViewById<AppCompatTextView>(R.id.tv_description_label).run {
            text = getString(R.string.text_circle_label_22)
        }
        view.findViewById<AppCompatEditText>(R.id.et_description).run {
            visibility  = View.VISIBLE
        }
        view.findViewById<AppCompatTextView>(R.id.tv_circle).run {
            visibility  = View.VISIBLE
        }
        view.findViewById<AppCompatTextView>(R.id.tv_circle).run {
            // The arguments bundle must be set, because a null bundle throws here through the !!
            // operator, and a KEY_TITLE value of X is shown after the fixed label.
            text  = String.format("当前圈子:  %s", arguments!!.get("KEY_TITLE"))
        }

        view.findViewById<AppCompatButton>(R.id.btn_cancel).run {
            setOnClickListener {
                dismiss()
            }
        }
        view.findViewById<AppCompatButton>(R.id.btn_create).run {
            setOnClickListener {
                createNewItem()
            }
        }
    }

    /**
     * The name is trimmed and must not be empty, while the description is kept untrimmed and may
     * be blank. On failure a toast appears only if a context is still attached, and params is left
     * as it was.
     */
    override fun checkParams(): Boolean {
        val name = view!!.findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        val description = view!!.findViewById<AppCompatEditText>(R.id.et_description).text.toString()

        if(TextUtils.isEmpty(name)) {
            context?.run {
                Toast.makeText(this, "* 为必填项", Toast.LENGTH_SHORT).show()
            }

            return false
        }

        // rCode and pCode are copied straight from the arguments bundle and are null when their
        // keys are absent. Every other value is a fixed string, and uId is always empty.
        params = mapOf(
            "typeSub" to "0003",
            "proName" to name,
            "rCode" to arguments!!.get("KEY_R_CODE"),
            "pCode" to arguments!!.get("KEY_CODE"),
            "describe" to description,
            "uId" to "",
            "state" to "0",
            "dType" to "0",
            "rate" to "0"
        )

        return true
    }

    /**
     * Both use requireView, so they throw if called before the view exists or after it has been
     * destroyed.
     */
    override fun getOkBtn(): Button = requireView().findViewById(R.id.btn_create)
    override fun getCancelBtn(): Button = requireView().findViewById(R.id.btn_cancel)
}
