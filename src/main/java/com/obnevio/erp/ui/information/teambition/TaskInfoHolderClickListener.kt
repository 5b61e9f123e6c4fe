/*
 * Handles a tap on a task row: it opens the user picker in single-choice mode for that task, or
 * shows a snackbar and stops if the screen lacks permission.
 */
package com.obnevio.erp.ui.information.teambition

import android.os.Bundle
import android.view.View
import com.obnevio.erp.ui.information.teambition.model.TaskListModel
import com.obnevio.erp.v2.utils.IntentHelper

class TaskInfoHolderClickListener(private val holder: UIUpdateTaskInfo.TaskInfoHolder, private val model: TaskListModel) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!holder.outer.allowed) {
            holder.outer.snackBar("没有修改权限")
            return
        }
        val bundle = Bundle()
        // The bundle sets single choice and names the task by project id, task id and name, with
        // an empty list.
        bundle.putInt(UIAddUserMission.KEY_CHOOSE_TYPE, UIAddUserMission.CHOOSE_TYPE_SINGLE)
        // Throws a NullPointerException if the model's projectId or id is null.
        bundle.putInt(UIAddUserMission.KEY_PROJECT_ID, model.projectId!!)
        bundle.putInt(UIAddUserMission.KEY_MISSION_ID, model.id!!)
        bundle.putString(UIAddUserMission.KEY_MISSION_NAME, model.taskName)
        bundle.putStringArrayList(UIAddUserMission.KEY_LIST, arrayListOf())
        val intent = IntentHelper.startFragment(holder.itemView.context, bundle, UIAddUserMission::class.java.name, "选择")
        holder.outer.startActivityForResult(intent, 2)
    }
}
