/*
 * Builds the paging request for one work list. onCreate sets opType to SearchOA_WorkAll, and
 * requestParams nests the current user's code, the page index and the page size under Data, next
 * to that opType.
 */
package com.obnevio.erp.ui.work.worklist

import android.os.Bundle
import com.obnevio.erp.ui.work.WorkContentBase
import com.yx.common.vo.UserInfo
import org.json.JSONObject

class All : WorkContentBase(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        opType = "SearchOA_WorkAll"
    }

    /**
     * Reads opType, so onCreate must run first.
     */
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
