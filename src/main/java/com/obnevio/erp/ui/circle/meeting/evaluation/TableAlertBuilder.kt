/*
 * Builds a two-button alert: the positive button opens the summary table through TableAlertOk, and
 * the negative button does nothing.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder

class TableAlertBuilder(val assessment: UIAssessment) : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<DialogInterface>) = builder.run {
        positiveButton("马上", TableAlertOk(this@TableAlertBuilder))

        negativeButton("取消", TableAlertCancel.INSTANCE)
    }
}
