/*
 * Lets a user with edit rights pick a task's end time in a DialogTime dialog. The choice is then
 * saved through TeambitionApi on a background thread. If the save succeeds, the row's date label
 * is updated and the owner reloads its data; the server's message is shown either way.
 */
package com.obnevio.erp.ui.information.teambition

import android.view.View
import android.widget.TextView
import com.obnevio.erp.R
import com.obnevio.erp.model.ui.BaseEntity
import com.obnevio.erp.ui.dialog.DialogTime
import com.obnevio.erp.ui.information.teambition.model.TaskListModel
import com.obnevio.erp.ui.information.teambition.new_.TeambitionApi
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TaskInfoDateClick(private val holder: UIUpdateTaskInfo.TaskInfoHolder, private val model: TaskListModel) : View.OnClickListener {



    override fun onClick(v: View?) {
        if (!holder.owner.allowed) {
            holder.owner.snackBar("没有修改权限")
            return
        }
        val time = DialogTime()
        time.setListener(object : DialogTime.OkListener {
            override fun ok() {
                // The chosen time comes from DialogTime's shared calendar, not from this dialog
                // instance.
                val calendar = DialogTime.calendar
                val timeInMillis = calendar.timeInMillis
                val date = BaseEntity.formatDate(timeInMillis)
                // 结束时间以秒为单位保存
                model.endTime = timeInMillis / 1000
                holder.doAsync {
                    val res = TeambitionApi.onUpdateTaskTime(model)
                    uiThread {
                        if (res.code == 0) {
                            holder.itemView.findViewById<TextView>(R.id.add_mission_date).text = date
                            holder.owner.loadData()
                        }
                        holder.owner.snackBar(res.msg)
                    }
                }
                // The dialog closes right after the request starts and does not wait for the
                // result.
                time.dismiss()
            }
        })
        time.show(holder.owner.childFragmentManager, "show")

    }
}
