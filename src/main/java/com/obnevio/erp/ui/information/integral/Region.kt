/*
 * Nests address regions in three mutable levels: a Province holds its Cities, a City holds its
 * Areas, and an Area holds its street names as plain strings.
 */
package com.obnevio.erp.ui.information.integral

object Region {
    data class Province(
            var province: String  = "",          // 省或市
            var cities: MutableList<City> = ArrayList()           // 市
    )

    data class City(
            var city: String ="",            // 市
            var districts:MutableList<Area> =  ArrayList()
    )

    data class Area(
            var district: String  = "",        // 区
            var streets: MutableList<String> = ArrayList()          // 街道
    )
}
