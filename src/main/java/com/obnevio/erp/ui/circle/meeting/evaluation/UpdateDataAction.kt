/*
 * Sends the assessment's estimate list to the repository. It updates when isUpdate is set and
 * saves otherwise, and the matching observer dismisses the progress prompt when the result
 * arrives.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import com.obnevio.erp.model.ui.PromptModel
import com.obnevio.erp.utils.CommonUtil

class UpdateDataAction(val assessment: UIAssessment) : () -> Unit {
    
    override fun invoke() {
        // Requires an attached fragment, because the context is asserted non-null.
        val dialog = CommonUtil.showPrompt(assessment.context!!, PromptModel(null, 0))
        // An existing estimate is updated, otherwise a new one is saved
        if (assessment.isUpdate) {
            
            assessment.repository
                .updatePeerEvaluationEstimate(assessment.aModel.list)
                .observe(assessment, UpdateEstimateObserver(this, dialog))
            
        } else {
            
            assessment.repository
                .savePeerEvaluationEstimate(assessment.aModel.list)
                .observe(assessment, SaveEstimateObserver(this, dialog))
            
        }
    }
}
