/*
 * Fetches the assessment summary for one meeting, keyed by a numeric type and the meeting id from
 * the fragment arguments, and fills the inherited table with the parsed rows. A failed request
 * shows a short toast with the server message or a generic error.
 */
package com.obnevio.erp.ui.circle.meeting.table

import android.widget.Toast
import androidx.lifecycle.Observer
import com.obnevio.erp.R
import com.obnevio.erp.repository.PeerMeetingRepository
import org.json.JSONObject

class UIEvaluationAssessmentSummaryTableItem : UIEvaluationTable() {
    private val meetingId: Int by lazy { arguments!!.getInt("KEY_MEETING_ID") }
    /**
     * KEY_FROM is read as an Int here, and arguments must be set before first access or the !!
     * throws.
     */
    private val type: Int by lazy { arguments!!.getInt("KEY_FROM") }

    override fun onLazyLoad() {
        // Already loaded once; keep the existing rows
        if (dataSet.isNotEmpty()) return
        PeerMeetingRepository().searchPeerEvaluationEstimateReportByMId(type, meetingId).observe(this, Observer {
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
