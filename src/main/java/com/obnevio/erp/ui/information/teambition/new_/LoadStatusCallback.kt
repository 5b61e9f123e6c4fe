/*
 * Replaces the shared UIProjectProcessPager.statusArr with code/name pairs read from the "Rows"
 * array of a status-type response.
 */
package com.obnevio.erp.ui.information.teambition.new_

import com.obnevio.erp.chenjie.ui.AbsKotlinFragment
import com.obnevio.erp.ui.information.design.model.CodeNamePair
import org.json.JSONObject

class LoadStatusCallback : AbsKotlinFragment.BaseRequestCallback {
    override fun onSuccess(response: String) {
        UIProjectProcessPager.statusArr.clear()
        val obj = JSONObject(response)
        val array = obj.getJSONArray("Rows")
        for (i in 0 until array.length()) {
            val row = array.getJSONObject(i)
            // getString throws JSONException if a row lacks TypeId or TypeName.
            UIProjectProcessPager.statusArr.add(CodeNamePair(row.getString("TypeId"), row.getString("TypeName")))
        }
    }

    /**
     * On error the list keeps whatever it held before.
     */
    override fun onError(code: Int, msg: String) {
    }
}
