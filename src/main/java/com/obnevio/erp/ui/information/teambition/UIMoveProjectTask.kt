/*
 * Shows a single-choice list of ProjectModel rows that edits a TaskListModel passed in as JSON. In
 * mission mode it then sends the chosen process to the server and returns its name to the calling
 * activity. The fragment's arguments pick the mode and carry the task, and doRequest fills the
 * shared models list from TeambitionApi for ProjectAdapter and ProjectHolder to render. Row taps
 * write the chosen id and name straight into taskModel, and the check menu item submits that same
 * object. doRequest reads taskModel.projectId, so it relies on onViewCreated having parsed the
 * arguments first.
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
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.AbsRecyclerViewAdapter
import com.obnevio.erp.chenjie.ui.AbsViewHolder
import com.obnevio.erp.chenjie.ui.RecyclerViewFragment
import com.obnevio.erp.datasource.DBHelper
import com.obnevio.erp.ui.information.teambition.model.ProjectModel
import com.obnevio.erp.ui.information.teambition.model.TaskListModel
import com.obnevio.erp.ui.information.teambition.new_.TeambitionApi
import com.yx.common.vo.UserInfo

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class UIMoveProjectTask : RecyclerViewFragment<ProjectModel>() {

    /**
     * Fetches on a background thread using the task's projectId. Back on the UI thread it replaces
     * the whole list on code 0 or shows the server message otherwise, and callback runs in both
     * cases.
     */
    override fun doRequest(callback: () -> Unit) {
        doAsync {
            val response = TeambitionApi.searchProjectByUserId(taskModel.projectId!!)
            uiThread {
                // When the fragment has no view, the result is dropped and callback is never
                // called.
                if (view != null) {
                    hideLoading()
                    if (response.code == 0) {
                        // Clearing before addAll makes each successful response replace the rows
                        // rather than append to them.
                        models.clear()
                        models.addAll(response.data as MutableList<ProjectModel>)
                        notifyDataSetChanged()
                    } else {
                        snackBar(response.msg)
                    }
                    callback()
                }
            }
        }
    }

    /**
     * Built over the same models list that doRequest fills, so the clear and addAll there reach
     * this adapter without handing it a new list.
     */
    val adapter =  ProjectAdapter(models)

    /**
     * Holds 0 (TYPE_PROJECT) or 1 (TYPE_MISSION), read from the arguments; it decides how rows
     * bind and whether the menu item submits.
     */
    private var type = 0
    companion object {
        val TYPE_PROJECT = 0
        var TYPE_MISSION = 1
            private set
        var EXTRA_PROJECT_TYPE = "EXTRA_PROJECT_TYPE"
            private set
        var EXTRA_TASK_DATA = "EXTRA_TASK_DATA"
            private set
    }
    /**
     * Replaced in onViewCreated by the task parsed from EXTRA_TASK_DATA; row taps then edit this
     * object in place.
     */
    var taskModel: TaskListModel = TaskListModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both arguments are required, and a missing bundle throws here.
        type = arguments!!.getInt(EXTRA_PROJECT_TYPE)
        taskModel = JSON.parseObject(arguments!!.getString(EXTRA_TASK_DATA), TaskListModel::class.java)
        setAdapter(adapter, LinearLayoutManager(context))
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Item id 2 is the one onOptionsItemSelected checks for.
        MenuItemCompat.setShowAsAction(menu?.add(0, 2, 0, "Add")?.setIcon(R.drawable.ic_check_gold_24dp), MenuItemCompat.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == 2) {
            // Only mission mode submits. In project mode the tap is consumed and returns true
            // without a request.
            if (type == TYPE_MISSION) {

                // An empty or null execMan gives 0 without a lookup. Otherwise cancelType is 1
                // only when DBHelper.parseDirectUsers, given the current user's code, returns a
                // list containing the executor.
                if (TextUtils.isEmpty(taskModel.execMan)) {
                    taskModel.cancelType = 0
                } else {
                    val execMan = DBHelper.instance().getUserInfo(taskModel.execMan!!)
                    taskModel.cancelType = if (DBHelper.getInstance().parseDirectUsers(UserInfo.current(context).userCode, mutableListOf(execMan)).contains(execMan)) {
                        1
                    } else {
                        0
                    }
                }

                doAsync {
                    val res = TeambitionApi.updateTaskProcess(taskModel)
                    uiThread {
                        // The activity finishes only when the update succeeds and the fragment is
                        // still resumed; the caller gets processName under the "data" extra.
                        if (res.code == 0 && isResumed) {
                            val intent = Intent()
                            intent.putExtra("data", taskModel.processName)
                            activity?.setResult(Activity.RESULT_OK, intent)
                            activity?.finish()
                        } else {
                            // context is null once the fragment is detached, so the toast is only
                            // built when context exists.
                            context?.let { Toast.makeText(it, res.msg, Toast.LENGTH_SHORT) }?.show()
                        }
                    }
                }
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    inner class ProjectAdapter(data: MutableList<ProjectModel>) : AbsRecyclerViewAdapter<ProjectModel>(data) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder<ProjectModel> {
            return ProjectHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_project_list_view, parent, false))
        }
    }

    inner class ProjectHolder(view: View) : AbsViewHolder<ProjectModel>(view) {
        /**
         * Project mode checks rows against taskModel.projectId and labels them with projectName.
         * Mission mode hides the icon and uses processId and processName instead.
         */
        override fun onBindView(model: ProjectModel) {
            if (type == TYPE_PROJECT) {
                itemView.findViewById<ImageView>(R.id.iv_project_icon).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_project_icon).setImageResource(R.mipmap.ic_launcher)
                itemView.findViewById<TextView>(R.id.tv_project_name).text = model.projectName
                itemView.findViewById<RadioButton>(R.id.tv_project_selected).isChecked = taskModel.projectId == model.id
                itemView.setOnClickListener {
                    taskModel.projectId = model.id
                    taskModel.projectName = model.projectName
                    // Rebinding every row keeps one radio checked. With five rows, tapping the
                    // third sets the id, notifyItemRangeChanged(0, 5) rebinds all five, and the
                    // previously checked row now fails the id comparison and clears.
                    adapter.notifyItemRangeChanged(0, models.size)
                }
            } else {
                itemView.findViewById<ImageView>(R.id.iv_project_icon).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_project_name).text = model.processName
                itemView.findViewById<RadioButton>(R.id.tv_project_selected).isChecked = taskModel.processId == model.id
                itemView.setOnClickListener {
                    taskModel.processId = model.id
                    taskModel.processName = model.processName
                    adapter.notifyItemRangeChanged(0, models.size)
                }
            }
        }
    }

}
