/*
 * Holds a longitude, latitude and address read from JSON, with one shared fallback location kept
 * in the companion object.
 */
package com.obnevio.erp.database.entities

import com.alibaba.fastjson.annotation.JSONField

data class GeoInfo(
        @field:JSONField(name = "Longitude")
        var long: Double = 0.0,
        @field:JSONField(name = "Latitude")
        var lat: Double = 0.0,
        @field:JSONField(name = "Address")
        var addressString: String = ""
) {
    companion object {
        /**
         * Arguments are positional, so 120.198698 is the longitude and 30.345671 the latitude.
         */
        val DEFAULT_GEO_INFO: GeoInfo = GeoInfo(120.198698, 30.345671, "示例总部")
    }
}
