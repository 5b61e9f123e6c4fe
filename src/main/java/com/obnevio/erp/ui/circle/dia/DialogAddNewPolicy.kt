/*
 * Shows a dialog fragment for adding a policy to the current circle. It reuses the add-new-circle
 * layout and makes its name, description and circle fields visible. onViewCreated sets the title
 * and the circle line from the KEY_TITLE argument. It wires cancel to dismiss and create to the
 * inherited createNewItem. checkParams checks the trimmed name and, when it is non-empty, builds
 * params with typeSub "0009" from the name, description, argument codes and fixed values. getOkBtn
 * and getCancelBtn return the same two buttons that the listeners use.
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

class DialogAddNewPolicy : BaseAddNewFrag() {

    /**
     * The layout is shared with the project dialog, so each field this dialog uses is made visible
     * in onViewCreated rather than relying on the layout's own visibility settings.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText(getString(R.string.text_circle_add_new_policy))
        requireView().findViewById<AppCompatTextView>(R.id.tv_name_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatEditText>(R.id.et_name).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).text = getString(R.string.text_circle_label_22)
        requireView().findViewById<AppCompatEditText>(R.id.et_description).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).visibility = View.VISIBLE
        // arguments!! throws if the fragment was shown without an argument bundle. A missing
        // KEY_TITLE gives a null from Bundle.get, which %s prints as "null".
        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).text = String.format("当前圈子:  %s", arguments!!.get("KEY_TITLE"))

        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DialogAddNewPolicy.dismiss()
            }

        })
        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@DialogAddNewPolicy.createNewItem()
            }

        })
    }

    /**
     * A name of "   " trims to "" and fails the check. The method then returns false and leaves
     * params as it was. context?.let skips the toast when the fragment is detached instead of
     * failing.
     */
    override fun checkParams(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            context?.let { Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show() }
            return false
        } else {
            // Here pCode is taken from KEY_CODE and state is fixed at "0". The uId value is always
            // sent empty.
            params = mapOf(
                    Pair("typeSub", "0009"),
                    Pair("proName", name),
                    Pair("rCode", arguments!!.get("KEY_R_CODE")),
                    Pair("pCode", arguments!!.get("KEY_CODE")),
                    Pair("describe", requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim()),
                    Pair("uId", ""),
                    Pair("state", "0"),
                    Pair("dType", "0"),
                    Pair("rate", "0")

            )
            return true
        }
    }

    /**
     * requireView throws outside the period in which the view exists, so both button getters may
     * only be called after onCreateView and before the view is destroyed.
     */
    override fun getOkBtn(): Button {
        return requireView().findViewById<AppCompatButton>(R.id.btn_create)
    }

    override fun getCancelBtn(): Button {
        return requireView().findViewById<AppCompatButton>(R.id.btn_cancel)
    }
}
