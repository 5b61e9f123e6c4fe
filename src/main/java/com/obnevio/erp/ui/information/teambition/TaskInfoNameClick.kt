/*
 * Opens the task-name editor for a user with edit rights. It passes a JSON copy of the task and
 * the name edit type, and the owner starts the editor for a result with request code 1.
 */
package com.obnevio.erp.ui.information.teambition

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.ui.information.teambition.model.TaskListModel
import com.obnevio.erp.ui.information.teambition.new_.UIUpdateProcessTask
import com.obnevio.erp.v2.utils.IntentHelper

class TaskInfoNameClick(private val holder: UIUpdateTaskInfo.TaskInfoHolder, private val model: TaskListModel) : View.OnClickListener {


    /**修改名称*/
    override fun onClick(v: View?) {
        if (!holder.owner.allowed) {
            holder.owner.snackBar("没有修改权限")
            return
        }

        val bundle = Bundle()
        // The editor gets a serialized copy, so its edits do not reach this model object.
        bundle.putString(UIUpdateProcessTask.EXTRA_DATA, JSON.toJSONString(model))
        bundle.putInt(UIUpdateProcessTask.EXTRA_TYPE, UIUpdateProcessTask.TYPE_TASK_NAME)
        val intent = IntentHelper.startFragment(holder.itemView.context, bundle, UIUpdateProcessTask::class.java.name, "修改任务名称")
        holder.owner.startActivityForResult(intent, 1)

    }
}
