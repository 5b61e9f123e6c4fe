/*
 * A reply screen built on BaseUiReply: it turns off the photo, file and video buttons and rejects
 * blank text. It then posts the typed text with an empty file list to OA_WorkWebService.ashx on a
 * background thread. Back on the UI thread, the result code decides whether the screen finishes
 * with RESULT_OK or stays open after a short prompt.
 */
package com.obnevio.erp.ui.circle

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.EditText
import com.obnevio.erp.R
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.ui.base.kotlist.BaseUiReply
import com.obnevio.erp.utils.CommonUtil
import com.obnevio.erp.utils.RequestUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.toast
import org.jetbrains.anko.uiThread
import org.json.JSONArray
import org.json.JSONObject

class UIReply : BaseUiReply() {

    companion object {
        /**
         * Operation name passed to RequestUtil.createRequestParams2 in commit; only code inside
         * this class can assign it.
         */
        var OP_: String = ""
            private set
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags live on the BaseUiReply companion, not on this instance, so clearing them
        // changes shared static state.
        BaseUiReply.BTN_PHOTO = false
        BaseUiReply.BTN_FILE = false
        BaseUiReply.BTN_VIDEO = false
    }

    override fun checkContent(): Boolean {
        val content = view!!.findViewById<EditText>(R.id.et_content).text.toString()
        // The text is trimmed first, so whitespace-only input counts as empty and also triggers
        // the toast and a false result.
        if (TextUtils.isEmpty(content.trim())) {
            context?.toast("评论内容不能为空")
            return false
        }
        return true
    }

    override fun commit() {
        val picLength = JSONArray()
        val map = HashMap<String, Any>()
        // An empty JSONArray is sent as fileEntity, so every reply goes out with no attachments.
        map.put("fileEntity", picLength)
        map.put("remarks", view!!.findViewById<EditText>(R.id.et_content).text.toString())

        val dialog = CommonUtil.showPrompt(context!!, PromptModel("", 0))

        doAsync {
            // Any exception from building the params or making the request becomes -1, which falls
            // into the failure branch; only a code of 0 counts as success.
            val code = try {
                val params = RequestUtil.createRequestParams2(OP_, JSONObject(map))
                val result = DataProvider.requestData("OA_WorkWebService.ashx",params)
                result.code
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }

            uiThread {
                dialog.dismiss()
                if (code == 0) {
                    val dia = CommonUtil.showPrompt(context!!, PromptModel("成功", 2))
                    // The activity stays open for 2500 ms so the prompt is visible, then it
                    // finishes with RESULT_OK for the caller.
                    Handler().postDelayed({
                        dia.dismiss()
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }, 2500)
                } else {
                    val dia = CommonUtil.showPrompt(context!!, PromptModel("失败", 1))
                    Handler().postDelayed({
                        dia.dismiss()
                    }, 2500)
                }
            }
        }
    }
}
