/*
 * Handles a picked mission score for one member. It parses the score and checks it against the
 * assessment's number and countIsValid. If both pass, it stores the score, updates missionTotal
 * and missionSurplus, refreshes the row and rebinds the view; otherwise it shows a toast.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.widget.Toast

internal class MissionChangeListener(private val assessment: UIAssessment,
                                     private val model: AssessmentModel,
                                     private val position: Int) : (String) -> Unit {

    override fun invoke(item: String) {
        val score = item.toInt()
        // This member's old score is left out, so picking again replaces it: with number 100,
        // others summing to 70 and a pick of 20, total is 90 and surplus is 10.
        val total = assessment.aModel.list.asSequence().
                filter { it.userId != model.userId }
                .fold(0) { acc, assessmentModel -> acc + assessmentModel.missionScore } + score
        val count = assessment.aModel.list.count { it.missionScore == score } + 1
        if (assessment.number - total >= 0) {

            if (score == 0 || assessment.countIsValid(count)) {
                model.missionScore = score
                assessment.aModel.missionTotal = total
                assessment.aModel.missionSurplus = assessment.number - total
                assessment.adapter.notifyItemChanged(position)
                assessment.bindView()
            } else assessment.context?.run {
                Toast.makeText(this, "个人使命达成度分数为${score}分的已经超过40%了，换个分数吧", Toast.LENGTH_SHORT).show()
            }
        } else assessment.context?.run {
            Toast.makeText(this, "打分不能大于剩余分数", Toast.LENGTH_SHORT).show()
        }
    }
}
