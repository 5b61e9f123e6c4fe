/*
 * Holds one car-hailing order as exchanged through fastjson, with each property bound to a
 * capitalized JSON key. It also turns the integer codes for state, use type and car type into
 * Android string resource ids for display. Each lookup falls back to R.string.unknown for codes it
 * does not list.
 */
package com.obnevio.erp.database.entities

import androidx.annotation.StringRes
import com.alibaba.fastjson.annotation.JSONField
import com.obnevio.erp.R

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. evaluateList is
 * excluded from JSON in both directions and keeps its default after parsing.
 */
data class CarHailing(
        @field:JSONField(name = "Id") var id: Int = 0,
        @field:JSONField(name = "StartPos") var startPos: GeoInfo = GeoInfo.DEFAULT_GEO_INFO,
        @field:JSONField(name = "EndPos")   var endPos: GeoInfo = GeoInfo(),
        @field:JSONField(name = "UseType") var useType: Int = 0,
        @field:JSONField(name = "PersonCount") var passengerCount: Int = 0,
        @field:JSONField(name = "OutTs") var outTs: Long = 0,
        @field:JSONField(name = "UseDesc") var comment: String = "",
        @field:JSONField(name = "State") var state: Int = 0,
        @field:JSONField(name = "NeedReturn") var needReturn: Boolean = true,
        @field:JSONField(name = "AssignType") var assignType: Int = 0,
        @field:JSONField(name = "AssignUserId") var assignUserId:String = "",
        @field:JSONField(name = "DriverId") var driverUserId:String = "",
        @field:JSONField(name = "CarType") var carType: Int = 0,
        @field:JSONField(name = "ReturnTs") var returnTs: Long = 0,
        @field:JSONField(name = "OrderUserId") var orderUserId: String = "",
        @field:JSONField(name = "CreateUserId") var createUserId: String = "",
        @field:JSONField(name = "CreateTs") var createTs: Long = 0,
        @field:JSONField(name = "LastModifyTs") var lastModifyTs: Long = 0,
        @field:JSONField(deserialize = false, serialize = false) var evaluateList: List<CarHailingEvaluate>? = emptyList()
) {

    @StringRes
    fun stateNameRes(): Int {
        // STATE_ALL (-1), the default 0 and any code outside 1 to 6 give unknown; for example,
        // state 4 gives order_state_wait_evaluate.
        return when(state){
            STATE_WAIT_RECEIVE -> R.string.order_state_wait_receive
            STATE_READY_TO_OUT -> R.string.order_state_ready_to_out
            STATE_EXECUTING -> R.string.order_state_executing
            STATE_WAIT_EVALUATE -> R.string.order_state_wait_evaluate
            STATE__EVALUATED -> R.string.order_state_evaluated
            STATE_CANCELED -> R.string.order_state_canceled
            else -> { R.string.unknown }
        }
    }

    @StringRes
    fun useTypeRes(): Int {
        // Use types 1 to 3 have no named constants, and the default 0 gives unknown.
        return when(useType) {
            1 -> R.string.hailing_type_normal
            2 -> R.string.hailing_type_customer
            3 -> R.string.hailing_type_daily
            else -> R.string.unknown
        }
    }

    /**
     * Shares its name with the carType property: carType() returns a resource id, while carType
     * holds the raw code 1 to 4.
     */
    @StringRes
    fun carType(): Int {
        return when (carType) {
            1 -> R.string.car_type_small
            2 -> R.string.car_type_middle
            3 -> R.string.car_type_large
            4 -> R.string.car_type_business
            else -> R.string.unknown
        }
    }

    companion object {

        const val STATE_ALL = -1
        const val STATE_WAIT_RECEIVE = 1
        const val STATE_READY_TO_OUT = 2
        const val STATE_EXECUTING = 3
        const val STATE_WAIT_EVALUATE = 4
        const val STATE__EVALUATED = 5
        const val STATE_CANCELED = 6

        /**
         * Codes for assignType; its default 0 matches neither.
         */
        const val ASSIGN_TYPE_SELF = 1
        const val ASSIGN_TYPE_NORMAL = 2
    }
}
