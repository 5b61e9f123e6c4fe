/*
 * Shows one task's detail screen as a paged list: a header row built from the task record and its
 * participants, followed by the task's log entries. doRequest loads a page in the background, and
 * parse turns the returned tables into TaskInfoModel rows. Page one rebuilds the header, while
 * later pages only append logs. The reply button, the header and the add-participant picker all
 * read the shared mItemModel and users, so they only hold real data after the first parse. MQTT
 * messages and finished child screens call loadData again, and deletion from the menu is gated by
 * the allowed flag.
 */
package com.obnevio.erp.ui.information.teambition

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zendetix.im.MqttChatManager
import com.zendetix.im.contract.MqttMessageListener
import com.zendetix.room.model.Message
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.TimeFormatUtil
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.RecyclerViewFragment
import com.obnevio.erp.model.ui.BaseEntity
import com.obnevio.erp.ui.adapter.work.AttachmentAdapter
import com.obnevio.erp.ui.information.teambition.model.LogModel
import com.obnevio.erp.ui.information.teambition.model.Participant
import com.obnevio.erp.ui.information.teambition.model.TaskListModel
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.yx.common.vo.UserInfo

import java.util.ArrayList
import java.util.Date

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Registered as an MQTT listener from onViewCreated until onDestroyView, so messages reach it only
 * while its view exists.
 */
class UIUpdateTaskInfo : RecyclerViewFragment<UIUpdateTaskInfo.TaskInfoModel>(), MqttMessageListener {
    /**
     * Checked before deleting the task and used for the integral fields' clickability; set once in
     * onViewCreated.
     */
    internal var allowed = false
    internal var taskId = 0
    /**
     * Participants from Table2 plus the trailing "+" add cell. The same list instance is handed to
     * ParticipantAdapter, so parse refills it in place instead of replacing it.
     */
    internal val users = mutableListOf<Participant>()
    /**
     * Starts as an empty TaskListModel, so its id and projectId stay unset until parse reads the
     * first row of Table1.
     */
    internal var mItemModel = TaskListModel()

    override fun newMessage(message: Message?) {
        message?.let {
            // Only messages whose sender equals "14000" reload the page; null messages and all
            // other senders are ignored.
            if (it.from == "14000") {
                loadData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without arguments.
        taskId = arguments!!.getInt(EXTRA_TASK_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MqttChatManager.getInstance().addChatMessageListener(this)
        // Pull-to-refresh is off; reloads come from MQTT messages and returning child screens.
        setRefreshEnabled(false)
        requireView().findViewById<FloatingActionButton>(R.id.fActionBtn).visibility = View.VISIBLE
        // Disabled until parse has filled mItemModel, because the click handler asserts
        // mItemModel.id is non-null.
        requireView().findViewById<FloatingActionButton>(R.id.fActionBtn).isEnabled = false
        requireView().findViewById<FloatingActionButton>(R.id.fActionBtn).setOnClickListener {
            val intent = IntentHelper.startFragment(
                this@UIUpdateTaskInfo, Bundle().apply {
                    putInt(UITaskReply.EXTRA_TASK_ID, mItemModel.id!!)
                    putInt(UITaskReply.EXTRA_PROJECT_ID, mItemModel.projectId ?: 0)
                    putString(
                        UITaskReply.EXTRA_TASK_NAME,
                        mItemModel.taskName
                    )
                }, UITaskReply::class.java.name, "回复"
            )
            startActivity(intent)
        }
        setAdapter(TaskInfoAdapter(), LinearLayoutManager(context))

        // True when the current user's code appears in UIAddUserProject.userList with userType 2
        // or 3. It is read only here, so later changes to that list do not update it.
        allowed = UIAddUserProject.userList.filter {
            it.userId == UserInfo.current(context).userCode && (it.userType == 2 || it.userType == 3)
        }.isNotEmpty()
    }

    /**
     * Loads the task page off the main thread; DoRequestUiLambda parses it and calls callback.
     */
    override fun doRequest(callback: () -> Unit) {
        doAsync(task = DoRequestAsyncLambda(this, callback))
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 must match the branch in onOptionsItemSelected.
        MenuItemCompat.setShowAsAction(menu?.add(
            Menu.NONE, 2, Menu.NONE, "删除"
        ), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId) {
            2 -> { // 删除任务信息
                // Users without permission get a snackbar, and the event still counts as handled.
                if (!allowed) { snackBar("你没有删除权限");return true }
                // Deletion runs in DeleteTaskLambda only after the user confirms; cancelling does
                // nothing.
                AlertDialogUtils.showConfirmDialog(context!!, "你确定要删除这个任务吗?", DeleteTaskLambda(this), DeleteNoopLambda)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Replaces or extends models from one page of the response and then refreshes the whole list.
     */
    fun parse(json: JSONObject) {
        // Page one clears everything and puts the header at index 0 before the first batch of
        // logs. Later pages only append logs, so the header stays on top.
        if (mPageIndex == 1) {
            models.clear()
            mItemModel = JSON.parseObject(
                json.optJSONArray("Table1").optString(0),
                TaskListModel::class.java
            )
            // Enabled only now, once mItemModel carries the loaded id that the reply screen needs.
            requireView().findViewById<FloatingActionButton>(R.id.fActionBtn).isEnabled = true
            val execMans = JSON.parseArray(
                json.optString("Table4"),
                Participant::class.java
            )
            // Only the first row of Table4 becomes the executor. An empty table leaves the
            // executor fields from Table1 unchanged.
            if (execMans.isNotEmpty()) {
                (execMans[0]).also {
                    mItemModel.execMan = it.userId
                    mItemModel.execManName = it.userName
                }
            }
            // A missing Table2 gives an empty list, so the grid still shows the add cell.
            val participant = JSON.parseArray(
                json.optString("Table2"),
                Participant::class.java
            ) ?: ArrayList<Participant>()
            // Appended last so the add cell ends the grid; ParticipantHolder draws an add icon for
            // a userId of "+".
            participant.add(Participant("+"))
            users.clear()
            users.addAll(participant)
            models.add(0, TaskInfoModel(0, participant, null, mItemModel))

            json.optJSONArray("Table").apply {
                // A short page means the end was reached. For example, with mPageSize 20, a page
                // of 12 rows sets no more, while exactly 20 rows allows one more request.
                setNoMore(length() < mPageSize)
                for (i in 0 until length()) {
                    models.add(
                        TaskInfoModel(
                            1,
                            null,
                            JSON.parseObject(
                                optString(i),
                                LogModel::class.java
                            ),
                            null
                        )
                    )
                }
            }
        } else {
            json.optJSONArray("Table").apply {
                setNoMore(length() < mPageSize)
                for (i in 0 until length()) {
                    models.add(
                        TaskInfoModel(
                            1,
                            null,
                            JSON.parseObject(
                                optString(i),
                                LogModel::class.java
                            ),
                            null
                        )
                    )
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Opens the multi-select participant picker with every current user serialized as a JSON
     * string, the "+" entry included. It needs page one loaded, since projectId and id are
     * asserted non-null. The result comes back under request code 1 and, like any code other than
     * 2, triggers a reload.
     */
    fun onAddClick() {
        val bundle = Bundle()
        bundle.putInt(
            UIAddUserMission.KEY_CHOOSE_TYPE,
            UIAddUserMission.CHOOSE_TYPE_MULT
        )
        bundle.putInt(UIAddUserMission.KEY_PROJECT_ID, mItemModel.projectId!!)
        bundle.putInt(UIAddUserMission.KEY_MISSION_ID, mItemModel.id!!)
        bundle.putString(UIAddUserMission.KEY_MISSION_NAME, mItemModel.taskName)
        val strings = mutableListOf<String>()
        for (mUser in users) {
            strings.add(JSON.toJSONString(mUser))
        }
        bundle.putStringArrayList(UIAddUserMission.KEY_LIST, ArrayList(strings))
        val intent = IntentHelper.startFragment(
            this,
            bundle,
            UIAddUserMission::class.java.name,
            "选择"
        )
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode) {
                // Only the first returned participant is used as the new executor. It is sent in
                // the background while a loading indicator shows.
                2 -> {// 设置执行人
                    data?.getStringArrayListExtra(UIAddUserMission.KEY_LIST)?.let {
                        if (!it.isNullOrEmpty()) {
                            val participant =
                                JSON.parseObject(
                                    it[0],
                                    Participant::class.java
                                )
                            doAsync(task = OnActivityResultAsyncLambda(this, participant))
                            showLoading()
                        }
                    }
                }
                else -> {
                    // Every other successful request, including the picker from onAddClick, just
                    // reloads the page.
                    loadData()
                }
            }
        }
    }

    /**
     * Linear scan of users by userId, which stops at the first match. The "+" entry is part of the
     * list, so a userId of "+" also returns true.
     */
    fun hasContain(userId: String): Boolean {
        for (mUser in users) {
            if (mUser.userId == userId) {
                return true
            }
        }
        return false
    }

    override fun onDestroyView() {
        // Removed before the view is torn down so that messages stop calling loadData on a
        // fragment with no view.
        MqttChatManager.getInstance().removeChatMessageListener(this)
        super.onDestroyView()
    }

    /**
     * A type of 0 marks the header row, which uses users and data; a type of 1 marks a log row,
     * which uses log. TaskInfoAdapter maps these types to holders.
     */
    data class TaskInfoModel(
        var type: Int = 0,
        var users: MutableList<Participant>? = mutableListOf(),
        var log: LogModel? = LogModel(),
        var data: TaskListModel? = TaskListModel()
    )

    class ParticipantAdapter(data: List<Participant>, private val addClick: (() -> Unit)) :
        AbsRecyclerViewAdapter<Participant>(data) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<Participant> {
            val from = LayoutInflater.from(parent.context)
            return ParticipantHolder(from.inflate(R.layout.item_session_member, parent, false), addClick)
        }
    }

    class ParticipantHolder(view: View, private val addClick: (() -> Unit)) :
        AbsViewHolder<Participant>(view) {
        override fun onBindView(model: Participant) {
            // The "+" entry becomes an add button that calls back into the fragment; any other
            // entry shows its avatar and name.
            when(model.userId) {
                "+" -> {
                    itemView.findViewById<ImageView>(R.id.im_session_member_icon).setImageResource(R.drawable.ic_add_grey_36dp)
                    itemView.findViewById<TextView>(R.id.im_session_member_name).text = ""
                    itemView.findViewById<ImageView>(R.id.im_session_member_icon).setOnClickListener {
                        addClick()
                    }
                }
                else -> {
                    ImageLoaderUtil.loadCircleImage("http://img.example/" + model.headPic,
                        itemView.findViewById<ImageView>(R.id.im_session_member_icon),
                        R.drawable.icon_user_head_default_round)
                    itemView.findViewById<TextView>(R.id.im_session_member_name).text = model.userName
                }
            }
        }
    }

    inner class TaskInfoAdapter : AbsRecyclerViewAdapter<TaskInfoModel>(models) {
        override fun getItemViewType(position: Int): Int {
            return models[position].type
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<TaskInfoModel> {
            val from = LayoutInflater.from(parent.context)
            // Any type other than 0 is treated as a log row.
            return when(viewType) {
                0 -> TaskInfoHolder(from.inflate(R.layout.item_task_info, parent, false))
                else -> LogHolder(from.inflate(R.layout.item_mission_log, parent, false))
            }
        }
    }

    inner class TaskInfoHolder(view: View) : AbsViewHolder<TaskInfoModel>(view) {
        val owner get() = this@UIUpdateTaskInfo
        val outer get() = owner

        override fun onBindView(model: TaskInfoModel) {
            // Header rows must carry data, or this assertion throws.
            val data = model.data!!
            itemView.findViewById<TextView>(R.id.add_mission_project_name).text = data.projectName
            itemView.findViewById<TextView>(R.id.add_mission_process).text = data.processName
            // endTime is in seconds and is scaled to milliseconds for formatting, so 60 becomes
            // 60000. A value of 0 shows the set-deadline prompt instead of a date.
            val endTime = data.endTime!!
            val formatDate = BaseEntity.formatDate(endTime * 1000)
            itemView.findViewById<TextView>(R.id.add_mission_date).text =
                if (data.endTime != null && data.endTime!! == 0L) "设置截止时间" else formatDate
            itemView.findViewById<EditText>(R.id.add_mission_title).setText(data.taskName)
            itemView.findViewById<CheckBox>(R.id.add_mission_state).isChecked =
                data.state != null && data.state == 1
            itemView.findViewById<EditText>(R.id.add_mission_remarks).setText(data.remarks)
            itemView.findViewById<TextView>(R.id.add_mission_do_user).text =
                if (TextUtils.isEmpty(data.execManName)) "设置执行人" else data.execManName
            itemView.findViewById<TextView>(R.id.tvCompleteIntegral).text =
                data.completeIntegral.toString()
            // The integral fields respond to taps only for users who have permission.
            itemView.findViewById<TextView>(R.id.tvCompleteIntegral).isClickable = allowed
            itemView.findViewById<TextView>(R.id.tvUnCompleteIntegral).isClickable = allowed
            itemView.findViewById<TextView>(R.id.tvUnCompleteIntegral).text =
                data.unCompleteIntegral.toString()
            // Rebuilt on every bind from the shared users list, with six avatars per row.
            itemView.findViewById<RecyclerView>(R.id.add_mission_all_user).adapter = ParticipantAdapter(users, TaskInfoAddClickAction(this))
            itemView.findViewById<RecyclerView>(R.id.add_mission_all_user).layoutManager = GridLayoutManager(context, 6)
            setupEvent(data)
        }

        /**
         * Attaches one listener per field, and each listener gets this holder and the bound task
         * record.
         */
        private fun setupEvent(model: TaskListModel) {
            itemView.findViewById<TextView>(R.id.add_mission_date).setOnClickListener(TaskInfoDateClick(this, model))
            itemView.findViewById<CheckBox>(R.id.add_mission_state).setOnClickListener(TaskInfoStateClick(this, model))
            // Title and remarks cannot be edited inline; blocking touch focus lets a tap reach the
            // click listener.
            itemView.findViewById<EditText>(R.id.add_mission_title).isFocusableInTouchMode = false
            itemView.findViewById<EditText>(R.id.add_mission_title).setOnClickListener(TaskInfoNameClick(this, model))
            itemView.findViewById<TextView>(R.id.add_mission_process).setOnClickListener(TaskInfoStatusClick(this, model))
            itemView.findViewById<EditText>(R.id.add_mission_remarks).isFocusableInTouchMode = false
            itemView.findViewById<EditText>(R.id.add_mission_remarks).setOnClickListener(TaskInfoRemarkClick(this, model))
            itemView.findViewById<TextView>(R.id.add_mission_do_user).setOnClickListener(TaskInfoHolderClickListener(this, model))
        }
    }
    inner class LogHolder(view: View) : AbsViewHolder<TaskInfoModel>(view) {
        override fun onBindView(model: TaskInfoModel) {
            // Log rows must carry a log, or this assertion throws.
            val log = model.log!!
            // Type 3 logs show the creator name, the text and any attachments. Other types put
            // only their log text in the name slot.
            when(log.logType) {
                3 -> {
                    if (log.fileList != null && log.fileList!!.isNotEmpty()) {
                        // Each branch sets the visibility of the picture list and the text view,
                        // because recycled holders keep the state of their previous row.
                        itemView.findViewById<RecyclerView>(R.id.miv_log_pic).visibility = View.VISIBLE
                        // Each attachment's name is overwritten with its url before the attachment
                        // adapter receives the list.
                        log.fileList!!.forEach { it.name = it.url }
                        itemView.findViewById<RecyclerView>(R.id.miv_log_pic).adapter =
                            AttachmentAdapter(
                                itemView.context,
                                log.fileList!!,
                                true
                            )
                        val layoutManager =
                            GridLayoutManager(itemView.context, 3).apply {
                                // Span sizes on the three-column grid come from LogSpanSizeLookup
                                // for this log.
                                spanSizeLookup = LogSpanSizeLookup(log)
                            }
                        itemView.findViewById<RecyclerView>(R.id.miv_log_pic).layoutManager = layoutManager
                    } else itemView.findViewById<RecyclerView>(R.id.miv_log_pic).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_log_name).text = log.createManName
                    itemView.findViewById<TextView>(R.id.tv_log_txt).text = log.teambitionLog
                    itemView.findViewById<TextView>(R.id.tv_log_txt).visibility = View.VISIBLE
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.tv_log_name).text = log.teambitionLog
                    itemView.findViewById<RecyclerView>(R.id.miv_log_pic).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_log_txt).visibility = View.GONE
                }
            }
            itemView.findViewById<ImageView>(R.id.iv_log_icon).setOnClickListener(LogUserClickListener(this, log))
            val url = "http://img.example/" + log.createManHeadPic
            ImageLoaderUtil.loadCircleImage(
                url,
                itemView.findViewById<ImageView>(R.id.iv_log_icon),
                R.drawable.icon_user_head_default_round
            )
            // createTime is in seconds and is scaled to milliseconds for the relative time text.
            itemView.findViewById<TextView>(R.id.tv_log_time).text = TimeFormatUtil.getInterval(
                Date(log.createTime * 1000)
            )
        }
    }

    companion object {
        /**
         * Argument key read in onCreate; the host must supply it.
         */
        const val EXTRA_TASK_ID = "EXTRA_TASK_ID"
        const val EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID"
    }
}
