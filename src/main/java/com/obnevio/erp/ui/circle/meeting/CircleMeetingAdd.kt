/*
 * Builds and submits a form that creates a circle meeting. Pickers for the host, secretary, owning
 * circle, meeting type and start and end times write straight into a shared CircleMeetingModel.
 * Five adapters hold the list-style inputs: attendees, users to be scored, attending circles,
 * pictures and files. Tapping create first runs checkParams, which validates the form and copies
 * those lists into the model. onSubmit then uploads any attached files, if there are any, before
 * upload posts the model in the background and reports the result on the UI thread.
 */
package com.obnevio.erp.ui.circle.meeting

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.QiuNiuClient
import com.obnevio.erp.chenjie.ui.CommonRecyclerViewAdapter
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.model.dao.entity.UserContact
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.model.ui.work.WorkFileInfo
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.OnRequestSuccessListener
import com.obnevio.erp.ui.circle.UserSubModel
import com.obnevio.erp.ui.circle.action.BaseActionFrag
import com.obnevio.erp.ui.circle.action.DialogSelectCircle
import com.obnevio.erp.ui.circle.action.DialogSelectUser
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import com.obnevio.erp.ui.pan.UISkyDrive
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.FileUtils
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import me.iwf.photopicker.PhotoPicker

import org.jetbrains.anko.alert
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONArray

/**
 * Shown as a dialog through show and dismiss. It is its own adapter listener, so onAdd is the
 * single entry point for growing any of the five lists.
 */
class CircleMeetingAdd : BaseActionFrag(), CommonRecyclerViewAdapter.CommonAdapterListener {
    /**
     * Filled by loadMeetingType on the UI thread and read by selectMeetingType and checkParams;
     * until that load succeeds it is empty, and the type picker has nothing to offer.
     */
    val listMeetingType = ArrayList<CodeNamePair>()
    // 出席人员列表
    private val userAdapter by lazy {
        // The first constructor argument of each adapter matches a branch in onAdd: 0 here, 5 for
        // scored users, 4 for circles, and 1 and 2 for pictures and files.
        CommonRecyclerViewAdapter(0, true)
    }

    // 被打分人员
    private val beMarkUserAdapter by lazy {
        CommonRecyclerViewAdapter(5, true)
    }

    // 参会圈子列表
    private val circleAdapter by lazy {
        CommonRecyclerViewAdapter(4, true)
    }

    /**
     * Lazy so that resources is read only after the fragment is attached. The width is the screen
     * width minus the size64 dimension: on a 1080 px screen where that dimension resolves to 168
     * px, 912 is passed along with 4, matching the 4-column GridLayoutManager set in
     * onViewCreated.
     */
    private val pictureAdapter by lazy {
        val width = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.size64)
        CommonRecyclerViewAdapter(1, true, width, 4)
    }

    /**
     * Holds files picked from either cloud drive; onActivityResult marks those entries as already
     * uploaded.
     */
    private val fileAdapter by lazy {
        CommonRecyclerViewAdapter(2, true)
    }

    /**
     * Single mutable record shared by every picker callback, checkParams, onSubmit and upload;
     * fields the pickers set stay set even when checkParams later rejects the form.
     */
    internal val model = CircleMeetingModel()

    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onDelete(index: Int, count: Int) {
        super.onDelete(index, count)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_add_meeting, container, false)
    }

    /**
     * Only wires listeners and adapters; nothing is sent until the create button passes
     * checkParams.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatTextView>(R.id.btn_select_host).setOnClickListener(object : View.OnClickListener { // 主持
            override fun onClick(v: View?) {
                val user = DialogSelectUser()
                user.setSuccessListener(object : OnRequestSuccessListener {
                    override fun success() {
                        // Only the first selected user is used. Their id and name are reloaded
                        // from the local DBHelper by userId, and the model and the button label
                        // both take the stored cName.
                        if (user.selectedUserList.isEmpty()) return

                        val userInfo = DBHelper.instance().getUserInfo(user.selectedUserList[0].userId)
                        model.compereName = userInfo.cName
                        model.compereUserId = userInfo.userId
                        requireView().findViewById<AppCompatTextView>(R.id.btn_select_host)?.text = userInfo.cName
                    }
                })
                user.show(childFragmentManager, null)
            }
        })

        requireView().findViewById<AppCompatTextView>(R.id.btn_select_secretary).setOnClickListener(object : View.OnClickListener { // 秘书
            override fun onClick(v: View?) {
                val user = DialogSelectUser()
                user.setSuccessListener(object : OnRequestSuccessListener {
                    override fun success() {
                        // Same flow as the host picker, but it fills the secretary fields;
                        // checkParams needs both ids before it lets the form through.
                        if (user.selectedUserList.isEmpty()) return

                        val userInfo = DBHelper.instance().getUserInfo(user.selectedUserList[0].userId)
                        model.secretaryUserId = userInfo.userId
                        model.secretaryUserName = userInfo.cName
                        requireView().findViewById<AppCompatTextView>(R.id.btn_select_secretary)?.text = userInfo.cName
                    }
                })
                user.show(childFragmentManager, null)
            }
        })

        requireView().findViewById<AppCompatTextView>(R.id.btn_meeting_belong).setOnClickListener(object : View.OnClickListener { // 所属圈子
            override fun onClick(v: View?) {
                val circle = DialogSelectCircle()
                // This picker is single-select, while the attending-circle picker in onAdd is multi-select.
                circle.type = DialogSelectCircle.TYPE_SINGLE
                circle.searchType = DialogSelectCircle.SEARCH_TYPE_ALL
                circle.selectType = DialogSelectCircle.SELECT_TYPE_CIRCLE

                circle.setSuccessListener(object : OnRequestSuccessListener {
                    override fun success() {
                        if (circle.selected.isEmpty()) return


                        // Only the first selection counts: its code becomes model.relateValue,
                        // which checkParams requires, and its proName labels the button.
                        val m = circle.selected[0]
                        model.relateValue = m.code

                        requireView().findViewById<AppCompatTextView>(R.id.btn_meeting_belong).text = m.proName
                    }

                })
                circle.show(childFragmentManager, null)
            }

        })

        requireView().findViewById<AppCompatTextView>(R.id.btn_meeting_type).setOnClickListener(object : View.OnClickListener { // 会议类型
            override fun onClick(v: View?) {
                selectMeetingType()
            }
        })

        requireView().findViewById<AppCompatTextView>(R.id.btn_select_start_time).setOnClickListener(object : View.OnClickListener { // 开始时间
            override fun onClick(v: View?) {
                selectStartTime()
            }
        })

        requireView().findViewById<AppCompatTextView>(R.id.btn_select_end_time).setOnClickListener(object : View.OnClickListener { // 结束时间
            override fun onClick(v: View?) {
                selectEndTime()
            }
        })

        // Each list adapter reports back to this fragment, so taps in any list reach onAdd with
        // that adapter's own type number.
        userAdapter.setAdapterListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_select_user).apply {
            adapter = userAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

        beMarkUserAdapter.setAdapterListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_be_mark_user).apply {
            adapter = beMarkUserAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        circleAdapter.setAdapterListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_select_circle).apply {
            adapter = circleAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        pictureAdapter.setAdapterListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_select_picture).apply {
            adapter = pictureAdapter
            layoutManager = GridLayoutManager(context, 4)
        }
        fileAdapter.setAdapterListener(this)
        requireView().findViewById<RecyclerView>(R.id.rv_select_file).apply {
            adapter = fileAdapter
            layoutManager = LinearLayoutManager(context)
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener { // 取消
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        requireView().findViewById<AppCompatButton>(R.id.btn_create).setOnClickListener(object : View.OnClickListener { // 新建会议
            override fun onClick(v: View?) {
                // checkParams also copies the adapter contents into the model, so onSubmit must
                // run only after it returns true.
                if (checkParams()) {
                    onSubmit()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The load is retried on every start until a response has filled the list, so a failed
        // request can recover when the dialog becomes visible again.
        if (listMeetingType.isEmpty()) loadMeetingType()
    }

    private fun onSubmit() {
        // fileSub holds both the pictures and the drive files gathered in checkParams; an empty or
        // null list skips the upload step.
        if (model.fileSub?.isNotEmpty() == true) {
            val dialog = CommonUtil.showPrompt(context!!, PromptModel("正在上传图片...", 0))
            FileUtils.uploadFile(model.fileSub!!, object : QiuNiuClient.QiuNiuUploadListener {
                override fun onSuccess() {
                    dialog.dismiss()
                    // The meeting is saved only after the upload reports success; on failure the
                    // prompt closes, a toast appears and nothing is submitted.
                    upload()
                }

                override fun onFailure() {
                    dialog.dismiss()
                    context?.toast("图片上传失败")
                }
            })
        } else upload()
    }

    private fun upload() {
        // The prompt is shown before the background work starts and is closed on the UI thread
        // once the response arrives, whatever the outcome.
        val dialog = CommonUtil.showPrompt(context!!, PromptModel("正在提交数据", 0))
        doAsync {
            val res = CircleHttpUtil.saveMeeting(model)
            uiThread {
                dialog.dismiss()
                // A zero code means the save succeeded; any other code shows the server's msg and
                // leaves the form open so the user can try again.
                if (res.code == 0) {
                    try {
                        context?.alert("会议创建成功") {
                            positiveButton("确定") {
                                // The listener is called only when the user confirms the success
                                // alert, then the dialog closes; dismissing the alert any other
                                // way skips both.
                                successListener?.success()
                                dismiss()
                            }
                        }?.show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    context?.toast(res.msg)
                }
            }
        }
    }

    /**
     * type is the number the reporting adapter was built with. 3 has no branch, so an unknown type
     * does nothing.
     */
    override fun onAdd(type: Int) {
        when (type) {
            0 -> { // 参与人员
                val dia = DialogSelectUser().apply {
                    this.setSuccessListener(object : OnRequestSuccessListener {
                        override fun success() {
                            // Each selected id is looked up in DBHelper, and contacts already in
                            // the adapter's users (checked with contains) are left out, so picking
                            // the same person twice adds them once.
                            if (this@apply.selectedUserList.isEmpty()) return
                            val list = ArrayList<UserContact>()
                            this@apply.selectedUserList.forEach {
                                val contact = DBHelper.instance().getUserInfo(it.userId)
                                if (!userAdapter.users.contains(contact)) {
                                    list.add(contact)
                                }
                            }

                            userAdapter.setUsers(list)
                        }

                    })
                }
                dia.show(childFragmentManager, null)
            }

            // Pictures and files share this menu. The list a result lands in depends on the source
            // chosen here, not on whether the tap came from type 1 or 2: the album option always
            // feeds pictureAdapter, and both drive options always feed fileAdapter.
            1, 2 -> { // 会议资料（图片，文件）
                val list = mutableListOf("相册拍照", "个人网盘", "共享网盘")
                context?.alert {
                    title = "请选择"
                    items(list) { _, which ->
                        when (which) {
                            0 -> {
                                // Allows up to 9 photos, with camera capture and preview; the
                                // paths come back in onActivityResult under
                                // SELECT_PICTURE_REQUEST.
                                PhotoPicker.builder().apply {
                                    setPhotoCount(9)
                                    setShowCamera(true)
                                    setPreviewEnabled(true)
                                }.start(context!!, this@CircleMeetingAdd, SELECT_PICTURE_REQUEST)
                            }
                            1 -> { // 个人网盘
                                // The personal drive allows multiple choices, while the shared
                                // drive below allows a single choice and is scoped by the current
                                // user's userCode; both reply under SELECT_FILE_REQUEST.
                                val intent = IntentHelper.selectSkyDriveFile(context, UISkyDrive.PERSONAL_SKY_DRIVE, UISkyDrive.MULTI_CHOOSE)
                                startActivityForResult(intent, SELECT_FILE_REQUEST)
                            }
                            2 -> { // 共享网盘
                                val intent = IntentHelper.selectSkyDriveFile(context, UISkyDrive.SKY_DRIVE_DATA, UISkyDrive.SINGLE_CHOOSE, UserInfo.current(context).userCode)
                                startActivityForResult(intent, SELECT_FILE_REQUEST)
                            }
                        }
                    }
                }?.show()
            }

            4 -> { // 参会圈子
                // Multi-select, unlike the single-select owning-circle picker, because a meeting
                // can involve several attending circles.
                val dia = DialogSelectCircle().apply {
                    this.searchType = DialogSelectCircle.SEARCH_TYPE_ALL
                    this.selectType = DialogSelectCircle.SELECT_TYPE_CIRCLE
                    this.type = DialogSelectCircle.TYPE_MULTI

                    this.setSuccessListener(object : OnRequestSuccessListener {
                        override fun success() {
                            if (this@apply.selected.isEmpty()) return

                            val list = ArrayList<Pair<String, String>>()
                            this@apply.selected.forEach {
                                val circle = Pair(it.code, it.proName)
                                // Circles are stored as (code, proName) pairs, so a circle counts
                                // as a duplicate only when both its code and its name match an
                                // existing pair.
                                if (!circleAdapter.circles.contains(circle)) {
                                    list.add(circle)
                                }
                            }
                            circleAdapter.setCircles(list)
                        }

                    })
                }
                dia.show(childFragmentManager, null)
            }

            5 -> { // 被打分人
                // Scored users go through the same DBHelper lookup and duplicate check as
                // attendees; the list is shown only for the meeting type handled in
                // selectMeetingType.
                val dia = DialogSelectUser()
                dia.setSuccessListener(object : OnRequestSuccessListener {
                    override fun success() {
                        if (dia.selectedUserList.isEmpty()) return

                        val list = ArrayList<UserContact>()
                        dia.selectedUserList.forEach {
                            val userInfo = DBHelper.instance().getUserInfo(it.userId)
                            if (!beMarkUserAdapter.users.contains(userInfo)) {
                                list.add(userInfo)
                            }
                        }
                        beMarkUserAdapter.setUsers(list)
                    }
                })
                dia.show(childFragmentManager, null)
            }
        }
    }

    private fun selectMeetingType() {
        // The dialog lists whatever listMeetingType holds when it opens; which maps a tap straight
        // back to the same index in that list.
        val items = arrayOfNulls<CharSequence>(listMeetingType.size)
        listMeetingType.forEachIndexed { index, s ->
            items[index] = s.showValue()
        }

        val builder = AlertDialog.Builder(context)
        builder.setItems(items) { _, which ->
            listMeetingType[which].let {
                model.type = it.id
                requireView().findViewById<AppCompatTextView>(R.id.btn_meeting_type).text = it.showValue()
                // Only a type whose paramValue is "7" shows the scored-user section; checkParams
                // applies the same test to demand at least one scored user.
                if (it.paramValue() == "7") {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_be_mark_user).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayoutCompat>(R.id.ll_be_mark_user).visibility = View.GONE
                }
            }

        }
        builder.show()
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. Subject, content and
     * address are written into the model as each one passes, and the lists are copied into the
     * model only after every check has passed.
     */
    private fun checkParams(): Boolean {
        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            context?.toast("会议主题不能为空")
            return false
        }
        model.subject = name

        val content = requireView().findViewById<AppCompatEditText>(R.id.et_description).text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            context?.toast("会议内容不能为空")
            return false
        }
        model.content = content

        val address = requireView().findViewById<AppCompatEditText>(R.id.et_address).text.toString().trim()
        if (TextUtils.isEmpty(address)) {
            context?.toast("会议地址不能为空")
            return false
        }
        model.address = address

        if (TextUtils.isEmpty(model.compereUserId) || TextUtils.isEmpty(model.secretaryUserId)) {
            context?.toast("没有指定主持人或者秘书")
            return false
        }

        // A timestamp of 0 means the time was never picked; the two time pickers already keep
        // start strictly before end.
        if (model.beginTimeStamp == 0L) {
            context?.toast("请选择会议开始时间")
            return false
        }

        if (model.endTimeStamp == 0L) {
            context?.toast("请选择会议结束时间")
            return false
        }

        // A negative type is treated as not yet chosen.
        if (model.type < 0) {
            context?.toast("请选择会议类型")
            return false
        }

        if (circleAdapter.circles.isEmpty()) {
            context?.toast("请选择参会圈子")
            return false
        }

        if (TextUtils.isEmpty(model.relateValue)) {
            context?.toast("请选择所属圈子")
            return false
        }

        // The chosen type is found again by id in listMeetingType, so if the list has not loaded,
        // this check is skipped.
        if (listMeetingType.firstOrNull { it.id == model.type }?.paramValue() == "7" && beMarkUserAdapter.users.isEmpty()) {
            context?.toast("必须选择被打分人")
            return false
        }

        val checked: Boolean = requireView().findViewById<AppCompatCheckBox>(R.id.cb_is_join_meeting).isChecked
        // When the checkbox is cleared, the circles do not attend as a whole, so at least one
        // individual attendee is needed.
        if (!checked && userAdapter.users.isEmpty()) {
            context?.toast("如果选择圈子不参加会议，请添加会议人员")
            return false
        }

        // Every circle gets the same isJoinMeeting flag from the single checkbox. The lists are
        // cleared first so repeated create taps do not pile up entries.
        model.circleSub?.clear()
        circleAdapter.circles.forEach {
            model.circleSub?.add(CircleMeetingModel.MeetingCircleModel(isJoinMeeting = checked, code = it.first, proName = it.second))
        }

        model.userSub?.clear()
        userAdapter.users.forEach {
            model.userSub?.add(UserSubModel(userId = it.userId, cName = it.cName))
        }

        model.beMarkUserSub?.clear()
        beMarkUserAdapter.users.forEach {
            // Scored users are sent with only their userId, while attendees also carry cName.
            model.beMarkUserSub?.add(UserSubModel(userId = it.userId))
        }
        model.createMan = UserInfo.current(context).userCode
        // Pictures come first, then drive files; onSubmit checks this combined list to decide
        // whether an upload is needed.
        model.fileSub?.clear()
        model.fileSub?.addAll(pictureAdapter.files)
        model.fileSub?.addAll(fileAdapter.files)
        return true
    }

    /**
     * No single adapter represents this form, so null is returned.
     */
    override fun getAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>? {
        return null
    }

    private fun loadMeetingType() {
        doAsync {
            val res = CircleHttpUtil.loadMeetingType()
            if (res.code == 0) {
                val types = ArrayList<CodeNamePair>()
                // Each element must carry Id as an int and TypeId and TypeName as strings.
                // CodeNamePair gets TypeId, TypeName and Id in that order, so id is the number
                // matched against model.type.
                val array = JSONArray(res.data)
                for (i in 0 until array.length()) {
                    val obj = array.getJSONObject(i)
                    val id = obj.getInt("Id")
                    val typeId = obj.getString("TypeId")
                    val typeName = obj.getString("TypeName")
                    val p = CodeNamePair(typeId, typeName, id)
                    types.add(p)
                }
                // The list is replaced on the UI thread, because the pickers and checkParams read
                // it there; a non-zero code leaves it untouched.
                uiThread {
                    listMeetingType.clear()
                    listMeetingType.addAll(types)
                }
            }
        }
    }

    private fun selectStartTime() {
        val dialogTime = DialogTime()
        dialogTime.setListener(object : DialogTime.OkListener {
            override fun ok() {
                val timeStamp = dialogTime.timestamp
                // The start must be strictly earlier than an already-set end. For example, with an
                // end of 1000, a start of 1000 is rejected, while 999 is stored and shown.
                if (model.endTimeStamp != 0L && timeStamp >= model.endTimeStamp) {
                    context?.toast("开始时间不能大于结束时间")
                } else {
                    model.beginTimeStamp = timeStamp
                    requireView().findViewById<AppCompatTextView>(R.id.btn_select_start_time).text = dialogTime.getTime()
                }
                // The time dialog closes whether or not the value was accepted, so a rejected time
                // leaves the previous start in place.
                dialogTime.dismiss()
            }

        })
        dialogTime.show(childFragmentManager, "show")
    }

    private fun selectEndTime() {
        val dialogTime = DialogTime()
        dialogTime.setListener(object : DialogTime.OkListener {
            override fun ok() {
                val timeStamp = dialogTime.timestamp
                // This mirrors the start check: with a start of 1000, an end of 1000 is rejected
                // and 1001 is accepted; the end is checked only once a start exists.
                if (model.beginTimeStamp != 0L && model.beginTimeStamp >= timeStamp) {
                    context?.toast("开始时间不能大于结束时间")
                } else {
                    model.endTimeStamp = timeStamp
                    requireView().findViewById<AppCompatTextView>(R.id.btn_select_end_time).text = dialogTime.getTime()
                }
                dialogTime.dismiss()
            }

        })
        dialogTime.show(childFragmentManager, "show")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled pickers and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                SELECT_PICTURE_REQUEST -> { // 选择图片
                    // Each returned path serves as both name and url, is flagged as not uploaded
                    // and is given type 1; a path already present as a url is skipped.
                    val list = data.getStringArrayListExtra("SELECTED_PHOTOS")
                    if (list.isNotEmpty()) {
                        val newList = ArrayList<WorkFileInfo>()
                        list.forEach {
                            val file = WorkFileInfo().apply {
                                name = it
                                url = it
                                isUploaded = false
                                type = 1
                            }
                            if (!pictureAdapter.files.contains(it)) {
                                newList.add(file)
                            }
                        }
                        pictureAdapter.setFiles(newList)
                    }
                }

                SELECT_FILE_REQUEST -> {
                    val list = data.getStringArrayListExtra(UISkyDrive.EXTRA_RESULT_DATA)
                    if (list.isNotEmpty()) {
                        val newList = ArrayList<WorkFileInfo>()
                        list.forEach {
                            // Each drive result is a JSON string parsed into WorkFileInfo. Its url
                            // is set to its name so the duplicate check below, which compares
                            // against url, works with the same value.
                            val file = JSON.parseObject(it, WorkFileInfo::class.java).apply {
                                isUploaded = true
                                url = name
                            }

                            if (!fileAdapter.files.contains(file.name)) {
                                newList.add(file)
                            }
                        }
                        fileAdapter.setFiles(newList)
                    }
                }
            }
        }
    }

    /**
     * Matches on url rather than object equality, so two WorkFileInfo objects for the same path
     * count as one; this is a linear scan over the list.
     */
    private fun List<WorkFileInfo>.contains(url: String): Boolean {
        forEach {
            if (it.url == url) {
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * These request codes tell picture results from drive-file results in onActivityResult.
         */
        private const val SELECT_PICTURE_REQUEST = 3
        private const val SELECT_FILE_REQUEST = 4

        /**
         * Despite the name, this returns nothing: it builds the dialog, stores circleCode under
         * "code" in its arguments, attaches the listener and shows it at once in the given
         * fragment's child fragment manager.
         */
        fun newInstance(fragment: Fragment, circleCode: String, listener: OnRequestSuccessListener? = null) {
            val add = CircleMeetingAdd().apply {
                this.arguments = bundleOf(Pair("code", circleCode))
                this.setSuccessListener(listener)
            }
            add.show(fragment.childFragmentManager, null)
        }
    }

}
