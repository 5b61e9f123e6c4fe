/*
 * Lists the workflow items signed to the current user, paged, using the base fragment's loading
 * with its own operation type and a request that sends only the user code and page values.
 */
package com.obnevio.erp.ui.work.worklist

import android.os.Bundle
import com.obnevio.erp.ui.work.WorkContentBase
import com.yx.common.vo.UserInfo
import org.json.JSONObject

class ToMe : WorkContentBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        opType = "SearchOA_WorkSign"
    }

    override fun requestParams(pageNum: Int, pageSize: Int): Map<String, Any> {
        val params = HashMap<String, Any>()
        params.put("UserId", UserInfo.current(context).userCode)
        params.put("PageIndex", pageNum)
        params.put("PageSize", pageSize)
        val wrap = HashMap<String, Any>()
        wrap.put("Data", JSONObject(params))
        wrap.put("OpType", opType)
        // The request uses the same nested layout as the search screen: the filter map goes under
        // "Data" next to "OpType", all inside "params".
        return mapOf("params" to JSONObject(wrap))
    }
}
