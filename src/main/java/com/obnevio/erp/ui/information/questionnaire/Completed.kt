/*
 * Lists questionnaires of type 1 in state 2 for the current user, over a time range from epoch 0
 * to now in seconds.
 */
package com.obnevio.erp.ui.information.questionnaire

import android.os.Bundle

import com.yx.common.vo.UserInfo

import java.util.HashMap

class Completed : UIQuestionnaireList() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values are set before super.onCreate, so they are already in place when the base
        // onCreate runs.
        mType = 1
        mState = 2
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
}
