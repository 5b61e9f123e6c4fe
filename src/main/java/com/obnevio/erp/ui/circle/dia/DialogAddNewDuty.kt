/*
 * Presents a form dialog for adding a duty to the current circle. It inflates a shared layout,
 * makes the name, description and circle views visible, and hands its create and cancel buttons to
 * BaseAddNewFrag. The cancel button dismisses the dialog, and the create button calls
 * createNewItem. checkParams turns the trimmed form input into the params map, or returns false
 * with a toast when the name is blank.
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

class DialogAddNewDuty : BaseAddNewFrag() {

    override fun getOkBtn(): Button = requireView().findViewById(R.id.btn_create)

    override fun getCancelBtn(): Button = requireView().findViewById(R.id.btn_cancel)

    /**
     * The name is trimmed first, so a name of only spaces such as "   " becomes empty and is
     * rejected. In that case params keeps whatever it held before.
     */
    override fun checkParams(): Boolean {
        val name: String = requireView().findViewById<AppCompatEditText>(R.id.et_name).let {
            it.text.toString().trim()
        }
        if (TextUtils.isEmpty(name)) {
            // When the fragment has no context the toast is skipped, but false is still returned.
            context?.apply {
                Toast.makeText(this, "* 为必填项", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        // Both rCode and pCode take the KEY_CODE argument, and arguments!! throws if the fragment
        // was created without a Bundle.
        params = mapOf(
            "typeSub" to "0007",
            "proName" to name,
            "rCode" to arguments!!["KEY_CODE"],
            "pCode" to arguments!!["KEY_CODE"],
            "describe" to requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim(),
            "uId" to "",
            "state" to "0",
            "dType" to "0",
            "rate" to "0"
        )
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<AppCompatTextView>(R.id.tv_title).apply {
            text = getString(R.string.text_circle_add_new_duty)
        }

        requireView().findViewById<AppCompatTextView>(R.id.tv_name_label).apply { visibility = View.VISIBLE }
        requireView().findViewById<AppCompatEditText>(R.id.et_name).apply { visibility = View.VISIBLE }

        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).apply { visibility = View.VISIBLE }
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).also {
            it.text = getString(R.string.text_circle_label_22)
        }
        requireView().findViewById<AppCompatEditText>(R.id.et_description).apply { visibility = View.VISIBLE }

        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).apply { visibility = View.VISIBLE }
        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).also {
            // If the KEY_TITLE entry is missing, %s formats it as "null" rather than failing.
            it.text = String.format("当前圈子:  %s", arguments!!["KEY_TITLE"])
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener {
            createNewItem()
        }


    }
}
