/*
 * Fills an Anko alert for the assessment screen. The positive button publishes the loaded model's
 * result while a progress prompt shows, then confirms success in a second alert or toasts the
 * failure. The negative button does nothing.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.content.DialogInterface

import androidx.lifecycle.Observer

import com.obnevio.erp.R
import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.toast

class PublishAlertBuilder(private val assessment: UIAssessment) : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<DialogInterface>) = builder.run {
        positiveButton("公布") {
            // With no model loaded, no prompt is shown and no request is sent.
            val model = assessment.mod ?: return@positiveButton
            val dialog = CommonUtil.showPrompt(assessment.context!!, PromptModel(null, 0))
            assessment.repository.publishAssessmentResult(model.id)
                .observe(assessment, Observer {
                    // The prompt is dismissed before the result is checked, so it closes whatever
                    // the outcome.
                    dialog.dismiss()
                    if (it != null && it.isSuccess()) {
                        assessment.context?.alert("公布成功", null) {
                            positiveButton(android.R.string.ok) {
                                // Runs the screen's onResume again once the success alert is
                                // acknowledged.
                                assessment.onResume()
                            }
                        }?.show()
                    } else {
                        // A null result, or one without a message, falls back to the generic
                        // request error string.
                        assessment.context?.toast(it?.message ?: assessment.getString(R.string.requestError))
                    }
                })
        }
        negativeButton("取消") {
            
        }
    }
}
