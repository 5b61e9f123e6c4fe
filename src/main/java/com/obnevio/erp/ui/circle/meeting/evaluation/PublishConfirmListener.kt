/*
 * Dialog callback that ends the assessment through onEnd when a publish is confirmed.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.content.DialogInterface

internal class PublishConfirmListener(val assessment: UIAssessment) : (DialogInterface) -> (Unit) {
    override fun invoke(it: DialogInterface) {
        assessment.onEnd()
    }
}
