/*
 * Builds a form dialog that creates a task or project from a meeting agenda item and submits it to
 * the server. Launch arguments pick the type and supply the ids. Pickers for initiator, role,
 * dates and status fill the fields, and a role choice loads selectable members through the
 * inherited loadUsers. saveAsNew validates the form in order, builds a parameter map, sends it on
 * a background thread, and handles the reply on the UI thread. The inherited userList and
 * params_circle_model are shared between the role picker, the member list and the save step.
 */
package com.obnevio.erp.ui.circle.dia

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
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
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.database.entities.CircleOrRole
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.text.BaseTextWatcher
import com.obnevio.erp.ui.circle.CircleModel
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.ui.circle.meeting.MeetingFragment
import com.obnevio.erp.ui.common.SelectRoleOrUser
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.utils.RequestUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo
import com.yx.designdeduction.datasource.database.entities.ErpUser
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Every value the form needs is read from views or these fields at save time, so pickers only need
 * to store their results here.
 */
class DialogAddProjectOrMissionFromMeeting : BaseAddNewFrag() {
    /**
     * Holds "0003" or "0004" from the launch arguments; any other value gives an "Error..." title,
     * and the status row stays hidden.
     */
    private var params_type: String = ""
    /**
     * Holds "1" to "4" from the status picker; stays empty until a choice is made, which blocks
     * saving a project.
     */
    internal var params_state = ""
    /**
     * Holds the userId picked as initiator; when empty, saveAsNew sends the current user's code as
     * creator.
     */
    private var params_user = ""
    /**
     * Holds the text returned by DialogTime.getTime, and saveAsNew turns it back into a number
     * with DialogTime.getTimeLong.
     */
    internal var params_start_time = ""
    internal var params_end_time = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion means the fragment must be created with arguments, or this
        // throws.
        params_type = arguments!!.getString("KEY_STRING_0") ?: ""

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_new_pro_or_miss_from_meeting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title adds the agenda topic passed as KEY_TITLE to the chosen type.
        view.findViewById<AppCompatTextView>(R.id.tv_title).text = when (params_type) {
            "0003" ->  String.format("创建新任务(当前议题: %s)", arguments!!["KEY_TITLE"])
            "0004" -> String.format("创建新项目(当前议题: %s)", arguments!!["KEY_TITLE"])
            else -> "Error..."
        }

        view.findViewById<LinearLayoutCompat>(R.id.ll_translations_user).visibility = View.VISIBLE
        view.findViewById<AppCompatButton>(R.id.btn_translations_user).setOnClickListener {
            // Sends the first sub-circle of the shared meeting model to the picker as JSON, or
            // null when there is no model or no sub-circle.
            val circleSub = MeetingFragment.mMeetingModel?.circleSub
            val data = if (circleSub != null) {
                circleSub.firstOrNull()
            } else {
                null
            }
            // The result comes back in onActivityResult under REQUEST_CODE_SELECT_USER.
            startActivityForResult(IntentHelper.startFragment(
                    this,
                    bundleOf(SelectRoleOrUser.EXTRA_USE_TYPE to SelectRoleOrUser.SELECT_USER_SINGLE, SelectRoleOrUser.EXTRA_CIRCLE_DATA to JSON.toJSONString(data)),
                    SelectRoleOrUser::class.java.name,
                    "选择张力发起人"), REQUEST_CODE_SELECT_USER)
        }

        // Only projects ("0004") show the status picker, and saveAsNew requires a status only for
        // this type.
        if (params_type == "0004") {
            view.findViewById<LinearLayoutCompat>(R.id.ll_start).visibility = View.VISIBLE
            view.findViewById<AppCompatButton>(R.id.btn_start).setOnClickListener {
                val ss = arrayOf<CharSequence>("正在进行", "条件具备即可启动", "完成", "暂不启动")
                val bu = AlertDialog.Builder(context!!)
                bu.setItems(ss, object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        // The item index maps to a status code one higher, e.g. index 2 gives "3".
                        // The button shows the chosen label.
                        when (i) {
                            0 -> {
                                params_state = "1"
                                view.findViewById<AppCompatButton>(R.id.btn_start).text = "正在进行"
                            }
                            1 -> {
                                params_state = "2"
                                view.findViewById<AppCompatButton>(R.id.btn_start).text = "条件具备即可启动"
                            }
                            2 -> {
                                params_state = "3"
                                view.findViewById<AppCompatButton>(R.id.btn_start).text = "完成"
                            }
                            3 -> {
                                params_state = "4"
                                view.findViewById<AppCompatButton>(R.id.btn_start).text = "暂不启动"
                            }
                            else -> {

                            }
                        }
                    }

                })
                bu.show()
            }
        } else {
            view.findViewById<LinearLayoutCompat>(R.id.ll_start).visibility = View.GONE
        }

        view.findViewById<LinearLayoutCompat>(R.id.ll_select_circle).visibility = View.VISIBLE
        // A picked role comes back under REQUEST_CODE_SELECT_ROLE, which replaces
        // params_circle_model and reloads the member list.
        view.findViewById<AppCompatButton>(R.id.btn_select_circle).setOnClickListener {
            startActivityForResult(IntentHelper.startFragment(
                    this,
                    bundleOf(SelectRoleOrUser.EXTRA_USE_TYPE to SelectRoleOrUser.SELECT_ROLE_SINGLE),
                    SelectRoleOrUser::class.java.name,
                    "选择一个角色"), REQUEST_CODE_SELECT_ROLE)
        }

        view.findViewById<LinearLayoutCompat>(R.id.ll_end_time).visibility = View.VISIBLE
        view.findViewById<AppCompatButton>(R.id.btn_end_time).setOnClickListener {
            val dia = DialogTime()
            dia.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    dia.dismiss()
                    params_end_time = dia.getTime()
                    view.findViewById<AppCompatButton>(R.id.btn_end_time).text = params_end_time
                }
            })
            val bundle = Bundle()
            // Each time picker opens at the current moment. It has no link to the other time
            // field.
            bundle.putLong("time", System.currentTimeMillis())
            dia.arguments = bundle
            dia.show(childFragmentManager, "show")
        }

        view.findViewById<LinearLayoutCompat>(R.id.ll_start_time).visibility = View.VISIBLE
        view.findViewById<AppCompatButton>(R.id.btn_start_time).setOnClickListener {
            val dia = DialogTime()
            dia.setListener(object : DialogTime.OkListener {
                override fun ok() {
                    dia.dismiss()
                    params_start_time = dia.getTime()
                    view.findViewById<AppCompatButton>(R.id.btn_start_time).text = params_start_time
                }
            })
            val bundle = Bundle()
            bundle.putLong("time", System.currentTimeMillis())
            dia.arguments = bundle
            dia.show(childFragmentManager, "show")
        }

        // The list starts with an empty adapter, and getAdapter returns this same instance to the
        // base class.
        view.findViewById<RecyclerView>(R.id.rcv_user).adapter = AdapterSelectUser()
        view.findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        view.findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener {
            saveAsNew()
        }
        view.findViewById<AppCompatEditText>(R.id.et_amount).addTextChangedListener(BaseTextWatcher(view.findViewById(R.id.et_amount)))
        view.findViewById<AppCompatEditText>(R.id.et_time_delay).addTextChangedListener(BaseTextWatcher(view.findViewById(R.id.et_time_delay)))
        // The amount field is shown only while the switch is on. saveAsNew sends "0" when the
        // switch is off, whatever the field holds.
        view.findViewById<SwitchCompat>(R.id.sw_amount).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                view.findViewById<AppCompatEditText>(R.id.et_amount).visibility = View.VISIBLE
            } else {
                view.findViewById<AppCompatEditText>(R.id.et_amount).visibility = View.GONE
            }
        }

        // Sets the switch off first and then hides the field, so the form always opens with the
        // amount field hidden.
        view.findViewById<SwitchCompat>(R.id.sw_amount).isChecked = false
        view.findViewById<AppCompatEditText>(R.id.et_amount).visibility = View.GONE
    }


    /**
     * The checks run in order, and the first one that fails shows a toast and returns before the
     * buttons are disabled, so the user can correct the form and press create again.
     */
    private fun saveAsNew() {
        val name = view!!.findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        val description = view!!.findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim()
        val duty = view!!.findViewById<AppCompatEditText>(R.id.et_duty).text.toString().trim()
        val delayTime = view!!.findViewById<AppCompatEditText>(R.id.et_time_delay).text.toString().trim()
        val money = if (view!!.findViewById<SwitchCompat>(R.id.sw_amount).isChecked) view!!.findViewById<AppCompatEditText>(R.id.et_amount).text.toString().trim() else "0"
        // && binds tighter than ||, so the name is always required, and a status is required only
        // when the type is "0004".
        if (TextUtils.isEmpty(name) || params_type == "0004" && TextUtils.isEmpty(params_state)) {
            context?.let {
                Toast.makeText(it, "* 为必填项", Toast.LENGTH_SHORT).show()
            }
            return
        }

        // Only two time patterns pass: start time and delay with no end time, or end time alone.
        // For example, start plus end fails, and so does an entirely empty set.
        if (!TextUtils.isEmpty(params_start_time) && !TextUtils.isEmpty(delayTime) && TextUtils.isEmpty(params_end_time) || TextUtils.isEmpty(params_start_time) && TextUtils.isEmpty(delayTime) && !TextUtils.isEmpty(params_end_time)) {

        } else {
           context?.let {
               Toast.makeText(it, getString(R.string.text_circle_label_112), Toast.LENGTH_SHORT).show()
           }
            return
        }

        var m = ""
        // Takes the selected entries of the inherited userList. At least one is required, so the
        // trailing-comma removal below always has a comma to remove.
        if (userList.indexOfFirst { it.isSelected } >= 0) {
            val s = StringBuilder()
            for (user in userList.filter { it.isSelected }) {
                s.append(user.userId).append(",")
            }
            // Removes the final comma, so ids a and b become "a,b".
            s.deleteCharAt(s.lastIndex)
            m = s.toString()
        } else {
            context?.let {
                Toast.makeText(it, "未指定人员，请选择一个执行角色并且指定任务执行人", Toast.LENGTH_SHORT).show()
            }
            return
        }

        // KEY_ID and KEY_STRING_1 come from the launch arguments. The non-null assertion on
        // params_circle_model means a role must have been picked, either here or through
        // onCircleSelected.
        val params = mutableMapOf(
                "sId" to arguments!!["KEY_ID"],
                "agendaId" to arguments!!["KEY_STRING_1"],
                "typeSub" to params_type, //类型(0003:任务 0004:项目)
                "pCode" to params_circle_model!!.code, //圈子code值
                "mission" to duty, //责任
                "proName" to name, //名称 必填
                "describe" to description, //描述
                "state" to params_state, //状态(1:正在进行 2:条件具备即可启动 3:完成 4:暂不启动)
                "uId" to m, //成员
                "remark" to "", //备注
                "createMan" to if (TextUtils.isEmpty(params_user)) UserInfo.current(context).userCode else params_user, //创建人
                "feelings" to if (TextUtils.isEmpty(money)) 0 else money,
                "isQuote" to 0
        )
        // Repeats the validated pattern: an end-only entry sends endDate, while start plus delay
        // sends startDate and situation. Each date is sent as its getTimeLong value divided by
        // 1000.
        if (TextUtils.isEmpty(params_start_time) && TextUtils.isEmpty(delayTime) && !TextUtils.isEmpty(params_end_time)) {
            params["endDate"] = (DialogTime.getTimeLong(params_end_time) / 1000)
        } else if (!TextUtils.isEmpty(params_start_time) && !TextUtils.isEmpty(delayTime) && TextUtils.isEmpty(params_end_time)) {
            params["startDate"] = (DialogTime.getTimeLong(params_start_time) / 1000)
            params["situation"] = delayTime //情况
        }

        // Both buttons are disabled before the request so it cannot be sent twice. They are
        // enabled again only if the request fails.
        view!!.findViewById<AppCompatButton>(R.id.btn_cancel).isEnabled = false
        view!!.findViewById<AppCompatButton>(R.id.btn_create).isEnabled = false
        // The network call runs off the main thread, and uiThread delivers the result back to the
        // UI thread.
        doAsync {
            val requestParams = RequestUtil.createRequestParams2(OP_SAVE, JSONObject(params))
            val res = DataProvider.requestData("CirclePlusService.ashx", requestParams)
            uiThread {
                if (res.code == 0) {
                    context?.let {
                        Toast.makeText(it, String.format("已成功添加到圈子  %s", params_circle_model?.proName), Toast.LENGTH_SHORT).show()
                    }
                    // On success the buttons stay disabled, and the dialog closes 2500 ms later.
                    Handler().postDelayed({
                        this@DialogAddProjectOrMissionFromMeeting.dismiss()
                    }, 2500)

                } else {
                    context?.let {
                        Toast.makeText(it, "添加失败:" + res.msg, Toast.LENGTH_SHORT).show()
                    }
                    // Safe calls are used because the view may already be gone when the reply
                    // arrives.
                    view?.findViewById<AppCompatButton>(R.id.btn_cancel)?.isEnabled = true
                    view?.findViewById<AppCompatButton>(R.id.btn_create)?.isEnabled = true
                }
            }
        }
    }


    /**
     * Results with any code other than RESULT_OK are ignored, so a cancelled picker leaves earlier
     * choices in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SELECT_USER -> {
                    // Only the first returned user is used. The button shows its username, and
                    // params_user stores its userId.
                    val users = JSON.parseArray(data?.getStringExtra("com.yx.EXTRA_SELECTED_USER_LIST"), ErpUser::class.java)
                    if (users.isNotEmpty()) {
                        view!!.findViewById<AppCompatButton>(R.id.btn_translations_user).text = users[0].username
                        params_user = users[0].userId ?: ""
                    }
                }
                REQUEST_CODE_SELECT_ROLE -> {
                    // Copies only code and proName from the picked role into a fresh CircleModel,
                    // which replaces any earlier choice.
                    val circleModel = JSON.parseObject(data?.getStringExtra("com.yx.EXTRA_SELECTED_ROLE"), CircleOrRole::class.java)
                    params_circle_model = CircleModel().apply {
                        this.code = circleModel.code
                        this.proName = circleModel.proName
                    }
                    view!!.findViewById<AppCompatButton>(R.id.btn_select_circle).text = circleModel.proName
                    // Loads members for the new role, which changes the userList that saveAsNew
                    // reads.
                    loadUsers(circleModel.code)
                }
            }
        }
    }

    /**
     * This override always passes, so all validation happens in saveAsNew.
     */
    override fun checkParams(): Boolean {
        return true
    }

    companion object {
        /**
         * Operation name passed to RequestUtil.createRequestParams2 and sent to
         * CirclePlusService.ashx.
         */
        const val OP_SAVE = "SaveOA_CirclePlusSubMeetingOutPut"
        const val REQUEST_CODE_SELECT_USER = 10
        const val REQUEST_CODE_SELECT_ROLE = 11
    }

    /**
     * The cast is to BaseActionFrag.AdapterSelectUser, and it requires the view to exist.
     */
    override fun getAdapter(): BaseActionFrag.AdapterSelectUser? {
        return view!!.findViewById<RecyclerView>(R.id.rcv_user).adapter as BaseActionFrag.AdapterSelectUser
    }

    /**
     * Updates the button and reloads members only. Unlike the picker result in onActivityResult,
     * it does not assign params_circle_model here.
     */
    override fun onCircleSelected(circleModel: CircleModel) {
        view!!.findViewById<AppCompatButton>(R.id.btn_select_circle).text = circleModel.proName
        loadUsers(circleModel.code)
    }

    /**
     * Both button getters return the same views that saveAsNew disables and enables again.
     */
    override fun getOkBtn(): Button {
        return view!!.findViewById(R.id.btn_create)
    }

    override fun getCancelBtn(): Button {
        return view!!.findViewById(R.id.btn_cancel)
    }

}
