/*
 * Fetches one batch of replies off the UI thread. The parameters are posted as JSON, and the
 * response's "Rows" field is parsed into AppealReplyModel items. The outcome then goes to
 * UITiebaDetailLoadReplyUi on the UI thread.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.DataProvider
import com.obnevio.erp.model.ui.AppealReplyModel
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread
import org.json.JSONObject

internal class UITiebaDetailLoadReply(val detail: UITiebaDetail, private val params: HashMap<String, Any?>) : Function1<AnkoAsyncContext<UITiebaDetail>, Unit> {
    override fun invoke(asyncContext: AnkoAsyncContext<UITiebaDetail>) {
        // 0 means success, a nonzero value comes from the server, and -1 marks an exception; on
        // either failure newData stays null.
        var code = 0
        var newData: List<AppealReplyModel>? = null
        var message = ""
        try {
            val resp = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(params)))
            if (resp.code != 0) {
                code = resp.code
                message = resp.msg
            } else {
                val jo = JSONObject(resp.data)
                val results = jo.getString("Rows")
                if (!TextUtils.isEmpty(results)) {
                    // A null parse result becomes an empty list, so the UI step's non-null
                    // assertion on newData holds.
                    newData = JSON.parseArray(results, AppealReplyModel::class.java) ?: ArrayList()
                } else {
                    newData = ArrayList()
                }
            }
        } catch (e: Exception) {
            code = -1
            message = e.message ?: e.toString()
        }
        asyncContext.uiThread(UITiebaDetailLoadReplyUi(this, code, newData, message))
    }
}
