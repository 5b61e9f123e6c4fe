/*
 * Opens the summary-table fragment in a new activity, passing along the assessment's own arguments
 * and a title, then finishes the current activity.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.content.DialogInterface

import com.obnevio.erp.ui.circle.meeting.table.UIEvaluationAssessmentSummaryTable
import com.obnevio.erp.v2.utils.IntentHelper

class TableAlertOk(private val owner: TableAlertBuilder) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        val intent = IntentHelper.startFragment(
            owner.assessment.context,
            owner.assessment.arguments,
            UIEvaluationAssessmentSummaryTable::class.java.name,
            "评估汇总表"
        )
        owner.assessment.startActivity(intent)
        // Finished only after startActivity, so the new screen has already been launched.
        owner.assessment.activity?.finish()
    }
}
