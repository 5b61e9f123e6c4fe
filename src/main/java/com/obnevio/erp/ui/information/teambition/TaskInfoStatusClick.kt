/*
 * Opens the UIMoveProjectTask picker in mission mode for a user with edit rights. It passes a JSON
 * copy of the task, and the owner starts the picker for a result with request code 1.
 */
package com.obnevio.erp.ui.information.teambition

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.ui.information.teambition.model.TaskListModel
import com.obnevio.erp.v2.utils.IntentHelper

class TaskInfoStatusClick(private val holder: UIUpdateTaskInfo.TaskInfoHolder, private val model: TaskListModel) : View.OnClickListener {
    /** 修改状态 */
    override fun onClick(v: View?) {
        if (!holder.owner.allowed) {
            holder.owner.snackBar("没有修改权限")
            return
        }

        val bundle = Bundle()
        bundle.putInt(UIMoveProjectTask.EXTRA_PROJECT_TYPE, UIMoveProjectTask.TYPE_MISSION)
        bundle.putString(UIMoveProjectTask.EXTRA_TASK_DATA, JSON.toJSONString(model))
        val intent = IntentHelper.startFragment(holder.itemView.context, bundle, UIMoveProjectTask::class.java.name, "选择状态")
        // Request code 1 is the same code the name and remark clicks use.
        holder.owner.startActivityForResult(intent, 1)

    }
}
