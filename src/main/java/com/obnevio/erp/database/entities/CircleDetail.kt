/*
 * Adds a sub-count and a selected flag to a CircleOrRole record.
 */
package com.obnevio.erp.database.entities

data class CircleDetail(
    var subCount: Int = 0,
    var selected: Boolean = false
) : CircleOrRole()
