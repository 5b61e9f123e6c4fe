/*
 * Loads the detail rows for an id and type and passes them to the listener along with that type;
 * request failures go to the listener's toast instead.
 */
package com.obnevio.erp.ui.rolemarket

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.obnevio.erp.chenjie.OkHttpRequest

class UIRoleMarketReplyPresenter(val listener: RoleMarketReplyListener) {
    fun fetch(id: Int, type: Int) {
        OkHttpRequest()
                .api("CirclePlusService.ashx")
                .params("SearchOA_CirclePlusMarketDetail",
                        mutableMapOf("id" to id, "type" to type))
                .onSuccess {
                    // An empty result triggers no callback, so the list on screen stays as it was.
                    if (!TextUtils.isEmpty(it.result)) {
                        // Expects the result to be a JSON object whose Rows field holds the array
                        // of reply models.
                        val list: List<RoleMarketReplyModel> = JSON.parseArray(JSON.parseObject(it.result).getString("Rows"), RoleMarketReplyModel::class.java)
                        listener.loadComplete(type, list)
                    }
                }
                .onFailure {
                    listener.toast("$it")
                }
                .build()
    }

    interface RoleMarketReplyListener {
        fun finish()
        fun toast(message: String)
        fun loadComplete(type: Int, list: List<RoleMarketReplyModel>)
    }
}
