/*
 * Defines the shapes that fastjson fills from the leave statistics service, and builds the two
 * requests that fetch them. Both builders target the same service path and send one form
 * parameter, params. Its value is a JSON string holding an OpType and a Data object, and only
 * these two differ between the requests.
 */
package com.obnevio.erp.ui.leavestatistics

import com.alibaba.fastjson.annotation.JSONField
import com.michael.webservice.OkHttpRequest
import org.json.JSONObject

data class LeaveStatisticsItem(
        @field:JSONField(name = "UserId")
        var userId: String = "",
        @field:JSONField(name = "UserName")
        var userName: String = "",
        @field:JSONField(name = "DayCount")
        var dayCount: Float = 0f,
        var maxDayCount: Float = 0f
) {
    /**
     * Describes one leave type: its total days and the date ranges it covers. The detail screen
     * draws one pie slice per instance.
     */
    class Detail(
        @field:JSONField(name = "TypeSubName")
        var type: String = "",
        @field:JSONField(name = "DayCount")
        var dayCount: Float = 0f,
        @field:JSONField(name = "Sub")
        var items:  List<DayItem> = listOf()
    )

    class DayItem(
        @field:JSONField(name = "BeginTime")
        var beginTime: String = "",
        @field:JSONField(name = "EndTime")
        var endTime: String = ""
    )

    companion object {
        fun buildRequest(circleCode: String, roleId: String, userId: String, beginTime: Long, endTime: Long): OkHttpRequest {
            val data = mapOf(
                "CirclePlusId" to circleCode,
                "RoleId" to roleId,
                "UserId" to userId,
                "BeginDate" to beginTime,
                "EndDate" to endTime
            )
            return OkHttpRequest.Builder()
                    .segmentPaths(listOf("CirclePlusService.ashx"))
                    .params(mapOf("params" to JSONObject(mapOf("OpType" to "SearchOA_WorkTotalDays", "Data" to JSONObject(data))).toString()))
                    .build()
        }

        /**
         * Unlike buildRequest, this sends no circle or role, and it passes the times through
         * unchanged, so callers must already supply seconds. The params value is shaped like
         * {"OpType":"SearchOA_WorkTotalDaysDetail","Data":{"UserId":...,"BeginDate":...,"EndDate":...}}.
         */
        fun buildDetailRequest(userId: String, beginTime: Long, endTime: Long): OkHttpRequest {
            val data = mapOf(
                    "UserId" to userId,
                    "BeginDate" to beginTime,
                    "EndDate" to endTime
            )
            return OkHttpRequest.Builder()
                    .segmentPaths(listOf("CirclePlusService.ashx"))
                    .params(mapOf("params" to JSONObject(mapOf("OpType" to "SearchOA_WorkTotalDaysDetail", "Data" to JSONObject(data))).toString()))
                    .build()
        }
    }
}
