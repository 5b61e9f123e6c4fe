/*
 * Presents a form dialog for adding a field to the current circle, using the same shared layout
 * and button wiring as the duty dialog. onViewCreated sets the title, reveals the name,
 * description and circle views, and binds cancel to dismiss and create to createNewItem.
 * checkParams reads both trimmed inputs and rejects a blank name with a toast and false. Otherwise
 * it replaces params with the request map.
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

class DialogAddNewField : BaseAddNewFrag() {

    override fun getOkBtn(): Button = requireView().findViewById(R.id.btn_create)

    override fun getCancelBtn(): Button = requireView().findViewById(R.id.btn_cancel)

    override fun checkParams(): Boolean {
        val name: String = requireView().findViewById<AppCompatEditText>(R.id.et_name).let {
            it.text.toString().trim()
        }

        // The description is read before the name check, so it is fetched even when validation
        // fails. An empty description is accepted.
        val description: String = requireView().findViewById<AppCompatEditText>(R.id.et_description).let {
            it.text.toString().trim()
        }

        if (TextUtils.isEmpty(name)) {
            // A null context, as on a detached fragment, only suppresses the toast. The method
            // still returns false and leaves params unchanged.
            context?.apply {
                Toast.makeText(this, "* 为必填项", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        // Differs from the duty dialog only in typeSub "0016". rCode and pCode both take the circle
        // code.
        params = mapOf(
            "typeSub" to "0016",
            "proName" to name,
            "rCode" to arguments!!["KEY_CODE"],
            "pCode" to arguments!!["KEY_CODE"],
            "describe" to description,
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

    /**
     * Each view is set VISIBLE here so the shared layout shows the inputs this dialog needs,
     * whatever their state in the XML.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<AppCompatTextView>(R.id.tv_title).apply {
            text = getString(R.string.text_circle_add_new_field)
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
            // arguments!! throws when no Bundle was supplied, while an absent KEY_TITLE prints as
            // "null".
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
