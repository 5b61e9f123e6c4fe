/*
 * Edits an existing alpine project record by reusing the inherited add screen with its adapter in
 * edit mode. The record id comes from the fragment arguments in onViewCreated. It must be set
 * before onStart calls loadData, which fetches the record and replaces the adapter's data with the
 * first returned row. onSubmit reads that row back from index 0, validates it, and posts it to the
 * update action. On success it shows a message and closes the activity after a short pause.
 */
package com.obnevio.erp.ui.information.alps

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.alibaba.fastjson.JSON
import com.google.android.material.snackbar.Snackbar
import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONObject

class UIUpdateAlpsProject: UIAddAlpsProject() {

    companion object {
        /**
         * Argument key whose int value is the id of the record to load and update.
         */
        val EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID"
    }

    /**
     * Stays 0 until onViewCreated reads the arguments, so any request sent before then would use
     * id 0.
     */
    private var sId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdapter.isEdit = true
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) { }

    override fun onSubmit() {
        val model = data[0]
        if (!checkParams(model)) {
            dismiss()
            return
        }
        load("保存中...")
        val params = mutableMapOf<String, Any?>()
        params["id"] = sId
        params["projectDate"] = model.projectDate
        params["startTime"] = model.startTime
        params["endTime"] = model.endTime
        // An empty duration is sent as "0.0", while a value such as "2.5" passes through
        // unchanged.
        params["timeLong"] = if (TextUtils.isEmpty(model.timeLong)) "0.0" else model.timeLong
        params["inspectionWork"] = model.inspectionWork
        params["personalWork"] = model.personalWork
        params["typeSub"] = model.typeSub
        params["remarks"] = ""
        params["isPublic"] = model.IsPublic
        params["isComplete"] = model.IsComplete
        val body = RequestUtil.createRequestParams2("UpdateOA_AlpineProject", JSONObject(params))
        doRequest("OA_WorkWebService.ashx", body, object: AbsKotlinFragment.BaseRequestCallback {
            override fun onSuccess(response: String) {
                val snackbar = Snackbar.make(view!!, "保存成功", Snackbar.LENGTH_INDEFINITE)
                snackbar.show()
                // Keep the message on screen briefly, then close the page
                doAsync {
                    // The background sleep keeps the UI thread free while the message stays
                    // visible.
                    Thread.sleep(1500L)
                    uiThread {
                        snackbar.dismiss()
                        activity?.finish()
                    }
                }
            }

            override fun onError(code: Int, msg: String) {

            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 when the key is absent.
        sId = arguments!!.getInt(EXTRA_PROJECT_ID)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this page fetches again and replaces the edits
        // held in data.
        loadData()
    }

    fun loadData() {
        val params = mutableMapOf<String, Any>("id" to sId)
        val body = RequestUtil.createRequestParams2("SearchOA_AlpineProject", JSONObject(params))
        doRequest("OA_WorkWebService.ashx", body, object: AbsKotlinFragment.BaseRequestCallback {
            override fun onSuccess(response: String) {
                // Rows holds the JSON array text, and only its first element is kept. An empty
                // result leaves the current data untouched.
                val array = JSONObject(response).optString("Rows")
                val categories = JSON.parseArray(array, AddModel::class.java)
                if (categories.isNotEmpty()) {
                    data.clear()
                    data.add(categories[0])
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(code: Int, msg: String) {

            }
        })
    }
}
