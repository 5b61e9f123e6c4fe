/*
 * Fetches one user's evaluation feedback for one meeting, using the meeting id and the user id
 * string from the fragment arguments. The parsed result replaces the inherited table's rows, and a
 * failed request shows a toast with the server message or a generic error.
 */
package com.obnevio.erp.ui.circle.meeting.table

import android.widget.Toast
import androidx.lifecycle.Observer
import com.obnevio.erp.R
import com.obnevio.erp.repository.PeerMeetingRepository
import org.json.JSONObject

class UIEvaluationFeedbackSummaryTable : UIEvaluationTable() {
    private val meetingId: Int by lazy { arguments!!.getInt("KEY_MEETING_ID") }
    /**
     * KEY_FROM is read as a String here and is null when the argument is absent.
     */
    private val userId: String? by lazy { arguments!!.getString("KEY_FROM") }

    override fun onLazyLoad() {
        PeerMeetingRepository().searchPeerEvaluationReportByUserId(meetingId, userId).observe(this, Observer {
            hideRefresh()
            if (it?.isSuccess == true) {
                dataSet.clear()
                dataSet.addAll(parseDataSet(JSONObject(it.data)))
                updateDataSet(dataSet)
            } else {
                context?.let { ctx ->
                    val toast = Toast.makeText(ctx, it?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
        })
    }
}
