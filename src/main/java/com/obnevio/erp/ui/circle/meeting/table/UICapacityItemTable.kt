/*
 * Shows one score summary table for a meeting. On lazy load it fetches a peer evaluation score
 * report for the meeting id and type taken from its arguments, parses the JSON into the inherited
 * dataSet and pushes it to the table. A failed request shows a toast instead.
 */
package com.obnevio.erp.ui.circle.meeting.table

import android.widget.Toast
import androidx.lifecycle.Observer
import com.obnevio.erp.R
import com.obnevio.erp.repository.PeerMeetingRepository
import org.json.JSONObject

class UICapacityItemTable : UIEvaluationTable() {
    /**
     * The type is 1 or 2 as set by UICapacityTables; !! throws only when arguments is null.
     */
    private val type by lazy { arguments?.getInt("key_type")!! }
    private val meetingId by lazy { arguments?.getInt("key_id")!! }

    override fun onLazyLoad() {
        // Once rows are held, later lazy loads skip the request.
        if (dataSet.isNotEmpty()) return
        PeerMeetingRepository().searchPeerEvaluationScoreReport(meetingId, type).observe(this, Observer {
            hideRefresh()
            if (it?.isSuccess == true) {
                dataSet.clear()
                dataSet.addAll(parseDataSet(JSONObject(it.data!!)))
                updateDataSet(dataSet)
            } else {
                // Falls back to the requestError string when the response or its message is null.
                context?.let { context -> Toast.makeText(context, it?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show() }
            }
        })
    }
}
