/*
 * Applies a picked output score to one member with the same budget and count checks as the mission
 * listener, writing productScore, outputTotal and outputSurplus.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.widget.Toast

internal class OutputChangeListener(private val assessment: UIAssessment,
                                    private val model: AssessmentModel,
                                    private val position: Int) : (String) -> Unit {

    override fun invoke(item: String) {
        val score = item.toInt()
        val total = assessment.aModel.list.asSequence()
                .filter { it.userId != model.userId }
                .fold(0) { acc, assessmentModel -> acc + assessmentModel.productScore } + score
        // Counts every model that already holds this score, including this member when its current
        // productScore equals it, then adds one for the new pick.
        val count = assessment.aModel.list.count { it.productScore == score } + 1
        if (assessment.number - total >= 0) {
            // A zero score skips countIsValid, so any number of members may be scored zero.
            if (score == 0 || assessment.countIsValid(count)) {
                model.productScore = score
                assessment.aModel.outputTotal = total
                assessment.aModel.outputSurplus = assessment.number - total
                assessment.adapter.notifyItemChanged(position)
                assessment.bindView()
            } else {
                assessment.context?.run {
                    Toast.makeText(this, "伙伴的产出分数为${score}分的已经超过40%了,换个分数吧", Toast.LENGTH_SHORT).show()
                }
            }
        } else assessment.context?.run {
            Toast.makeText(this, "打分不能大于剩余分数", Toast.LENGTH_SHORT).show()
        }
    }
}
