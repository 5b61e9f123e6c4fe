/*
 * Opens the same UIUpdateProcessTask editor as the name click, but with the remark edit type. Only
 * users with edit rights can open it, and the owner starts it for a result with request code 1.
 */
package com.obnevio.erp.ui.information.teambition

import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.obnevio.erp.ui.information.teambition.model.TaskListModel
import com.obnevio.erp.ui.information.teambition.new_.UIUpdateProcessTask
import com.obnevio.erp.v2.utils.IntentHelper

class TaskInfoRemarkClick(private val holder: UIUpdateTaskInfo.TaskInfoHolder, private val model: TaskListModel) : View.OnClickListener {


    /**修改备注*/
    override fun onClick(v: View?) {

        // Without the owner's allowed flag, the user only sees a message and nothing is launched.
        if (!holder.owner.allowed) {
            holder.owner.snackBar("没有修改权限")
            return
        }
        val bundle = Bundle()
        bundle.putString(UIUpdateProcessTask.EXTRA_DATA, JSON.toJSONString(model))
        bundle.putInt(UIUpdateProcessTask.EXTRA_TYPE, UIUpdateProcessTask.TYPE_TASK_REMARK)
        val intent = IntentHelper.startFragment(holder.itemView.context, bundle, UIUpdateProcessTask::class.java.name, "修改任务备注")
        holder.owner.startActivityForResult(intent, 1)

    }
}
