/*
 * Applies a picked team-contribution score to one member. The sum of every other member's
 * contribScore plus the new score must not exceed the assessment's number, and a nonzero score
 * must also pass countIsValid. On success it stores the score, writes teamTotal and teamSurplus,
 * refreshes the row and rebinds; otherwise a toast gives the reason.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.widget.Toast

internal class TeamChangeListener(private val assessment: UIAssessment,
                                  private val model: AssessmentModel,
                                  private val position: Int) : (String) -> Unit {

    override fun invoke(item: String) {
        val score = item.toInt()
        val total = assessment.aModel.list.asSequence()
                .filter { it.userId != model.userId }
                .fold(0) { acc, assessmentModel -> acc + assessmentModel.contribScore } + score
        // This member's current score is left out before adding one, so picking its existing value
        // again counts it only once.
        val count = assessment.aModel.list.count { it.userId != model.userId && it.contribScore == score } + 1
        if (assessment.number - total >= 0) {
            if (score == 0 || assessment.countIsValid(count)) {
                model.contribScore = score
                assessment.aModel.teamTotal = total
                assessment.aModel.teamSurplus = assessment.number - total
                assessment.adapter.notifyItemChanged(position)
                assessment.bindView()
            } else {
                assessment.context?.run {
                    Toast.makeText(this, "对团队的贡献分数为${score}分的超过40%了,换个分数吧", Toast.LENGTH_SHORT).show()
                }
            }
        } else assessment.context?.run {
            Toast.makeText(this, "打分不能大于剩余分数", Toast.LENGTH_SHORT).show()
        }
    }
}
