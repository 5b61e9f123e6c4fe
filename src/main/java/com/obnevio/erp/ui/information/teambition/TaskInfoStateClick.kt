/*
 * Updates a task's state from its checkbox, but only for the task's executor, and sends the new
 * state to TeambitionApi in the background. A rejected tap or a failed request flips the checkbox
 * back. A failure also restores model.state, while a success makes the owner reload.
 */
package com.obnevio.erp.ui.information.teambition

import android.view.View
import android.widget.CheckBox
import com.obnevio.erp.R
import com.obnevio.erp.ui.information.teambition.model.TaskListModel
import com.obnevio.erp.ui.information.teambition.new_.TeambitionApi
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/** 任务状态修改click */
class TaskInfoStateClick(private val holder: UIUpdateTaskInfo.TaskInfoHolder, private val model: TaskListModel) : View.OnClickListener {


    override fun onClick(v: View?) {

        if(model.execMan==UserInfo.current(holder.owner.context).userCode){
            holder.itemView.findViewById<CheckBox>(R.id.add_mission_state).let {
                // The checkbox has already toggled when onClick runs, so checked maps to 1 and
                // unchecked to 0.
                model.state= if(it.isChecked){
                    1
                }else{
                    0
                }
            }
        }else{
            holder.itemView.findViewById<CheckBox>(R.id.add_mission_state).let {
                it.isChecked=!it.isChecked
            }
            holder.owner.snackBar("执行人才可修改")
            return
        }
        holder.doAsync {
        val res = TeambitionApi.updateTaskState(model)
        uiThread {
        if (res.code != 0) {
            holder.itemView.findViewById<CheckBox>(R.id.add_mission_state).let {
                it.isChecked=!it.isChecked
            }
            // For example, a tap checks the box and the state becomes 1; if the request fails, the
            // box is unchecked and the state returns to 0.
            model.state = if (model.state == 1) 0 else 1

        } else {
            holder.owner.loadData()
        }

        holder.owner.snackBar(res.msg)
        }
    }
}
}
