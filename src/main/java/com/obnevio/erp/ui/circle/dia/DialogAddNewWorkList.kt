/*
 * Builds the dialog for adding a work list inside a circle that the fragment arguments name.
 * onViewCreated shows the name and description fields, shows the current circle from the KEY_TITLE
 * argument and binds the create and cancel buttons. checkParams requires a non-blank name. It then
 * fills params, taking rCode and pCode from KEY_CODE and rate from KEY_STRING_0. Each arguments!!
 * here expects the fragment to have been created with an arguments bundle.
 */
package com.obnevio.erp.ui.circle.dia

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.obnevio.erp.R

class DialogAddNewWorkList: BaseAddNewFrag() {

    override fun getOkBtn(): Button = requireView().findViewById(R.id.btn_create)

    override fun getCancelBtn(): Button =  requireView().findViewById(R.id.btn_cancel)

    override fun checkParams(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()

        // The name is trimmed first, so input of only spaces counts as empty, shows a toast and
        // returns false.
        if (TextUtils.isEmpty(name)) {
            context?.let { Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show() }
            return false
        }

        // Unlike the name, the description is sent untrimmed, and uId and webSite are sent as
        // empty strings. rate falls back to an empty string when KEY_STRING_0 is absent.
        params = mapOf("typeSub" to "0012",
                "proName" to name,
                "rCode" to arguments!!.get("KEY_CODE"),
                "pCode" to arguments!!.get("KEY_CODE"),
                "describe" to requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString(),  //备注
                "uId" to "",
                "state" to "0",
                "dType" to "0",
                "webSite" to "",
                "rate" to arguments!!.getString("KEY_STRING_0", ""))

        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_add_new_work)

        requireView().findViewById<AppCompatTextView>(R.id.tv_name_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatEditText>(R.id.et_name).visibility = View.VISIBLE

        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).text = getString(R.string.text_circle_label_22)
        requireView().findViewById<AppCompatEditText>(R.id.et_description).visibility = View.VISIBLE

        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).visibility = View.VISIBLE
        // The KEY_TITLE value fills the %s; a missing key formats as the text "null".
        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).text = String.format("当前圈子:  %s", arguments!!.get("KEY_TITLE"))

        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener { dismiss() }
        requireView().findViewById<Button>(R.id.btn_create).setOnClickListener { createNewItem() }
    }
}
