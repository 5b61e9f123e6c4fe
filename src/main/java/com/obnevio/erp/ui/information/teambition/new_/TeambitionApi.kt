/*
 * Builds request parameters for task, process and project operations and, for some of them, sends
 * them to the server. Every method puts its fields into an org.json JSONObject and wraps it with
 * RequestUtil.createRequestParams2 under an operation name. Methods returning a MutableMap hand
 * the unsent parameters back to the caller. Methods returning SvrRes post them at once to
 * "OA_WorkWebService.ashx" through DataProvider.requestData. Task edits all go to
 * SaveOA_TeambitionTask, and each kind of edit is set apart by its own numeric "type" value.
 */
package com.obnevio.erp.ui.information.teambition.new_

import com.alibaba.fastjson.JSON
import com.obnevio.erp.chenjie.ui.RequestResponse
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.information.teambition.model.ProcessListModel
import com.obnevio.erp.ui.information.teambition.model.ProjectModel
import com.obnevio.erp.ui.information.teambition.model.TaskListModel
import com.obnevio.erp.utils.RequestUtil
import org.json.JSONException
import org.json.JSONObject

object TeambitionApi {


    /**
     * 搜索项目所拥有的过程
     */
    fun getTeambitionProcessList(projectId: Int, processId: Int): MutableMap<String, Any> {
        // The "processId" key is added only when processId is nonzero, so 0 leaves it out: (7, 0)
        // sends id=7 only, while (7, 3) also sends processId=3. The page is fixed at index 1 with
        // size 999, so paging is not exposed here.
        val obj = JSONObject(mutableMapOf(
                "id" to projectId,
                "pageIndex" to 1,
                "pageSize" to 999
        ).apply {
            if (processId != 0) {
                put("processId", processId)
            }
        })
        // Nothing is sent here; the caller must pass the returned map to the data layer itself.
        return RequestUtil.createRequestParams2("SearchOA_TeambitionTask", obj)
    }


    /**
     * 添加新的任务
     */
    fun onAddNewTask(model: ProcessListModel, taskName: String, completeIntegral: String, unCompleteIntegral: String): MutableMap<String, Any> {
        // Type 0 is the only task call that takes its process id and name from a ProcessListModel.
        // The two integral values are forwarded as the strings the caller gave.
        val obj = JSONObject(mutableMapOf(
                "type" to 0,
                "processId" to model.id,
                "processName" to model.processName,
                "taskName" to taskName,
                "projectId" to model.projectId,
                "completeIntegral" to completeIntegral,
                "unCompleteIntegral" to unCompleteIntegral
        ))
        return RequestUtil.createRequestParams2("SaveOA_TeambitionTask", obj)
    }


    /**
     * 修改或添加过程
     */
    fun onSaveProcess(projectId: Int, processId: Int = 0, processName: String): MutableMap<String, Any> {
        // With the default processId of 0, no "id" key is sent, so both the add and the update go
        // through this one method. The project id travels under "sId", not "projectId".
        val obj = JSONObject(mutableMapOf(
                "sId" to projectId,
                "processName" to processName
        ).apply {
            if (processId != 0) {
                put("id", processId)
            }
        })
        return RequestUtil.createRequestParams2("SaveOA_TeambitionProcess", obj)
    }


    /**
     * 修改任务 名字
     */
    fun onUpdateTaskName(model: TaskListModel): MutableMap<String, Any> {
        // Type 3 carries the new taskName. Like the other edits, it also sends id and projectId so
        // the task can be identified.
        val obj = JSONObject(mutableMapOf(
                "id" to model.id,
                "type" to 3,
                "taskName" to model.taskName,
                "projectId" to model.projectId
        ))
        return RequestUtil.createRequestParams2("SaveOA_TeambitionTask", obj)
    }

    /**
     * 修改任务 备注
     */
    fun onUpdateTaskRemark(model: TaskListModel): MutableMap<String, Any> {
        // Type 6 sends the remarks together with the task name.
        val obj = JSONObject(mutableMapOf(
                "id" to model.id,
                "type" to 6,
                "remarks" to model.remarks,
                "projectId" to model.projectId,
                "taskName" to model.taskName
        ))
        return RequestUtil.createRequestParams2("SaveOA_TeambitionTask", obj)
    }

    /**
     * 根据Id删除 任务
     */
    fun onDeleteTaskById(model: TaskListModel): SvrRes {
        // Deletion sends no "type" field and uses its own operation, DeleteOA_TeambitionTask.
        val obj = JSONObject(mutableMapOf(
                "id" to model.id,
                "projectId" to model.projectId,
                "taskName" to model.taskName
        ))
        // Unlike the map-returning methods, this posts the request at once and returns the
        // server's SvrRes.
        return RequestUtil.createRequestParams2("DeleteOA_TeambitionTask", obj).let {
            DataProvider.requestData("OA_WorkWebService.ashx", it)
        }
    }


    /**
     * 修改 任务 截止时间
     */
    fun onUpdateTaskTime(model: TaskListModel): SvrRes {
        // Type 5 sends model.endTime in whatever form the model holds it; no conversion is done
        // here.
        val obj = JSONObject(mutableMapOf(
                "id" to model.id,
                "type" to 5,
                "endTime" to model.endTime,
                "projectId" to model.projectId,
                "taskName" to model.taskName
        ))
        return RequestUtil.createRequestParams2("SaveOA_TeambitionTask", obj).let {
            DataProvider.requestData("OA_WorkWebService.ashx", it)
        }
    }


    /**
     * 修改 任务 状态
     */
    fun updateTaskState(model: TaskListModel): SvrRes {
        // Type 1 carries model.state.
        val obj = JSONObject(mutableMapOf(
                "id" to model.id,
                "type" to 1,
                "state" to model.state,
                "projectId" to model.projectId,
                "taskName" to model.taskName
        ))
        return RequestUtil.createRequestParams2("SaveOA_TeambitionTask", obj).let {
            DataProvider.requestData("OA_WorkWebService.ashx", it)
        }
    }


    /**
     * 修改 完成奖励
     */
    fun updateCompleteIntegral(model: TaskListModel): MutableMap<String, Any> {
        // Type 7 sends only the completion integral among the two integral fields.
        val obj = JSONObject(mutableMapOf(
                "id" to model.id,
                "type" to 7,
                "completeIntegral" to model.completeIntegral,
                "projectId" to model.projectId,
                "taskName" to model.taskName
        ))
        return RequestUtil.createRequestParams2("SaveOA_TeambitionTask", obj)
    }


    /**
     * 修改 未完成 惩罚
     */
    fun updateUnCompleteIntegral(model: TaskListModel): MutableMap<String, Any> {
        // Type 8 is the counterpart of type 7 and sends the uncompleted integral.
        val obj = JSONObject(mutableMapOf(
                "id" to model.id,
                "type" to 8,
                "unCompleteIntegral" to model.unCompleteIntegral,
                "projectId" to model.projectId,
                "taskName" to model.taskName
        ))
        return RequestUtil.createRequestParams2("SaveOA_TeambitionTask", obj)
    }


    /**
     * 接口operation : SearchOA_TeambitionTaskSubById
     * 接口说明：通过主任务id查询子任务
     */
    fun onGetTaskById(id: Int, index: Int, size: Int): SvrRes {
        // Both the page index and the page size come from the caller, unlike the fixed 1/999 in
        // getTeambitionProcessList.
        val obj = JSONObject(mutableMapOf(
                "id" to id,
                "pageIndex" to index,
                "pageSize" to size
        ))
        return RequestUtil.createRequestParams2("SearchOA_TeambitionTaskSubById", obj).let {
            DataProvider.requestData("OA_WorkWebService.ashx", it)
        }
    }


    /**
     * 修改 任务 执行人
     */
    fun onUpdateTaskUser(id: Int, execMan: String, execManName: String, projectId: Int, taskName: String?): SvrRes {
        // Every field comes from an argument rather than a model. taskName may be null and is
        // placed in the map as it is.
        val obj = JSONObject(mutableMapOf(
                "id" to id,
                "type" to 4,
                "execMan" to execMan,
                "execManName" to execManName,
                "projectId" to projectId,
                "taskName" to taskName
        ))
        return RequestUtil.createRequestParams2("SaveOA_TeambitionTask", obj).let {
            DataProvider.requestData("OA_WorkWebService.ashx", it)
        }
    }


    /**
     * 根据用户id搜索参与的项目
     */
    fun searchProjectByUserId(id: Int): RequestResponse<ProjectModel> {
        // Only org.json JSONException is caught and turned into a response. Any other exception
        // thrown while requesting or parsing propagates to the caller.
        return try {
            mutableMapOf<String, Any>().apply {
                // A zero id gives an empty parameter object, so the "id" key is omitted rather
                // than sent as 0.
                if (id != 0) {
                    put("id", id)
                }
            }
                    .let {
                        RequestUtil.createRequestParams2("SearchOA_TeambitionProjectByUserId", JSONObject(it))
                    }.let {
                        DataProvider.requestData("OA_WorkWebService.ashx", it)
                    }.let {
                        // Only code 0 counts as success. Then the "Rows" string from the data is
                        // parsed as a list of ProjectModel.
                        if (it.code == 0) {
                            JSONObject(it.data).optString("Rows")
                                    .let { rows ->
                                        JSON.parseArray(rows, ProjectModel::class.java)
                                    }.let { projects ->
                                        if (projects.isNullOrEmpty()) {
                                            RequestResponse(0, arrayListOf(), it.msg)
                                        } else {
                                            RequestResponse(0, projects, it.msg)
                                        }
                                    }
                        } else {
                            // A nonzero server code is passed through with an empty list and the
                            // server's message.
                            RequestResponse<ProjectModel>(it.code, arrayListOf(), it.msg)
                        }
                    }
        } catch (e: JSONException) {
            // Parse failures are reported as code -1, using the exception message or, if that is
            // null, its localized message.
            RequestResponse(-1, arrayListOf<ProjectModel>(), e.message ?: e.localizedMessage)
        }
    }


    /**
     * 修改 任务 所属流程
     */
    fun updateTaskProcess(model: TaskListModel): SvrRes {
        // Type 2 sends the new process id and name. It also resends the integrals, cancelType and
        // executor fields from the model, so the model must hold their current values.
        val obj = JSONObject(mutableMapOf(
                "id" to model.id,
                "type" to 2,
                "processId" to model.processId,
                "processName" to model.processName,
                "projectId" to model.projectId,
                "taskName" to model.taskName,
                "completeIntegral" to model.completeIntegral,
                "unCompleteIntegral" to model.unCompleteIntegral,
                "cancelType" to model.cancelType,
                "execMan" to model.execMan,
                "execManName" to model.execManName
        ))
        return RequestUtil.createRequestParams2("SaveOA_TeambitionTask", obj).let {
            DataProvider.requestData("OA_WorkWebService.ashx", it)
        }
    }


    /**
     * 根据id 删除 流程
     */
    fun onDeleteProcessById(model: ProcessListModel): MutableMap<String, Any> {
        // Like onSaveProcess, this sends the project id as "sId". It also includes the project and
        // process names alongside the process id.
        val obj = JSONObject(mutableMapOf(
                "id" to model.id,
                "sId" to model.projectId,
                "projectName" to model.projectName,
                "processName" to model.processName
        ))
        return RequestUtil.createRequestParams2("DeleteOA_TeambitionProcess", obj)
    }
}
