/*
 * A screen that records an abnormal order lets the user pick people to notify, tick reasons and
 * type a note, then sends them to a web service once confirmed. The adapter holds the chosen
 * users. Its add action opens the contact picker, and onActivityResult feeds the picked users back
 * into the adapter. The submit path reads those users and the checkboxes, posts off the main
 * thread, and on success closes the host activity after 2.5 seconds.
 */
package com.obnevio.erp.ui.ecommerce

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.CommonRecyclerViewAdapter
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.ui.me.UIContact
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.ui.BaseFragment
import com.obnevio.erp.v2.utils.IntentHelper
import kotlinx.android.synthetic.main.ui_ecommerce_error.view.*
import org.json.JSONObject
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UiEcommerceError : BaseFragment() {
    /**
     * Built on first access; its users list is what the submit check and the duplicate filter in
     * onActivityResult both read.
     */
    private val userAdapter: CommonRecyclerViewAdapter by lazy {
        CommonRecyclerViewAdapter(
            0, true
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_ecommerce_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        userAdapter.setAdapterListener(object : CommonRecyclerViewAdapter.CommonAdapterListener {
            override fun onAdd(type: Int) {
                // The request code 1234 must match the branch in onActivityResult, or the picked
                // contacts are ignored.
                IntentHelper.selectContact(this@UiEcommerceError, UIContact.USE_TYPE_CHOOSE_MULT, 1234)
            }
        })
        requireView().rcv_users.adapter = this.userAdapter
        requireView().rcv_users.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        requireView().button.setOnClickListener { button ->
            AlertDialogUtils.showConfirmDialog(view.context, "确认记录异常？", {
                // The check runs only after the user confirms, so an empty recipient list still
                // shows the dialog first; the labelled return leaves just this callback.
                if (this.userAdapter.users.isEmpty()) {
                    context?.also { Toast.makeText(it, "请选择一个异常通知人", Toast.LENGTH_SHORT).show() }
                    return@showConfirmDialog
                }
                // Only a checked box that is not the first one gets a leading newline, so with
                // just cb2 and cb4 ticked the text starts with a newline: "\ncb2\ncb4\n其他原因:
                // note".
                val types = StringBuilder()
                if (requireView().cb1.isChecked) types.append(requireView().cb1.text)
                if (requireView().cb2.isChecked) types.append("\n").append(requireView().cb2.text)
                if (requireView().cb3.isChecked) types.append("\n").append(requireView().cb3.text)
                if (requireView().cb4.isChecked) types.append("\n").append(requireView().cb4.text)
                if (requireView().cb5.isChecked) types.append("\n").append(requireView().cb5.text)
                // The remark line is always added, even when the note is empty.
                types.append("\n").append("其他原因: ").append(requireView().tv_remark.text.toString())
                // Disabled while the request is pending to block repeat submits; it is enabled
                // again when the reply arrives, whatever its result.
                button.isEnabled = false
                val sendUids = StringBuilder()
                // Each id gets a trailing comma, so ids 5 and 9 give "5,9,".
                this.userAdapter.users.forEach { sendUids.append(it.userId).append(",") }
                // Id is -1 when the argument key is missing, and null when there are no arguments
                // at all.
                val map = hashMapOf(
                    "SendUsers" to sendUids.toString(),
                    "Type" to 1,
                    "Remark" to types,
                    "Id" to arguments?.getInt("KEY_ID", -1)
                )
                doAsync {
                    val params = RequestUtil.createRequestParams2("SaveFX_CommerceYc", JSONObject(map))
                    val res = DataProvider.requestData("SalesWebService.ashx", params)
                    uiThread {
                        button.isEnabled = true
                        if (res.code == 0) {
                            context?.also { Toast.makeText(it, "记录异常成功", Toast.LENGTH_SHORT).show() }
                            // The delay leaves time for the success toast before the activity
                            // closes; the Handler is created on the UI thread here.
                            Handler().postDelayed({
                                activity?.finish()
                            }, 2500)
                        } else {
                            activity?.apply {
                                Toast.makeText(
                                    this,
                                    "${getString(R.string.requestError)}[${res.msg}]",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }, {})
        }

        // Text from the dialog replaces the remark shown here, and submit reads it back from this
        // view.
        requireView().tv_remark.setOnClickListener { textView ->
            AlertDialogUtils.showInputDialog(context!!, "记录异常", "异常说明", "", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, null, { text ->
                requireView().tv_remark.text = text
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker leaves the current recipients unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1234 -> {
                data ?: return
                val selectUid = data.getLongArrayExtra(UIContact.EXTRA_CONTACT_ID)
                val selects = arrayListOf<UserContact>()
                val selected = arrayListOf<String>()
                this.userAdapter.users.forEach { selected.add(it.userId) }
                // Each returned id is loaded from the local database, and users whose userId is
                // already in the adapter are skipped.
                selectUid.forEach {
                    val user = DBHelper.instance.getUserInfo(it)
                    if (!selected.contains(user.userId)) {
                        selects.add(user)
                    }
                }
                this.userAdapter.setUsers(selects)
            }
        }
    }
}
