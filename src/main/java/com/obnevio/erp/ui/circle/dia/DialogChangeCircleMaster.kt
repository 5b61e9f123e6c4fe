/*
 * Lets the user replace the current circle master by choosing one user from a selectable list and
 * submitting the change. onStart loads the users using the KEY_CODE argument. onViewCreated shows
 * the old master's name, attaches the selection adapter and wires both buttons. Tapping create
 * runs checkParams, which fills params, then asks for confirmation, sends the request off the UI
 * thread and handles the result back on it. oldMaster should be set before the view is created so
 * its name can be shown.
 */
package com.obnevio.erp.ui.circle.dia

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil

import org.json.JSONObject

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DialogChangeCircleMaster : BaseAddNewFrag() {
    /**
     * When this is null, the name field stays empty and the same-user check in checkParams
     * compares against null.
     */
    var oldMaster: UserSubModel? = null

    override fun getOkBtn(): Button = requireView().findViewById(R.id.btn_create)

    override fun getCancelBtn(): Button = requireView().findViewById(R.id.btn_cancel)

    override fun checkParams(): Boolean {
        // No selection and several selections both fail here. For example, two checked users give
        // a size of 2 and the toast.
        val res = userList.filter { it.isSelected }
        if (res.size != 1) {
            context?.let { c -> Toast.makeText(c, "必须选择一个圈长/只能选择一个圈长", Toast.LENGTH_SHORT).show() }
            return false
        }
        val r = res[0]
        if (r.userId == oldMaster?.userId) {
            context?.let { c -> Toast.makeText(c, String.format("%s 是上任圈长", oldMaster?.userName), Toast.LENGTH_SHORT).show() }
            return false
        }
        // createNewItem later turns params into the JSON request body. The KEY_ID argument must be
        // present, or !! throws.
        params = mapOf(
                Pair("Id", arguments!!.getString("KEY_ID")),
                Pair("UserId", r.userId)
        )
        return true
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_circle_change_master, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.et_name).text = oldMaster?.userName
        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = AdapterSelectUser()
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener {
            createNewItem()
        }
    }

    override fun createNewItem() {
        if (checkParams()) {
            // Index 0 is sound here because checkParams has just confirmed exactly one selection.
            // The empty lambda makes the cancel choice do nothing.
            AlertDialogUtils.showConfirmDialog(context!!, "确认选择 ${userList.filter { it.isSelected }[0].userName} 为新任圈长?", {
                // Both buttons stay disabled while the request is in flight, so it cannot be
                // resubmitted or cancelled midway.
                getOkBtn().isEnabled = false
                getCancelBtn().isEnabled = false
                doAsync {
                    val reqParams = RequestUtil.createRequestParams2("UpdateOA_CircleManagement", JSONObject(params))
                    val res = DataProvider.requestData("CirclePlusService.ashx", reqParams)
                    uiThread {
                        // Only a code of 0 counts as success. dismissCustom then runs 2500 ms
                        // later, which leaves the success toast on screen first.
                        if (res.code == 0) {
                            context?.let { c -> Toast.makeText(c, "更换圈长成功", Toast.LENGTH_SHORT).show() }
                            Handler().postDelayed({
                                dismissCustom()
                            }, 2500)
                        } else {
                            context?.let { c -> Toast.makeText(c, "更换圈长失败:${res.msg}", Toast.LENGTH_SHORT).show() }
                            // The view may be gone by the time the response arrives, and getOkBtn
                            // calls requireView, which would throw.
                            if (view != null) {
                                getOkBtn().isEnabled = true
                                getCancelBtn().isEnabled = true
                            }
                        }
                    }
                }
            }, {})
        }
    }

    override fun getAdapter(): BaseActionFrag.AdapterSelectUser? = requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter as BaseActionFrag.AdapterSelectUser


    override fun onStart() {
        super.onStart()
        // This runs on every start, so the user list is loaded again each time the dialog becomes
        // visible. A missing KEY_CODE is passed as an empty string.
        loadUsers(arguments!!.getString("KEY_CODE") ?: "")
    }

}
