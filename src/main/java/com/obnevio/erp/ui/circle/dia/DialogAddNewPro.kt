/*
 * Shows the add-project version of the same dialog, with the same layout, field setup and button
 * wiring. Cancel calls dismiss and create calls the inherited createNewItem. checkParams fills
 * params from the trimmed name and description plus bundle values. It uses typeSub "0004", takes
 * pCode from KEY_P_CODE and takes state from KEY_STRING_0, where the policy dialog uses KEY_CODE
 * and a fixed "0".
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

class DialogAddNewPro : BaseAddNewFrag() {

    /**
     * These return the same views that onViewCreated attaches listeners to, and requireView throws
     * if the view is not yet created or already destroyed.
     */
    override fun getOkBtn(): Button {
        return requireView().findViewById<AppCompatButton>(R.id.btn_create)
    }

    override fun getCancelBtn(): Button {
        return requireView().findViewById<AppCompatButton>(R.id.btn_cancel)
    }

    /**
     * An empty or all-space name shows a toast and returns false without touching params.
     * context?.let skips the toast if the fragment is detached.
     */
    override fun checkParams(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            context?.let { Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show() }
            return false
        } else {
            params = mapOf(
                    Pair("typeSub", "0004"),
                    Pair("proName", name),
                    Pair("rCode", arguments!!.get("KEY_R_CODE")),
                    Pair("pCode", arguments!!.get("KEY_P_CODE")),
                    Pair("describe", requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim()),
                    Pair("uId", ""),
                    Pair("state", arguments!!.get("KEY_STRING_0")),
                    Pair("dType", "0"),
                    Pair("rate", "0")

            )
            return true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_circle, container, false)
    }

    /**
     * Every lookup uses requireView, which is the same view passed in as the parameter at this
     * point in the lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText(getString(R.string.text_circle_add_new_project))
        requireView().findViewById<AppCompatTextView>(R.id.tv_name_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatEditText>(R.id.et_name).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).text = getString(R.string.text_circle_label_22)
        requireView().findViewById<AppCompatEditText>(R.id.et_description).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).visibility = View.VISIBLE
        // If KEY_TITLE is missing, the label shows the text "null" after the prefix.
        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).text = String.format("当前圈子:  %s", arguments!!.get("KEY_TITLE"))

        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DialogAddNewPro.dismiss()
            }

        })
        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DialogAddNewPro.createNewItem()
            }

        })
    }
}
