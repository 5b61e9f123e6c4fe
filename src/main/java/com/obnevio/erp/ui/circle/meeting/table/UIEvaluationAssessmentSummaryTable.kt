/*
 * Hosts three tabs of UIEvaluationAssessmentSummaryTableItem for one meeting, each given KEY_FROM
 * 1, 2 or 3, and adds an options menu on top. The menu opens the consolidated summary or
 * UiAssessmentCheck with this fragment's own arguments, or ends the meeting. Edit and end
 * visibility depend on meetingState and isMaster from the arguments, and on showMenu, which end()
 * updates before forcing a menu refresh.
 */
package com.obnevio.erp.ui.circle.meeting.table

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.Observer
import com.obnevio.erp.R
import com.obnevio.erp.chenjie.ui.TabItemModel
import com.obnevio.erp.chenjie.ui.TabViewPagerFragment
import com.obnevio.erp.repository.PeerMeetingRepository
import com.obnevio.erp.ui.circle.meeting.evaluation.UiAssessmentCheck
import com.obnevio.erp.v2.utils.IntentHelper
import org.jetbrains.anko.alert
import org.jetbrains.anko.bundleOf

/**
 * 考核结果汇总表
 */
class UIEvaluationAssessmentSummaryTable : TabViewPagerFragment() {
    private val meetingId by lazy { arguments?.getInt("KEY_MEETING_ID")!! }
    /**
     * KEY_FROM is read as a Boolean here, while the tab bundles reuse the same key for an Int tab
     * index.
     */
    private val isMaster by lazy { arguments?.getBoolean("KEY_FROM")!! }
    /**
     * A state of 1 hides the edit and end items in onPrepareOptionsMenu.
     */
    private val meetingState by lazy { arguments?.getInt("KEY_TO")!! }

    override fun getData(): List<TabItemModel> {
        return ArrayList<TabItemModel>().apply {
            add(TabItemModel(getString(R.string.produce), UIEvaluationAssessmentSummaryTableItem::class.java.name, bundleOf("KEY_MEETING_ID" to meetingId, "KEY_FROM" to 1)))
            add(TabItemModel(getString(R.string.contribution), UIEvaluationAssessmentSummaryTableItem::class.java.name, bundleOf("KEY_MEETING_ID" to meetingId, "KEY_FROM" to 2)))
            add(TabItemModel(getString(R.string.mission_achievement), UIEvaluationAssessmentSummaryTableItem::class.java.name, bundleOf("KEY_MEETING_ID" to meetingId, "KEY_FROM" to 3)))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        menu?.apply {
            // These R.integer ids are the same ones onOptionsItemSelected matches on; this first
            // item is never hidden.
            add(0, R.integer.actionAdd, 0, R.string.action_add).apply {
                setIcon(R.drawable.icon_menu_action)
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
            add(0, R.integer.actionSearch, 0, "修改").apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
            add(0, R.integer.actionSend, 0, "结束").apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
        }
    }

    /**
     * Starts true and becomes false only after a successful end, which then hides edit and end.
     */
    internal var showMenu = true
    override fun onPrepareOptionsMenu(menu: Menu?) {
        menu?.apply {
            // Example: state 0 with showMenu true shows edit, while end also needs isMaster to be
            // true.
            findItem(R.integer.actionSearch).isVisible = meetingState != 1 && showMenu
            findItem(R.integer.actionSend).isVisible = meetingState != 1 && isMaster && showMenu //结束后不可再修改
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.integer.actionAdd) {
            // Passes this fragment's arguments on unchanged, so the target gets the same meeting
            // id and flags.
            startActivity(IntentHelper.startFragment(context, arguments, UIEvaluationConsolidatedSummaryTable::class.java.name, "综合汇总表"))
            return true
        }
        if (item?.itemId == R.integer.actionSearch){
            // The title comes from KEY_TITLE; !! throws if arguments is null.
            context!!.startActivity(IntentHelper.startFragment(context, arguments, UiAssessmentCheck::class.java.name, arguments!!.getString("KEY_TITLE")))
            return true
        }
        if (item?.itemId == R.integer.actionSend) {
            end()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    private fun end() {
        // The end request runs only from the positive button; cancelling leaves everything as it
        // is.
        context?.alert("会议结束不可再修改，确定要结束吗？") {
            positiveButton("结束") {
                PeerMeetingRepository().endPeerEvaluationScore(meetingId).observe(this@UIEvaluationAssessmentSummaryTable, Observer {
                    // A null message shows an empty toast.
                    context?.let { c -> Toast.makeText(c, it?.message ?: "", Toast.LENGTH_SHORT).show() }
                    showMenu = it?.isSuccess != true
                    // Re-runs onPrepareOptionsMenu so the new showMenu value takes effect.
                    activity?.invalidateOptionsMenu()
                })
            }
            negativeButton("取消") {}
        }?.show()
    }
}
