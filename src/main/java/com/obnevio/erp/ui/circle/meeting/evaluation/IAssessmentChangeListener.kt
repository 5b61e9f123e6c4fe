/*
 * Callbacks that report a change at an Int position for mission, output or team performance items.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

interface IAssessmentChangeListener {

    //绩效任务变动
    fun onMissionChange(position: Int)
    //绩效产出物变动
    fun onOutputChange(position: Int)
    //团队绩效变动
    fun onTeamChange(position: Int)
}
