/*
 * Loads the score report for one meeting and shows it in the inherited evaluation table, with menu
 * actions to edit scores or end the meeting. onLazyLoad fetches the report, replaces the shared
 * dataSet and pushes it to the table. The fragment arguments decide which menu items appear.
 * Ending the meeting asks for confirmation, calls the repository, clears showMenu on success and
 * then invalidates the menu so it is rebuilt.
 */
package com.obnevio.erp.ui.circle.meeting.table

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.Observer
import com.obnevio.erp.R
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.repository.RepoResult
import com.obnevio.erp.ui.circle.meeting.score.UIScoreList
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.alert
import org.json.JSONObject

/**
 * 评分模式的打分表格
 */
class UIScoreTable : UIEvaluationTable() {

    internal val meetingId: Int by lazy {
        // getInt returns 0 when the key is absent, so the !! only fails when the fragment has no
        // arguments at all.
        arguments?.getInt("KEY_MEETING_ID")!!
    }

    private val isMaster: Boolean by lazy {
        arguments!!.getBoolean("KEY_FROM")
    }

    private val meetingState: Int by lazy {
        arguments!!.getInt("KEY_TO")
    }

    /**
     * Starts true and is only cleared by end() after a successful end request;
     * onPrepareOptionsMenu reads it.
     */
    internal var showMenu = true

    override fun onLazyLoad() {
        PeerMeetingRepository().searchPeerEvaluationScoreReportForAssign(meetingId).observe(this, Observer {
            hideRefresh()
            if (it?.isSuccess == true) {
                // Clearing before addAll makes each reload replace the rows instead of appending
                // duplicates.
                dataSet.clear()
                dataSet.addAll(parseDataSet(JSONObject(it.data)))
                updateDataSet(dataSet)
            } else {
                // If the fragment is detached there is no context, so the error toast is skipped.
                context?.let { ctx ->
                    Toast.makeText(ctx, it?.message ?: getString(R.string.requestError), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }


    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.apply {
            // These ids must match the ones looked up in onPrepareOptionsMenu and
            // onOptionsItemSelected.
            add(0, R.integer.actionSearch, 0, "修改").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            add(0, R.integer.actionSend, 0, "结束").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        menu?.apply {
            // Editing needs meetingState 0 and showMenu; ending also needs isMaster.
            findItem(R.integer.actionSearch).isVisible = (meetingState == 0 && showMenu)
            findItem(R.integer.actionSend).isVisible = (meetingState == 0 && isMaster && showMenu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId == R.integer.actionSearch) {
            // Passes the same arguments on, so UIScoreList receives the same meeting id.
            val data = IntentHelper.startFragment(context, arguments, UIScoreList::class.java.name, "修改")
            context!!.startActivity(data)
            true
        } else if (item?.itemId == R.integer.actionSend) {
            end()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun end() {
        // The end request is sent only from the positive button.
        context?.alert("会议结束不可再修改，确定要结束吗？", null) {
            positiveButton("结束") {
                val data = PeerMeetingRepository().updatePeerEvaluationScoreEndByMId(meetingId)
                data.observe(this@UIScoreTable, Observer<RepoResult<Any?>> {
                    context?.run {
                        Toast.makeText(this, it?.message ?: "", Toast.LENGTH_SHORT).show()
                    }
                    // Menu stays visible unless the meeting was ended successfully
                    showMenu = it?.isSuccess != true
                    // Triggers onPrepareOptionsMenu, which re-applies the new showMenu value.
                    activity?.invalidateOptionsMenu()
                })
            }
            // Does nothing extra; the dialog just closes and the meeting stays open.
            negativeButton("取消") {

            }
        }?.show()
    }


}
