/*
 * Builds the dialog for adding a tension, which can target picked users, a picked circle or both.
 * onViewCreated sets up the shared layout: it shows the name and description fields and the circle
 * picker, sets a user list adapter, and binds the create and cancel buttons. When a circle is
 * picked, onCircleSelected puts its name on the picker button and calls loadUsers with its code.
 * checkParams trims the inputs and requires a name plus at least one selected user or a chosen
 * circle. On success it fills params with the circle code and the selected user ids joined by
 * commas, and returns true; on rejection it shows a toast and returns false.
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
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.ui.circle.CircleModel
import com.obnevio.erp.ui.circle.action.BaseActionFrag

class DialogAddNewTension : BaseAddNewFrag() {
    override fun getOkBtn(): Button = requireView().findViewById(R.id.btn_create)

    override fun getCancelBtn(): Button = requireView().findViewById(R.id.btn_cancel)

    override fun checkParams(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        val description = requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim()

        // The name is trimmed first, so input of only spaces counts as empty and is rejected.
        if (TextUtils.isEmpty(name)) {
            context?.let { Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show() }
            return false
        }

        // True when at least one entry in userList has isSelected set; with params_circle_model
        // this decides whether the input names any target at all.
        val hasSelect = userList.any { it.isSelected }

        if (!hasSelect && params_circle_model == null) {
            context?.let { Toast.makeText(it, "未指定人员或者圈子", Toast.LENGTH_SHORT).show() }
            return false
        }

        val uId = StringBuilder()

        // Each id is followed by a comma and the last character is then dropped, so ids 7 and 12
        // give "7,12," and then "7,12". This block runs only when hasSelect is true, so the
        // builder is never empty when deleteCharAt runs.
        if (hasSelect) {
            userList.filter { it.isSelected }.forEach {
                uId.append(it.userId)
                uId.append(",")
            }
            uId.deleteCharAt(uId.lastIndex)
        }

        // rCode and pCode both take the chosen circle's code, and uId is an empty string when no
        // user is selected.
        params = mapOf(
                "typeSub" to "0010",
                "proName" to name,
                "rCode" to params_circle_model!!.code,
                "pCode" to params_circle_model!!.code,
                "describe" to description,
                "uId" to uId.toString(),
                "state" to "1",
                "dType" to "0",
                "rate" to "0")



        return true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_item0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_add_new_tension)

        requireView().findViewById<AppCompatTextView>(R.id.tv_name_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatEditText>(R.id.et_name).visibility = View.VISIBLE

        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).text = getString(R.string.text_circle_label_22)
        requireView().findViewById<AppCompatEditText>(R.id.et_description).visibility = View.VISIBLE

        requireView().findViewById<LinearLayoutCompat>(R.id.ll_select_circle).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.btn_select_circle).setOnClickListener { selectCircle() }

        requireView().findViewById<LinearLayoutCompat>(R.id.ll_start).visibility = View.GONE

        // getAdapter reads back the adapter set here from the same RecyclerView, so it can be used
        // only after onViewCreated has run.
        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = AdapterSelectUser()

        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener { dismiss() }
        requireView().findViewById<Button>(R.id.btn_create).setOnClickListener { createNewItem() }
    }

    override fun getAdapter(): BaseActionFrag.AdapterSelectUser? {
        return requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter as BaseActionFrag.AdapterSelectUser
    }

    /**
     * The button label and the user list both follow the most recently picked circle.
     */
    override fun onCircleSelected(circleModel: CircleModel) {
        requireView().findViewById<AppCompatButton>(R.id.btn_select_circle).text = circleModel.proName
        loadUsers(circleModel.code)
    }
}
