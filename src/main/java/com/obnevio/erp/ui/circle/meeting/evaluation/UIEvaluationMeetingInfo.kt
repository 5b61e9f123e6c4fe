package com.obnevio.erp.ui.circle.meeting.evaluation

import com.obnevio.erp.ui.circle.meeting.TabWarmUp

/**
 * Meeting details by KEY_ID (SearchOA_Meeting), as the circle meeting shows them.
 */
typealias UIEvaluationMeetingInfo = TabWarmUp
