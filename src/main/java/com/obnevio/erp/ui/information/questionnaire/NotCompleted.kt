/*
 * Lists questionnaires of type 1 in state 1 for the current user, using the same request shape as
 * the state-2 list. On start it reloads from page 1 when the list is empty and the last load is
 * over 30 seconds old.
 */
package com.obnevio.erp.ui.information.questionnaire

import android.os.Bundle

import com.yx.common.vo.UserInfo

import java.util.HashMap

class NotCompleted : UIQuestionnaireList(){

    override fun onCreate(savedInstanceState: Bundle?) {
        mType = 1
        mState = 1
        super.onCreate(savedInstanceState)
    }

    override fun createParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["type"] = mType
        params["title"] = ""
        params["userId"] = UserInfo.current(context).userCode
        params["state"] = mState
        params["startTime"] = 0
        params["endTime"] = System.currentTimeMillis() / 1000L
        return params
    }

    override fun onStart() {
        super.onStart()
        // For example, a load 10 s ago skips the reload, while one 31 s ago with an empty list
        // reloads.
        if (System.currentTimeMillis() - lastLoadTime > 30_000L) {
            if (dataList.isEmpty()) {
                pageIndex = 1
                loadData()
            }
        }
    }
}
