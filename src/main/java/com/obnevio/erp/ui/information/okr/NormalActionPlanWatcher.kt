/*
 * Writes each edit of the action-plan field into the sub-model as the user types, so the model
 * holds the latest text.
 */
package com.obnevio.erp.ui.information.okr

import android.text.Editable
import android.text.TextWatcher
import com.obnevio.erp.ui.information.okr.model.SubModel

// 【关键行动计划】
class NormalActionPlanWatcher(val model: SubModel) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        model.actionPlan = p0!!.toString()
    }
}
