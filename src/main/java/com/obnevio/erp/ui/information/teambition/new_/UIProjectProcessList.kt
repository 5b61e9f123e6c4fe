/*
 * Shows one process's tasks in a swipe-to-refresh list and lets permitted users edit or delete the
 * process, add tasks and tick tasks done. The process arrives as JSON in the fragment arguments
 * and is parsed in onViewCreated. loadData then fetches that process's tasks into the shared
 * models list, which the inner adapter reads directly. Screens opened for editing or creating are
 * started for a result, and any RESULT_OK triggers a reload. A successful delete is reported only
 * through the host-assigned onDeleteClick callback.
 */
package com.obnevio.erp.ui.information.teambition.new_

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.model.ui.BaseEntity
import com.obnevio.erp.ui.information.teambition.UIAddUserProject
import com.obnevio.erp.ui.information.teambition.model.ProcessListModel
import com.obnevio.erp.ui.information.teambition.model.TaskListModel
import com.obnevio.erp.utils.AlertDialogUtils
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.ImageLoaderUtil
import com.obnevio.erp.v2.utils.IntentHelper
import com.obnevio.erp.ui.information.teambition.UIUpdateTaskInfo
import com.yx.common.vo.UserInfo
import kotlinx.android.synthetic.main.item_process_task.view.*
import kotlinx.android.synthetic.main.ui_project_process_list.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread

class UIProjectProcessList : AbsKotlinFragment() {

    companion object {
        /**
         * Argument key whose value must be a JSON-serialized ProcessListModel; onViewCreated
         * asserts arguments is non-null before reading it.
         */
        val EXTRA_PROCESS_DATA = "EXTRA_PROCESS_DATA"
    }

    /**
     * Defaults to a no-op, so a host that never assigns it gets no signal after a successful
     * delete.
     */
    var onDeleteClick: () -> Unit = {}
    /**
     * Backing list shared with the adapter, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private val models = mutableListOf<TaskListModel>()
    /**
     * Replaced by the parsed argument in onViewCreated, before onStart first calls loadData with
     * its projectId and id.
     */
    private var model: ProcessListModel = ProcessListModel()
    /**
     * Built at construction around models, so it exists before any view is bound.
     */
    private val adapter = MissionItemAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ui_project_process_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments!!.apply {
            model = JSON.parseObject(getString(EXTRA_PROCESS_DATA), ProcessListModel::class.java)
        }
        tvProcessName.text = model.processName
        rvTaskList.adapter = adapter

        tvProcessName.setOnClickListener {
            onUpdateOrDelete()
        }

        tvAddTaskBtn.setOnClickListener { onAddNewTask() }

        CommonUtil.setupSwipeRefreshView(srl_refresh)
        srl_refresh.setOnRefreshListener {
            loadData()
        }
    }

    private fun onAddNewTask() {
        // only the current user, when listed with user type 2 or 3, may operate
        val list = UIAddUserProject.userList.filter {
            // If UIAddUserProject.userList is empty, the filter yields nothing and the user is
            // always refused.
            it.userId == UserInfo.current(context).userCode && (it.userType in arrayOf(2,3))
        }
        if (list.isNotEmpty()) {
            val args = Bundle()
            args.putInt(UIUpdateProcessTask.EXTRA_TYPE, UIUpdateProcessTask.TYPE_TASK_CREATE)
            args.putString(UIUpdateProcessTask.EXTRA_DATA, JSON.toJSONString(model))
            val i = IntentHelper.startFragment(
                this,
                args,
                UIUpdateProcessTask::class.java.name,
                "新增任务"
            )
            // Request code 2 is not checked on return; onActivityResult reloads on RESULT_OK for
            // any code.
            startActivityForResult(i, 2)
        }else{
            context?.let { snackBar(it,"你没有操作权限") }
        }
    }

    private fun onUpdateOrDelete() {
        // Same rule as onAddNewTask: the current user must appear with userType 2 or 3.
        val list = UIAddUserProject.userList.filter {
            it.userId == UserInfo.current(context).userCode && (it.userType in arrayOf(2,3))
        }
        if (list.isNotEmpty()) {
            val items = arrayOf("编辑", "删除")
            val builder = AlertDialog.Builder(context!!)
            builder.setItems(
                items
            ) { _, which ->
                when (which) {
                    // Index 0 is the first dialog item (edit); any other index takes the delete
                    // branch.
                    0 -> {
                        // A process with isDelete equal to 0 can be neither edited nor deleted,
                        // even by a permitted user.
                        if (model?.isDelete == 0) {
                            context?.let {  snackBar(it,"你没有操作权限") }
                            return@setItems
                        }

                        val args = Bundle()
                        args.putInt(UIUpdateProcessTask.EXTRA_TYPE, UIUpdateProcessTask.TYPE_PROCESS)
                        args.putString(UIUpdateProcessTask.EXTRA_DATA, JSON.toJSONString(model))
                        val i = IntentHelper.startFragment(
                            this,
                            args,
                            UIUpdateProcessTask::class.java.name,
                            "修改流程"
                        )
                        startActivityForResult(i, 1)
                    }
                    else -> {
                        if (model.isDelete == 0) {
                            context?.let { snackBar(it,"你没有操作权限") }
                            return@setItems
                        }
                        AlertDialogUtils.showConfirmDialog(context!!, "你确定要删除这个流程吗？", {
                            showProgress()
                            val params = TeambitionApi.onDeleteProcessById(model!!)
                            // Nothing here hides the progress shown just before; success only
                            // hands control to onDeleteClick.
                            doRequest("OA_WorkWebService.ashx", params, object :
                                BaseRequestCallback {
                                override fun onSuccess(response: String) {
                                    onDeleteClick()
                                }

                                override fun onError(code: Int, msg: String) {
                                    super.onError(code, msg)
                                }
                            })
                        }, {})
                    }
                }
            }
            builder.show()
        }else{
            context?.let { snackBar(it,"你没有操作权限") }
        }

    }

    override fun onStart() {
        super.onStart()
        // Loads only while the list is empty, so returning to the fragment keeps shown rows. A
        // process with no tasks is refetched on every onStart.
        if (models.isEmpty()) {
            loadData()
        }
    }

    private fun loadData() {
        // The spinner is shown before the request and cleared in both callbacks.
        srl_refresh.isRefreshing = true
        doRequest(
            "OA_WorkWebService.ashx",
            TeambitionApi.getTeambitionProcessList(model.projectId!!, model.id!!),
            object : BaseRequestCallback {
                override fun onSuccess(response: String) {
                    srl_refresh.isRefreshing = false
                    val list = JSON.parseArray(response, TaskListModel::class.java)
                    // An empty response clears the previously shown rows.
                    if (list != null) {
                        // When parsing gives null, this block is skipped and the old rows stay.
                        models.clear()
                        models.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                }

                override fun onError(code: Int, msg: String) {
                    srl_refresh.isRefreshing = false
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Edits, new tasks and process changes all lead to a full reload rather than a local
        // update.
        if (resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }

    /**
     * An inner class, so it can pass the fragment's models list to the base adapter.
     */
    inner class MissionItemAdapter : AbsRecyclerViewAdapter<TaskListModel>(models) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<TaskListModel> {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.item_process_task,
                parent,
                false
            )
            return MissionItemHolder(itemView)
        }
    }

    inner class MissionItemHolder(view: View) : AbsViewHolder<TaskListModel>(view) {
        override fun onBindView(model: TaskListModel) {
            // A box is checked only when state is exactly 1; any other value shows unchecked.
            itemView.cbTaskState.isChecked = model.state == 1
            itemView.cbTaskState.setOnClickListener {
                if (model.execMan == UserInfo.current(context).userCode) {
                    // The click has already toggled the box, so the new checked state becomes the
                    // task state: checking gives 1, unchecking gives 0.
                    model.state = if (itemView.cbTaskState.isChecked) 1 else 0
                    // Copies the enclosing process's projectId onto the task before the update is
                    // sent.
                    model.projectId = this@UIProjectProcessList.model.projectId
                    doAsync {
                        val res = TeambitionApi.updateTaskState(model)
                        uiThread {
                            // revert the checkbox and the state when the server rejects the change
                            if (res.code != 0) {
                                itemView.cbTaskState.isChecked = !itemView.cbTaskState.isChecked
                                model.state = if (model.state == 1) 0 else 1
                            }
                            itemView.context?.toast(res.msg)
                        }
                    }
                } else {
                    // Non-executors get the click's toggle undone, so the box shows the unchanged
                    // state.
                    itemView.cbTaskState.isChecked = !itemView.cbTaskState.isChecked
                    context?.let { snackBar(it,"执行人才可修改") }
                }
            }
            // 1000 * 60 * 60 * 48 = 172,800,000 ms, which still fits in an Int, is added to the
            // Long current time.
            val twoDays = System.currentTimeMillis() + 1000 * 60 * 60 * 48
            // endTime is in seconds, so it is scaled to ms. Any deadline before 48 hours from now
            // is shown, including past ones. For example, endTime 1000 gives 1,000,000 ms, which
            // is below twoDays, so the label shows. A value of 0 means no deadline and hides it.
            if (model.endTime != 0L && model.endTime!! * 1000 < twoDays) {
                itemView.tvTaskEndTime.apply {
                    text = String.format("截止时间：%s", BaseEntity.formatDate(model.endTime!! * 1000))
                    visibility = View.VISIBLE
                }
            } else {
                itemView.tvTaskEndTime.visibility = View.GONE
            }
            itemView.tvTaskTitle.text = model.taskName
            // The avatar shows only when execMan is set; the image path comes from headPic, with a
            // default round icon.
            if (TextUtils.isEmpty(model.execMan)) {
                itemView.ivTaskExecMan.visibility = View.GONE
            } else {
                itemView.ivTaskExecMan.visibility = View.VISIBLE
                ImageLoaderUtil.loadCircleImage(
                    "http://images.example/${model.headPic}",
                    itemView.ivTaskExecMan,
                    R.drawable.icon_user_head_default_round
                )
            }
            // The creator label is hidden for a null or empty name rather than shown blank.
            if (TextUtils.isEmpty(model.createManName)) {
                itemView.tvTaskCreateMan.visibility = View.GONE
            } else {
                itemView.tvTaskCreateMan.apply {
                    visibility = View.VISIBLE
                    text = String.format("创建者:%s", model.createManName)
                }
            }
            itemView.setOnClickListener {
                val args = Bundle()
                // Opens task details by project and task id; both must be non-null or this click
                // throws.
                args.putInt("EXTRA_PROJECT_ID", model.projectId!!)
                args.putInt("EXTRA_TASK_ID", model.id!!)
                val i = IntentHelper.startFragment(
                    context,
                    args,
                    UIUpdateTaskInfo::class.java.name,
                    model.taskName
                )
                startActivity(i)
            }
        }
    }
}
