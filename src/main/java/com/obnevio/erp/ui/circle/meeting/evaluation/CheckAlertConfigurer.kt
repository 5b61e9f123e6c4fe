/*
 * Configures an Anko alert whose positive button calls checkAndPublishRequest on the assessment
 * and whose negative button runs an empty handler.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

internal class CheckAlertConfigurer(private val assessment: UIAssessment) : (AlertBuilder<out DialogInterface>) -> (Unit) {
    override fun invoke(builder: AlertBuilder<out DialogInterface>) {
        builder.positiveButton("公开") {
            assessment.checkAndPublishRequest()
        }
        builder.negativeButton("取消") {

        }
    }
}
