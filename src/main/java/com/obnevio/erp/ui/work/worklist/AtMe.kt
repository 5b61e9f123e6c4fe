/*
 * Lists the work items under SearchOA_WorkAT and resets two stored counts once its view exists.
 * requestParams nests the user code, page index and page size under Data, next to opType.
 */
package com.obnevio.erp.ui.work.worklist

import android.os.Bundle
import android.view.View
import com.obnevio.erp.ui.im.tool.MessageCountManager
import com.obnevio.erp.ui.work.WorkContentBase
import com.yx.common.vo.UserInfo
import org.json.JSONObject

class AtMe : WorkContentBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        opType = "SearchOA_WorkAT"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Zeroes the at_work and at_reply counts each time the view is created; context!! throws
        // if the fragment has no context at that point.
        MessageCountManager.setValue(context!!, "at_work", 0)
        MessageCountManager.setValue(context!!, "at_reply", 0)
    }

    override fun requestParams(pageNum: Int, pageSize: Int): Map<String, Any> {
        val params =  mapOf(
            "params" to JSONObject(hashMapOf(
                "Data" to JSONObject(hashMapOf(
                    "UserId" to UserInfo.current(context).userCode,
                    "PageIndex" to pageNum,
                    "PageSize" to pageSize
                )),
                "OpType" to opType
            ))
        )
        return params
    }
}
