/*
 * Fetches the consolidated summary of all evaluation reports for one meeting and shows the parsed
 * rows in the inherited table, or a toast on failure. Unlike the assessment table, it sends the
 * request on every lazy load. An options-menu action opens the performance coefficient table with
 * the same arguments.
 */
package com.obnevio.erp.ui.circle.meeting.table

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.Observer
import com.obnevio.erp.R
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.v2.utils.IntentHelper
import org.json.JSONObject

class UIEvaluationConsolidatedSummaryTable : UIEvaluationTable() {
    private val meetingId: Int by lazy { arguments!!.getInt("KEY_MEETING_ID") }

    override fun onLazyLoad() {
        PeerMeetingRepository().searchPeerEvaluationEstimateReportAll(meetingId).observe(this, Observer {
            hideRefresh()
            if (it?.isSuccess == true) {
                // Clearing first makes each reload replace the rows rather than append to them.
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

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.let {
            // The item id reuses an integer resource id, which onOptionsItemSelected matches to
            // open the coefficient table.
            it.add(0, R.integer.actionSend, 0, "绩效系数")?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.integer.actionSend) {
            // Forwards this fragment's arguments unchanged, so the opened table reads the same
            // KEY_MEETING_ID.
            startActivity(IntentHelper.startFragment(context, arguments, UIPerformanceCoefficient::class.java.name, "绩效系数"))
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
