/*
 * A dialog that reuses the circle-creation layout to add an "other" item to a circle. It shows a
 * name field, a description field and a line naming the current circle. checkParams turns the form
 * into the inherited params map, adding fixed values and the item and circle codes from the
 * arguments. The create button calls createNewItem and the cancel button dismisses the dialog.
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

class DialogAddNewOtherItem : BaseAddNewFrag() {
    /**
     * Returns false and shows the required-field toast when the trimmed name is empty, leaving
     * params as it was. Otherwise it rebuilds params and returns true.
     */
    override fun checkParams(): Boolean {

        var name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString()
        name = name.trim()
        if (!TextUtils.isEmpty(name)) {
            // typeSub, dType, state and rate are fixed values. describe comes from the description
            // field and uId is always sent empty. rCode and pCode come from the KEY_R_CODE and KEY_CODE arguments.
            params = mapOf(
                    "typeSub" to "0003",
                    "proName" to name,
                    "rCode" to arguments!!.get("KEY_R_CODE"),
                    "pCode" to arguments!!.get("KEY_CODE"),
                    "describe" to requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString(),
                    "uId" to "",
                    "state" to "0",
                    "dType" to "9",
                    "rate" to "0"
            )
            return true

        } else {
            context?.let {
                Toast.makeText(context, "* 为必填项", Toast.LENGTH_SHORT).show()
            }
            return false
        }
    }

    override fun getCancelBtn(): Button {
        return requireView().findViewById(R.id.btn_cancel)
    }

    override fun getOkBtn(): Button {
        return requireView().findViewById(R.id.btn_create)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_circle, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the title, makes the name, description and circle rows visible, and replaces the
        // description label text.
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_add_new_other)

        requireView().findViewById<AppCompatTextView>(R.id.tv_name_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatEditText>(R.id.et_name).visibility = View.VISIBLE

        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).text = getString(R.string.text_circle_label_22)
        requireView().findViewById<AppCompatEditText>(R.id.et_description).visibility = View.VISIBLE

        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).visibility = View.VISIBLE
        // For a KEY_TITLE of "Design" this shows "当前圈子:  Design". If the argument is missing,
        // String.format writes "null".
        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).text = String.format("当前圈子:  %s", arguments!!.get("KEY_TITLE"))

        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        // This button calls createNewItem, not checkParams.
        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener {
            createNewItem()
        }
    }
}
