/*
 * Fetches the performance coefficient report for the meeting id in the fragment arguments and
 * replaces the inherited table's rows with the parsed result. A failed request shows a toast with
 * the server message or a generic error.
 */
package com.obnevio.erp.ui.circle.meeting.table

import android.widget.Toast
import androidx.lifecycle.Observer
import com.obnevio.erp.R
import com.obnevio.erp.repository.PeerMeetingRepository
import org.json.JSONObject

class UIPerformanceCoefficient : UIEvaluationTable() {
    private val meetingId: Int by lazy { arguments!!.getInt("KEY_MEETING_ID") }

    /**
     * Runs on every lazy load, with no check for rows already loaded.
     */
    override fun onLazyLoad() {
        PeerMeetingRepository().searchPeerEvaluationMoneyReportByMId(meetingId).observe(this, Observer {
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
