/*
 * Posts the given params as JSON to OA_WorkWebService.ashx and parses the response's Rows into
 * TiebaModel objects in the background. On the UI thread it first dismisses the waiting dialog.
 * The first row then becomes the detail's model and is drawn by initViews. An empty result shows a
 * toast and finishes the activity. An error shows its message and code.
 */
package com.obnevio.erp.ui.information.point.tieba

import android.app.Dialog
import android.text.TextUtils
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.obnevio.erp.datasource.DataProvider
import java.util.ArrayList
import org.json.JSONObject
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class LoadDetailTask(private val detail: UITiebaDetail, private val params: HashMap<*, *>, private val waiting: Dialog) : (AnkoAsyncContext<UITiebaDetail>) -> Unit {

    override fun invoke(asyncContext: AnkoAsyncContext<UITiebaDetail>) {
        var code = 0
        var newData: List<TiebaModel>? = null
        var msg = ""

        try {
            val res = DataProvider.requestData("OA_WorkWebService.ashx", mapOf("params" to JSONObject(params)))
            if (res.code != 0) {
                code = res.code
                msg = res.msg
            } else {
                val data = res.data
                val json = JSONObject(data)
                val d = json.getString("Rows")
                // An empty Rows string yields an empty list, which the UI step treats the same as
                // a missing record.
                if (!TextUtils.isEmpty(d)) {
                    newData = JSON.parseArray(d, TiebaModel::class.java)
                } else {
                    newData = ArrayList()
                }
            }
        } catch (e: Exception) {
            code = -1
            msg = e.message ?: e.toString()
        }

        asyncContext.uiThread {
            waiting.dismiss()
            if (code == 0) {
                if (newData!!.isEmpty()) {
                    if (detail.context != null) {
                        Toast.makeText(detail.context, "获取详情失败", Toast.LENGTH_SHORT).show()
                    }
                    detail.activity?.finish()
                } else {
                    detail.model = newData[0]
                    detail.initViews(detail.model!!)
                }
            } else {
                if (detail.activity != null) {
                    // Shown as the message followed by the code in brackets; for example, a thrown
                    // exception appends [-1].
                    Toast.makeText(detail.activity, "$msg[$code]", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
