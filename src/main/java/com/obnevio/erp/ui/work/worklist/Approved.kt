/*
 * Builds a filtered work-list page request. onCreate sets opType, and requestParams sends the user
 * code, page index, page size and Type 1 under Data, next to opType.
 */
package com.obnevio.erp.ui.work.worklist

import android.os.Bundle
import com.obnevio.erp.ui.work.WorkContentBase
import com.yx.common.vo.UserInfo
import org.json.JSONObject

class Approved : WorkContentBase(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        opType = "SearchOA_WorkSignPageByType"
    }

    override fun requestParams(pageNum: Int, pageSize: Int): Map<String, Any> {
        // Same shape as the other worklist payloads, except for the extra capitalised Type key.
        val params =  mapOf(
            "params" to JSONObject(hashMapOf(
                "Data" to JSONObject(hashMapOf(
                    "UserId" to UserInfo.current(context).userCode,
                    "PageIndex" to pageNum,
                    "PageSize" to pageSize,
                    "Type" to 1
                )),
                "OpType" to opType
            ))
        )
        return params
    }
}
