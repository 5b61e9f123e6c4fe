/*
 * Abstract mission tab with a radio group for unfinished, all or finished missions. currentPageId
 * lives in the companion object, so the chosen status is shared by every instance and subclass and
 * outlasts a rebuilt view. initLayout builds the group, and its listener stores the checked view
 * id and reloads. getFunLoad maps that id to a status code and sends it along with the subclass's
 * selectType.
 */
package com.obnevio.erp.ui.circle.frag.tab

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import com.obnevio.erp.R
import com.obnevio.erp.datasource.SvrRes
import com.obnevio.erp.ui.circle.CircleHttpUtil
import com.obnevio.erp.ui.circle.view.RadioGroupEx
import org.jetbrains.anko.bundleOf

abstract class TabMission : BaseTab() {

    companion object {
        /**
         * Sentinel meaning no status has been chosen yet.
         */
        private const val NUM_DEFAULT = -100
        private var currentPageId = NUM_DEFAULT
    }

    override fun initLayout() {
        val layout = view!!.findViewById<LinearLayoutCompat>(R.id.layout)
        layout.removeAllViews()
        val root = LayoutInflater.from(context).inflate(
            R.layout.layout_circle_radiogroupex_mission,
            layout,
            false
        )
        val rg_mission: RadioGroupEx = root.findViewById(R.id.rg_mission)
        val rb_mission_unfinished: AppCompatRadioButton = root.findViewById(R.id.rb_mission_unfinish)
        val rb_mission_all: AppCompatRadioButton = root.findViewById(R.id.rb_mission_all)
        val rb_mission_finish: AppCompatRadioButton = root.findViewById(R.id.rb_mission_finished)

        rg_mission.setOnCheckedChangeListener { _, checkedId ->
            currentPageId = checkedId
            if (currentPageId != NUM_DEFAULT) {
                loadData()
            }
        }
        // With no saved status, unfinished is checked by default.
        if (currentPageId == NUM_DEFAULT) {
            rb_mission_unfinished.isChecked = true
        }
        layout.addView(root)
        // Restores the saved status. Any id other than the three buttons falls back to unfinished.
        when (currentPageId) {
            R.id.rb_mission_unfinish -> rb_mission_unfinished.isChecked = true
            R.id.rb_mission_all -> rb_mission_all.isChecked = true
            R.id.rb_mission_finished -> rb_mission_finish.isChecked = true
            else -> {
                rb_mission_unfinished.isChecked = true
            }
        }
    }

    /**
     * Sent as KEY_STRING_1 with every mission request; subclasses set it.
     */
    var selectType = 0

    override fun getFunLoad(): SvrRes {
        // 任务状态: 0 未完成, -1 全部, 1 已完成
        val status = when (currentPageId) {
            R.id.rb_mission_all -> -1
            R.id.rb_mission_finished -> 1
            else -> 0
        }
        return CircleHttpUtil.loadMission(
            bundleOf(
                "KEY_CODE" to mModel!!.code,
                "KEY_STRING_0" to status,
                "KEY_STRING_1" to selectType
            )
        )
    }
}
