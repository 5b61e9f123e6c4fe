/*
 * A staff advice list that hides its options menu, reads its type from the arguments bundle, and
 * builds a search request for advice linked to the current user.
 */
package com.obnevio.erp.ui.information.point.advice.list

import android.os.Bundle
import com.obnevio.erp.ui.information.point.advice.UIStaffAdviceAdd
import com.obnevio.erp.ui.information.point.advice.UIStaffAdviceList
import com.yx.common.vo.UserInfo
import org.json.JSONObject

class Mine : UIStaffAdviceList() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)

        if (arguments != null) {
            // If there are no arguments, mType keeps the value the base class gave it; if the
            // bundle lacks the key, mType becomes 0.
            mType = arguments!!.getInt(UIStaffAdviceAdd.KEY_TYPE, 0)
        }
    }

    override fun requestParams(): Map<String, Any> {
        val info = UserInfo.current(context)

        // The current user's code fills both userId and createMan; the window runs from 0 to now
        // in whole seconds, with 20 rows for page pageNum.
        val body: Map<String?, Any?> = hashMapOf(
                "dtype" to "",
                "type" to mType,
                "userId" to info.userCode,
                "content" to "",
                "remarks" to "",
                "createMan" to info.userCode,
                "beginDate" to 0,
                "endDate" to System.currentTimeMillis() / 1000,
                "pageIndex" to pageNum,
                "pageSize" to 20
        )

        val data: MutableMap<String, Any?> = HashMap()
        // The filter is nested as JSON under Data next to OpType, and that whole object is
        // returned as JSON under the single key params.
        data["Data"] = JSONObject(body)
        data["OpType"] = OP_SEARCH

        return mapOf("params" to JSONObject(data))
    }
}
