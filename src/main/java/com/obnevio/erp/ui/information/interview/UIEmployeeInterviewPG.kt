/*
 * Sends the files picked on this reply screen, plus fields of a record passed in as JSON, to a
 * save service. onCreate turns on the base screen's photo, file and video pickers, and
 * checkContent refuses an empty selection. commit builds the request and runs it off the main
 * thread. The result code returns to the UI thread and decides which prompt shows and whether the
 * activity closes.
 */
package com.obnevio.erp.ui.information.interview

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.base.kotlist.BaseUiReply
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class UIEmployeeInterviewPG : BaseUiReply() {
    companion object {
        val OP_SAVE = "SaveOA_EmployeeInterview"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BTN_PHOTO = true
        BTN_FILE =  true
        BTN_VIDEO = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empties the ll_lay container from the base layout, so none of its default children show
        // on this screen.
        view.findViewById<LinearLayout>(R.id.ll_lay).removeAllViews()
    }

    override fun checkContent(): Boolean {
        // An empty list shows a short toast and returns false; any selected file lets it pass.
        if (dataList.isEmpty()) {
            context?.let {
                Toast.makeText(it, "未选择任何文件", Toast.LENGTH_SHORT).show()
            }
            return false
        }
        return true
    }

    override fun commit() {
        // Needs a KEY_MODEL string argument; arguments!! throws when the fragment has none.
        val model = JSON.parseObject(arguments!!.getString("KEY_MODEL"), ListModel::class.java)
        val array = JSONArray()
        dataList.forEach {
            val obj = JSONObject()
            obj.put("FileName", it.fileName)
            obj.put("FileType", it.type)
            // Each picked file becomes one JSON entry with its name, its type and a fixed
            // RetailType of 31.
            obj.put("RetailType", 31)
            array.put(obj)
        }

        val params = HashMap<String, Any?>()
        params["id"] = model.id
        params["userId"] = model.userId
        params["fUserId"] = model.fUserId
        params["title"] = model.title
        params["remarks"] = model.remarks
        params["fileEntity"] = array


        val dialog = CommonUtil.showPrompt(context!!, PromptModel("", 0))
        doAsync {
            // Stays -1 unless the call returns code 0, so a thrown exception, including a null
            // code reaching !!, ends in the failure prompt.
            var ok = -1
            try {
                val resp = DataProvider.requestData("OA_WorkWebService.ashx", RequestUtil.createRequestParams2(OP_SAVE, JSONObject(params)))
                if (resp.code != 0) ok = resp.code!!
                else {
                    ok = 0
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }
            uiThread {
                dialog.dismiss()
                // On success the prompt stays 2.5 seconds, then RESULT_OK is set and the activity
                // finishes. On failure the prompt is only dismissed and the screen stays open.
                if (ok == 0) {
                    val dialogS = CommonUtil.showPrompt(context!!, PromptModel("成功", 2))
                    Handler().postDelayed({
                        dialogS.dismiss()
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }, 2500)
                }
                else {
                    val dialogF = CommonUtil.showPrompt(context!!, PromptModel("失败", 1))
                    Handler().postDelayed({
                        dialogF.dismiss()
                    }, 2500)
                }
            }
        }

    }
}
