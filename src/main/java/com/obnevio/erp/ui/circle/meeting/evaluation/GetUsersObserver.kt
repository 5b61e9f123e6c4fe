/*
 * Turns the repository's member result into one AssessmentModel per member other than the current
 * user, each tagged with the assessment's meetingId. On success with at most ten models, it passes
 * them to assessment.getNumber. With more than ten, it shows an alert instead, and both its OK
 * button and cancelling it finish the host activity. On a null or failed result it shows a toast
 * with the result's message, or the requestError string when there is no message.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import android.widget.Toast
import androidx.lifecycle.Observer
import com.obnevio.erp.R
import com.obnevio.erp.repository.RepoResult
import com.yx.common.vo.UserInfo
import org.jetbrains.anko.alert

internal class GetUsersObserver(private val assessment: UIAssessment) : Observer<RepoResult<List<EvaluationMemberModel>>> {

    override fun onChanged(users: RepoResult<List<EvaluationMemberModel>>?) {
        if (users != null && users.isSuccess) {
            val userCode = UserInfo.current(assessment.context).userCode
            val result = arrayListOf<AssessmentModel>()
            // The current user does not score themselves
            users.data?.forEach {
                if (it.userId != userCode) {

                    val model = AssessmentModel()
                    model.username = it.userName
                    model.userId = it.userId
                    model.meetingId = assessment.meetingId
                    result.add(model)

                }
            }
            // The size is counted after the current user is left out, so eleven members that
            // include the current user give ten models and still go to getNumber.
            if (result.size > 10) {
                assessment.context?.alert {
                    title = "你无需打分"
                    positiveButton(android.R.string.ok) {
                        it.dismiss()
                        assessment.activity?.finish()
                    }

                    onCancelled {
                        assessment.activity?.finish()
                    }
                }?.show()
            } else assessment.getNumber(result)
        } else {
            assessment.context?.run {
                Toast.makeText(this, users?.message
                        ?: assessment.getString(R.string.requestError), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
