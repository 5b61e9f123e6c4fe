/*
 * Builds the form fragment for creating a personal project, filling in the hooks of
 * BaseAddNewFrag: the buttons, validation, the user adapter and the reaction to a chosen circle.
 * onViewCreated reveals the form sections and wires the state picker, the two time pickers, the
 * user list and the buttons. The picks land in the state field, the text views and the inherited
 * selection data. checkParams then checks them and turns them into the params map with typeSub
 * "0004". getAdapter works only after onViewCreated has installed the adapter.
 */
package com.obnevio.erp.ui.circle.dia

import android.app.AlertDialog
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
import com.obnevio.erp.ui.dialog.DialogTime

class DialogAddNewProPersonal : BaseAddNewFrag() {
    // State code ("1".."4") picked from the btn_start dialog
    private var params_state = ""

    val selectedUsers: MutableList<String> = ArrayList()

    override fun getOkBtn(): Button {
        return requireView().findViewById(R.id.btn_create)
    }

    override fun getCancelBtn(): Button {
        return requireView().findViewById(R.id.btn_cancel)
    }

    /**
     * Reads five trimmed inputs and runs three checks in order, each showing a toast and returning
     * false on failure; params is only replaced when all three pass.
     */
    override fun checkParams(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        val description = requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim()
        val delay = requireView().findViewById<AppCompatEditText>(R.id.et_time_delay).text.toString().trim()
        val startTime = requireView().findViewById<AppCompatTextView>(R.id.et_start_time).text.toString().trim()
        val endTime = requireView().findViewById<AppCompatTextView>(R.id.et_end_time).text.toString().trim()

        // Name and state are required, while the description may be empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(params_state)) {
            context?.let { Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show() }
            return false
        }

        // Accepted: a start time with a delay and no end time, or only an end time
        if (!(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(delay) && TextUtils.isEmpty(endTime)
                    || TextUtils.isEmpty(startTime) && TextUtils.isEmpty(delay) && !TextUtils.isEmpty(endTime))) {
            // For example, start time, delay and end time all filled fails, and so does nothing
            // filled; on failure all three time inputs are cleared so the user starts the time
            // choice again.
            context?.let { Toast.makeText(it, getString(R.string.text_circle_label_112), Toast.LENGTH_SHORT).show() }
            requireView().findViewById<AppCompatTextView>(R.id.et_start_time).text = ""
            requireView().findViewById<AppCompatTextView>(R.id.et_end_time).text = ""
            requireView().findViewById<AppCompatEditText>(R.id.et_time_delay).setText("")
            return false
        }

        // Passes if at least one user is selected or a circle has been chosen; either one is
        // enough.
        val list = userList.filter { it.isSelected }
        if (list.isNullOrEmpty() && params_circle_model == null) {
            context?.let { Toast.makeText(it, "未指定人员或者圈子", Toast.LENGTH_SHORT).show() }
            return false
        }
        // Selected ids "a" and "b" give "a,b"; no selection gives an empty string.
        val join = list.joinToString(",") { it.userId }

        // Both rCode and pCode carry the chosen circle's code, and the delay goes under situation.
        // The unused time fields are sent as empty strings; a form with only an end time sends
        // startTime "" and situation "".
        params = 
            mapOf(
                "typeSub" to "0004",
                "proName" to name,
                "rCode" to params_circle_model!!.code,
                "pCode" to params_circle_model!!.code,
                "describe" to description,
                "uId" to join,
                "state" to params_state,
                "dType" to "0",
                "rate" to "0",
                "situation" to delay,
                "startTime" to startTime,
                "endTime" to endTime
            )
        

        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_pro_personal, container, false)
    }

    /**
     * The cast assumes onViewCreated already set an AdapterSelectUser on rcv_user; a null adapter
     * makes this cast throw.
     */
    override fun getAdapter(): BaseActionFrag.AdapterSelectUser? {
        return requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter as BaseActionFrag.AdapterSelectUser
    }

    /**
     * Shows the circle's name on the select button and loads that circle's users through the
     * inherited loadUsers.
     */
    override fun onCircleSelected(circleModel: CircleModel) {
        requireView().findViewById<AppCompatButton>(R.id.btn_select_circle).text = circleModel.proName
        loadUsers(circleModel.code)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Makes the name, description, circle and state sections visible and gives the description
        // label its own text.
        requireView().findViewById<AppCompatTextView>(R.id.tv_title).text = getString(R.string.text_circle_add_new_project)

        requireView().findViewById<AppCompatTextView>(R.id.tv_name_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatEditText>(R.id.et_name).visibility = View.VISIBLE

        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tv_description_label).text = getString(R.string.text_circle_label_22)
        requireView().findViewById<AppCompatEditText>(R.id.et_description).visibility = View.VISIBLE

        requireView().findViewById<LinearLayoutCompat>(R.id.ll_select_circle).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.btn_select_circle).setOnClickListener {
            selectCircle()
        }

        requireView().findViewById<LinearLayoutCompat>(R.id.ll_start).visibility = View.VISIBLE
        requireView().findViewById<AppCompatButton>(R.id.btn_start).setOnClickListener {
            // The item index maps in order to state codes: index 0 gives "1" up to index 3 giving
            // "4", and the button shows the chosen label.
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            val array = arrayOf("正在进行", "条件具备即可启动", "完成", "暂不启动")
            builder.setItems(array) { _, which ->
                if (which == 0) {
                    this@DialogAddNewProPersonal.params_state = "1"
                    requireView().findViewById<AppCompatButton>(R.id.btn_start).text = "正在进行"
                }
                if (which == 1) {
                    this@DialogAddNewProPersonal.params_state = "2"
                    requireView().findViewById<AppCompatButton>(R.id.btn_start).text = "条件具备即可启动"
                }
                if (which == 2) {
                    this@DialogAddNewProPersonal.params_state = "3"
                    requireView().findViewById<AppCompatButton>(R.id.btn_start).text = "完成"
                }
                if (which == 3) {
                    this@DialogAddNewProPersonal.params_state = "4"
                    requireView().findViewById<AppCompatButton>(R.id.btn_start).text = "暂不启动"
                }
            }
            builder.show()
        }

        // Opens DialogTime seeded with the current time; the text view changes only when the
        // dialog's ok fires, so closing it another way leaves the old value.
        requireView().findViewById<AppCompatTextView>(R.id.et_start_time).setOnClickListener {
            val dia = DialogTime()
            dia.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    dia.dismiss()
                    requireView().findViewById<AppCompatTextView>(R.id.et_start_time).text = dia.time
                }
            })
            val args = Bundle()
            args.putLong("time", System.currentTimeMillis())
            dia.arguments = args
            dia.show(childFragmentManager, "show")
        }
        // Same flow as the start picker, writing the result to the end time view instead.
        requireView().findViewById<AppCompatTextView>(R.id.et_end_time).setOnClickListener {
            val dia = DialogTime()
            dia.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    dia.dismiss()
                    requireView().findViewById<AppCompatTextView>(R.id.et_end_time).text = dia.time
                }
            })
            val args = Bundle()
            args.putLong("time", System.currentTimeMillis())
            dia.arguments = args
            dia.show(childFragmentManager, "show")
        }

        // Installing the adapter here is what getAdapter relies on.
        requireView().findViewById<RecyclerView>(R.id.rcv_user).adapter = AdapterSelectUser()
        // Cancel closes the dialog without running any validation.
        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        // Create goes through the inherited createNewItem.
        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener {
            createNewItem()
        }
    }
}
