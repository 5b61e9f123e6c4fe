/*
 * Holds one user's three scores for a meeting, mapped by fastjson. JSONField ties each property to
 * a capitalized JSON key; username and isSelected carry no annotation and keep their own names.
 */
package com.obnevio.erp.ui.circle.meeting.evaluation

import com.alibaba.fastjson.annotation.JSONField

data class AssessmentModel(
    @JSONField(name="Id")var id: Int = 0,
    @JSONField(name="UserId")var userId: String = "",
    @JSONField(name="MeetingId")var meetingId: Int = 0,
    @JSONField(name="ProductScore")var productScore: Int = 0,
    @JSONField(name="ContribScore")var contribScore: Int = 0,
    @JSONField(name="MissionScore")var missionScore: Int = 0,
    var username: String = "",
    var isSelected: Boolean = false,
    @JSONField(name="CreateUserId")var createUserId: String = "",
    @JSONField(name="LastModifyTs") var lastModifyTs: Long = 0L
)
