/*
 * Shows and edits one workspace record inside a meeting, and keeps the meeting's other screens in
 * step through meeting messages. handleMeetingMessage dispatches incoming messages by nav_type: it
 * reloads the detail, renders a model sent as JSON, or navigates back. initViews fills the title
 * path, the name, the completion icon and four text fields. Each field opens an input dialog that
 * broadcasts the typed text as it changes, then patches the server, and writes the new value into
 * the model only if the save succeeds. initViews also starts the child list load, which fills
 * model.tempList before setChildAdapter builds the list.
 */
package com.obnevio.erp.ui.circle.frag

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.zendetix.room.model.Message
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.CircleUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.WorkSpaceModel
import com.obnevio.erp.ui.circle.adapter.AdapterCommonItemChild
import com.obnevio.erp.ui.circle.dia.DialogAddNewMission
import com.obnevio.erp.ui.circle.dia.DialogAddProjectOrMissionFromMeeting
import com.obnevio.erp.ui.circle.dia.DialogCircleFile
import com.obnevio.erp.ui.circle.meeting.MeetingFragment
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class FragTensionSolve : MeetingFragment() {
    /**
     * Any nav_type value not listed below falls into the else branch.
     */
    override fun handleMeetingMessage(message: Message) {
        when (message.attrs.optString("nav_type")) {
            "8", "10" -> {
                // Both "8" and "10" pass the data_id attribute to loadDetail.
                loadDetail(message.attrs.optString("data_id"))
            }
            "15" -> {
                // The tension attribute carries a whole model as JSON. Rendering it runs initViews
                // again, so every listener rebinds to this parsed copy and later edits change the
                // copy, not the earlier instance.
                val model = JSON.parseObject(message.attrs.optString("tension"),WorkSpaceModel::class.java)
                initViews(model)
            }
            "99" ->{
                // onBackPressed sends this same code. activity!! throws if the fragment is no
                // longer attached.
                CircleUtil.goBack(activity!!)
            }
            else -> {
                CircleUtil.goBack(activity!!)
                // Unlike "99", this branch also keeps the message in lastMessage after going back.
                lastMessage = message
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Code 99 goes out first, then the default back handling runs and its result is returned
        // unchanged.
        CircleUtil.sendMeetingMessage(99)
        return super.onBackPressed()
    }

    override fun initViews(model: WorkSpaceModel) {
        // The title path lists the pSub entries in ascending id order. For example, entries with
        // ids 7 (B) and 3 (A) produce the root label > A > B. A null pSub leaves only the root
        // label.
        val sortedBy = model.pSub?.sortedBy { it.id }
        val builder = StringBuilder("我的工作空间")
        sortedBy?.forEach {
            builder.append(" > ").append(it.proName)
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = builder
        requireView().findViewById<TextView>(R.id.tv_pro_name).text = model.proName
        requireView().findViewById<TextView>(R.id.tv_pro_name).setOnClickListener {
            // The dialog starts from the saved name. The watcher below streams edits as they
            // happen, and the final lambda receives the confirmed text.
            AlertDialogUtils.showInputDialog(context!!, "名称", "名称", model.proName, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke broadcasts a copy of the model holding the typed text with code
                    // 15. handleMeetingMessage answers 15 by parsing the model and calling initViews,
                    // so receivers see the edit before it is saved; the model itself keeps the saved
                    // text until the save succeeds.
                    CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString("KEY_CODE") ?: "", model.copy(proName = s?.toString() ?: ""))
                }
            }, { text ->
                if (TextUtils.isEmpty(text)) {
                    // TextUtils.isEmpty is true for both null and "", so an empty name is refused
                    // before any request is made.
                    context?.let { Toast.makeText(it, "名称不可为空", Toast.LENGTH_SHORT).show() }
                    // Receivers go back to the saved text.
                    CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString("KEY_CODE") ?: "", model)
                } else {
                    doAsync {
                        // patchCircleDetail runs on a background thread and receives the old
                        // value, the new value, and the field key in two casings. uiThread brings
                        // the result back to the main thread.
                        val r = CircleHttpUtil.patchCircleDetail(model.id, model.proName, text, "proName", "ProName")
                        uiThread {
                            if (r.code == 0) {
                                // The model changes only after the server accepts the edit. view?
                                // skips the update if the fragment's view is already gone.
                                model.proName = text
                                view?.findViewById<TextView>(R.id.tv_pro_name)?.text = model.proName
                            } else {
                                context?.let { it1 -> Toast.makeText(it1, r.msg, Toast.LENGTH_SHORT).show() }
                                // The unchanged model is broadcast again so that receivers drop
                                // the unsaved text they showed during typing.
                                CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString("KEY_CODE") ?: "", model)
                            }
                        }
                    }
                }
            })
        }
        initIcon(model,requireView().findViewById(R.id.iv_pro_icon)!!)
        requireView().findViewById<AppCompatTextView>(R.id.tv_situation).text = model.situation
        requireView().findViewById<AppCompatTextView>(R.id.tv_situation).setOnClickListener {
            // This field follows the same flow as the name, but it has no empty check, so an empty
            // situation is sent to the server.
            AlertDialogUtils.showInputDialog(context!!, "情况,数据和事实", "", model.situation, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Live broadcast of the typed situation, built on a copy so the saved model
                    // stays untouched.
                    CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString("KEY_CODE") ?: "", model.copy(situation = s?.toString() ?: ""))
                }
            }, { text ->
                doAsync {
                    val r = CircleHttpUtil.patchCircleDetail(model.id, model.situation, text, "situation", "Situation")
                    uiThread {
                        if (r.code == 0) {
                            model.situation = text
                            view?.findViewById<AppCompatTextView>(R.id.tv_situation)?.text = model.situation
                        } else {
                            context?.let { Toast.makeText(it, r.msg, Toast.LENGTH_SHORT).show() }
                            CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString("KEY_CODE") ?: "", model)
                        }
                    }
                }
            })
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_feelings).text = model.feelings
        requireView().findViewById<AppCompatTextView>(R.id.tv_feelings).setOnClickListener {
            // Same save-then-commit flow for feelings: the model field changes only when the patch
            // returns code 0.
            AlertDialogUtils.showInputDialog(context!!, "个人感受", "", model.feelings, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE, object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString("KEY_CODE") ?: "", model.copy(feelings = s?.toString() ?: ""))
                }
            }, { text ->
                doAsync {
                    val r = CircleHttpUtil.patchCircleDetail(model.id, model.feelings, text, "feelings", "Feelings")
                    uiThread {
                        if (r.code == 0) {
                            model.feelings = text
                            view?.findViewById<AppCompatTextView>(R.id.tv_feelings)?.text = model.feelings
                        } else {
                            context?.let { Toast.makeText(it, r.msg, Toast.LENGTH_SHORT).show() }
                            CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString("KEY_CODE") ?: "", model)
                        }
                    }
                }
            })
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_demand).text = model.demand
        requireView().findViewById<AppCompatTextView>(R.id.tv_demand).setOnClickListener {
            // Unlike the other fields, the demand dialog uses TYPE_CLASS_TEXT without the
            // multi-line flag.
            AlertDialogUtils.showInputDialog(context!!, "需求", "", model.demand, InputType.TYPE_CLASS_TEXT, object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString("KEY_CODE") ?: "", model.copy(demand = s?.toString() ?: ""))
                }
            }, { text ->
                doAsync {
                    val r = CircleHttpUtil.patchCircleDetail(model.id, model.demand, text, "demand", "Demand")
                    uiThread {
                        if (r.code == 0) {
                            model.demand = text
                            view?.findViewById<AppCompatTextView>(R.id.tv_demand)?.text = model.demand
                        } else {
                            context?.let { Toast.makeText(it, r.msg, Toast.LENGTH_SHORT).show() }
                            CircleUtil.sendRefreshMeetingMessage(15, arguments!!.getString("KEY_CODE") ?: "", model)
                        }
                    }
                }
            })
        }
        requireView().findViewById<AppCompatImageView>(R.id.iv_edit_file).setOnClickListener {
            val file = DialogCircleFile()
            // Bundle.clone makes a shallow copy, so adding the file list under KEY_STRING_0 leaves
            // selfInfo itself unchanged.
            val args = selfInfo.clone() as Bundle
            args.putString("KEY_STRING_0", JSON.toJSONString(model.fSub))
            file.arguments = args
            file.setSuccessListener(onSuccessCallBack)
            file.show(childFragmentManager, null)
        }
        // The creator name and creation time are inserted into a fixed English sentence.
        requireView().findViewById<AppCompatTextView>(R.id.tv_create_info).text = String.format("Created by %s on %s", model.createUserName, model.createTime)
        requireView().findViewById<AppCompatButton>(R.id.btn_meeting_output).setOnClickListener {
            val ss = arrayOf("添加新任务", "添加新项目")
            val builder = AlertDialog.Builder(context)
            // The index of the chosen item picks the dialog: 0 opens the new-task dialog and 1
            // opens the new-project dialog.
            builder.setItems(ss) { di, i ->
                when (i) {
                    0 -> {
                        // mMeetingModel!! throws if no meeting model is set. A null subject
                        // becomes "". Bundle.getInt returns 0 when KEY_STRING_1 is absent.
                        val args = bundleOf("KEY_TITLE" to (mMeetingModel!!.subject ?: ""), "KEY_STRING_0" to mMeetingModel!!.id, "KEY_STRING_1" to arguments!!.getInt("KEY_STRING_1"))
                        val addNewMission = DialogAddNewMission()
                        addNewMission.setSuccessListener(object :OnRequestSuccessListener{
                            override fun success() {
                                context?.let { Toast.makeText(it, "Added", Toast.LENGTH_SHORT).show() }
                            }
                        })
                        addNewMission.arguments = args
                        addNewMission.show(childFragmentManager, null)
                    }
                    1 -> {
                        // The project dialog receives the meeting id under KEY_ID, and receives a
                        // fixed "0004" under KEY_STRING_0.
                        val args = bundleOf("KEY_TITLE" to (mMeetingModel!!.subject ?: ""), "KEY_ID" to mMeetingModel!!.id, "KEY_STRING_0" to "0004", "KEY_STRING_1" to arguments!!.getInt("KEY_STRING_1"))
                        val addNewProject = DialogAddProjectOrMissionFromMeeting()
                        addNewProject.setSuccessListener(object : OnRequestSuccessListener{
                            override fun success() {
                                context?.let { Toast.makeText(it, "Added", Toast.LENGTH_SHORT).show() }
                            }
                        })
                        addNewProject.arguments = args
                        addNewProject.show(childFragmentManager, null)
                    }
                }
            }
            builder.show()
        }
        // The child list reloads every time initViews runs, including on each "15" message. A null
        // result is skipped silently, and the result is applied only while the view still exists.
        doAsync {
            val r = loadChildList()
            uiThread {
                if (r != null && view != null) {
                    if (r.code == 0) {
                        val result = JSON.parseObject(r.data)
                        // The Rows field of the response data holds the child array. tempList is
                        // cleared before the new rows are added, so repeated loads do not
                        // duplicate entries.
                        val list = JSON.parseArray(result.getString("Rows"), WorkSpaceModel::class.java)
                        model.tempList.apply { clear();addAll(list) }
                        setChildAdapter(model)
                    } else {
                        context?.let { Toast.makeText(it, r.msg, Toast.LENGTH_SHORT).show() }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_tension, container, false)
    }

    override fun setChildAdapter(model: WorkSpaceModel) {
        requireView().findViewById<RecyclerView>(R.id.rcv_child_list)?.let {
            // The adapter gets two callbacks. The first adds a new child through CircleUtil and
            // reloads the detail once the add succeeds. The trailing one reloads the detail
            // directly.
            it.adapter = AdapterCommonItemChild(this, model, {
                CircleUtil.addNewCommonChildItem(selfInfo,object :OnRequestSuccessListener{
                    override fun success() {
                        loadDetail()
                    }
                }, childFragmentManager)
            }) {
                loadDetail()
            }
        }
    }

    override fun initIcon(model: WorkSpaceModel, iv: ImageView) {
        // The initial icon comes from isComplete when the view is bound: 0 shows unchecked, and
        // any other value shows checked.
        val i = if (model.isComplete == 0) R.drawable.iconfont_unchecked else R.drawable.iconfont_checked
        iv.setOnClickListener {
            doAsync {
                // On code 0 the flag flips locally: 1 becomes 0, and any other value becomes 1. A
                // failed request leaves both the flag and the icon unchanged and shows no message.
                val r = CircleHttpUtil.completeMission(model)
                uiThread {
                    if (r.code == 0) {
                        if (model.isComplete == 1) {
                            model.isComplete = 0
                            iv.setImageResource(R.drawable.iconfont_unchecked)
                        } else {
                            model.isComplete = 1
                            iv.setImageResource(R.drawable.iconfont_checked)
                        }
                    }
                }
            }
        }
        // The starting image is set after the listener is attached. Only a click followed by a
        // successful request changes it later.
        iv.setImageResource(i)
    }

    override fun loadChildList(): SvrRes? {
        val params = HashMap<String, String>().apply {
            put("typeSub", "0003")
            put("selectType", "1")
            // selfInfo's KEY_CODE selects which record's children are queried, alongside the fixed
            // typeSub and selectType values.
            put("code", selfInfo.getString("KEY_CODE"))
        }
        // This request runs synchronously and returns SvrRes?, so callers must run it off the main
        // thread (initViews wraps it in doAsync) and must handle a null result.
        return DataProvider.requestData("CirclePlusService.ashx", RequestUtil.createRequestParams2("SearchOA_CirclePlusWorkByUserId", JSONObject(params)))
    }
}
