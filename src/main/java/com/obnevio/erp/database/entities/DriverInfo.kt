/*
 * Carries a driver's id and name, which fastjson fills from the DriverId and DriverName fields.
 */
package com.obnevio.erp.database.entities

import com.alibaba.fastjson.annotation.JSONField

data class DriverInfo(
        @field:JSONField(name = "DriverId")
        var userId: String? = "",
        @field:JSONField(name = "DriverName")
        var username: String? = ""
)
