/*
 * Builds the dialog for adding a workspace, which takes only a name and a description and has no
 * circle or user selection. onViewCreated shows both fields, hides the circle label and binds the
 * create and cancel buttons. checkParams trims both fields and rejects an empty name with a toast.
 * Otherwise it fills params with the entered text and fixed values for the other fields, and
 * returns true.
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

class DialogAddNewWorkSpace : BaseAddNewFrag() {
    override fun getOkBtn(): Button = requireView().findViewById(R.id.btn_create)

    override fun getCancelBtn(): Button  = requireView().findViewById(R.id.btn_cancel)

    override fun checkParams(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        val description = requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim()

        if (TextUtils.isEmpty(name)) {
            context?.let { Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show() }
            return false
        }

        // No parent circle is picked in this dialog, so pCode is fixed to "0" and rCode is left
        // empty.
        params = mapOf(
                "typeSub" to "0001",
                "proName" to name,
                "pCode" to "0",
                "rCode" to "",
                "describe" to description,  //备注
                "uId" to "",
                "state" to "0",
                "dType" to "0",
                "rate" to "0")

        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the same layout as the work list dialog; onViewCreated decides which parts of it
        // are shown.
        return inflater.inflate(R.layout.fragment_circle_add_new_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_add_new_workspace)

        requireView().findViewById<AppCompatTextView>(R.id.tv_name_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatEditText>(R.id.et_name).visibility = View.VISIBLE

        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).text = getString(R.string.text_circle_label_22)
        requireView().findViewById<AppCompatEditText>(R.id.et_description).visibility = View.VISIBLE

        // The current-circle label of the shared layout stays hidden, because a workspace has no
        // enclosing circle to show.
        requireView().findViewById<AppCompatTextView>(R.id.tv_circle).visibility = View.GONE

        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener { dismiss() }
        requireView().findViewById<Button>(R.id.btn_create).setOnClickListener { createNewItem() }
    }


}
